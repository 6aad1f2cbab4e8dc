/*
 * Lets a player who eats the item named at gillyweed.item move and breathe underwater for about
 * gillyweed.duration milliseconds. It gives Conduit Power and puts Depth Strider III on their
 * boots, creating leather boots named "muf boots" when the slot is empty. The boots also get Curse
 * of Binding and Curse of Vanishing, with enchantments hidden. The once-a-second timer strips
 * these again at its end through unenchantBoots, which also removes boots it created. The cd map
 * holds each player's last accepted eating time, and a bite during the cooldown only reports the
 * seconds left.
 */
package com.valsarel.moreuses_food;

import static com.valsarel.moreuses_food.MoreUses_Food.getPl;

import java.util.HashMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

public class GillyWeed implements Listener {
    private final HashMap<UUID, Long> cd;

    public GillyWeed() {
        this.cd = new HashMap<>();
    }

    @EventHandler
    public void onPlayerConsume(PlayerItemConsumeEvent e){
        Player p = e.getPlayer();
        Material m = e.getItem().getType();
        String f = getPl().getConfig().getString("gillyweed.item");
        assert f != null;
        String fo = f.toUpperCase();
        Material food = Material.getMaterial(fo);
        int dur = getPl().getConfig().getInt("gillyweed.duration");
        int lim = (dur - 1000) / 1000;
        double del = lim / .05;
        int delay = (int) del;

        if (m == food) {
            if (cd.containsKey(p.getUniqueId()) && System.currentTimeMillis() - cd.get(p.getUniqueId()) <= dur) {
                // Remaining seconds use integer division: dur 30000 with 12500 ms elapsed gives
                // 17500 / 1000 = 17.
                p.sendMessage(ChatColor.LIGHT_PURPLE + "[MUF] - " + ChatColor.RED + "Water have to dry, wait for "+ ((dur - (System.currentTimeMillis() - cd.get(p.getUniqueId()))) / 1000)+ " secs!");
            } else {
                cd.put(p.getUniqueId(), System.currentTimeMillis());
                p.sendMessage(ChatColor.LIGHT_PURPLE + "[MUF] - " + ChatColor.GOLD + "You grow gills and webbing between your limbs");
                // The boots enchanted for this player, kept for the countdown to revert.
                final ItemStack[] icontents = {null};
                // An empty boot slot returns null here, which is when new boots are made.
                if (p.getInventory().getBoots() == null) {
                    ItemStack mufboots = new ItemStack(Material.LEATHER_BOOTS, 1);

                    ItemMeta mufmeta = mufboots.getItemMeta();
                    mufmeta.setDisplayName("muf boots");
                    mufboots.setItemMeta(mufmeta);

                    p.getInventory().setBoots(new ItemStack(mufboots));
                    // icontents is taken from the boot slot after setting, and that stack is the
                    // one enchantBoots and later unenchantBoots work on.
                    icontents[0] = p.getInventory().getBoots();
                    enchantBoots(icontents[0]);
                } else {
                    // Boots that already have Depth Strider are left alone. In that case there is
                    // nothing to revert at the end.
                    if (!p.getInventory().getBoots().containsEnchantment(Enchantment.DEPTH_STRIDER)) {
                        icontents[0] = p.getInventory().getBoots();
                        enchantBoots(icontents[0]);
                    }
                }
                final int[] i = {0};
                final BukkitTask[] tsk = {null};
                tsk[0] = Bukkit.getScheduler().runTaskTimer(getPl(), () -> {
                            i[0]++;
                            if (i[0] >= lim) {
                                tsk[0].cancel();
                                // The timer is cancelled first, then the boots are reverted.
                                unenchantBoots(icontents[0], p);
                            } else {
                                int tl = lim - i[0];
                                String ab = "" + ChatColor.GOLD + tl + " secs. of gillyweed";
                                p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ab));
                            }
                        }
                        , 0, 20L
                );
                // Added on every accepted use, whatever the boots branch did, with ambient,
                // particles and icon all off. delay is lim times 20 ticks, so dur 10000 gives 180
                // ticks.
                p.addPotionEffect(new PotionEffect(PotionEffectType.CONDUIT_POWER, delay, 0, false, false, false));
            }
        }
    }

    /**
     * Depth Strider is added through addUnsafeEnchantment, while the curses use addEnchantment,
     * which throws IllegalArgumentException if the item cannot take the enchantment; boots can
     * take both curses. HIDE_ENCHANTS keeps all three out of the item tooltip.
     */
    public void enchantBoots(ItemStack icontents) {
        icontents.addUnsafeEnchantment(Enchantment.DEPTH_STRIDER, 3);
        icontents.addEnchantment(Enchantment.BINDING_CURSE, 1);
        icontents.addEnchantment(Enchantment.VANISHING_CURSE, 1);
        ItemMeta icontentsItemMeta = icontents.getItemMeta();
        icontentsItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        icontents.setItemMeta(icontentsItemMeta);
    }

    /**
     * Strips everything enchantBoots added, where boots were enchanted. If the boots carry the
     * display name "muf boots", they are also taken out of the inventory and off the boot slot.
     */
    public void unenchantBoots(ItemStack icontents, Player p) {
        // icontents is null when the worn boots already had Depth Strider, so those boots keep
        // everything.
        if (icontents != null) {
            icontents.removeEnchantment(Enchantment.DEPTH_STRIDER);
            icontents.removeEnchantment(Enchantment.BINDING_CURSE);
            icontents.removeEnchantment(Enchantment.VANISHING_CURSE);
            ItemMeta icontentsItemMeta = icontents.getItemMeta();
            icontentsItemMeta.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
            icontents.setItemMeta(icontentsItemMeta);
            // Only the display name decides whether the boots count as ones created by this
            // listener and are taken away.
            if (icontentsItemMeta.hasDisplayName() && icontents.getItemMeta().getDisplayName().equals("muf boots")) {
                p.getInventory().remove(icontents);
                p.getEquipment().getBoots().setAmount(0);
                p.updateInventory();
            }
        }
    }
}

/*
 * Runs the plugin end to end inside the Server class: each test gets a fresh server in a temporary
 * folder, loads the plugin that plugin.yml names, and adds two players, alex as an op and bob
 * without. Tests then fire consume and damage events through the plugin manager, advance time with
 * ticks, and type commands. Every check reads what came out: lines printed to the shared buffer, a
 * player's toString (boots, effects, TIME_SINCE_REST), or the world's toString of set blocks.
 * Config edits are plain text replacements in config.yml and take effect only after an rlmuf run
 * by an op.
 */
package com.valsarel.moreuses_food;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each effect and the rlmuf command, through the plugin as the stand-in server loads it from plugin.yml. */
class MoreUsesFoodTest {
    /**
     * Every line the server prints lands here as "who: text"; tests that check several phases call
     * reset() so earlier lines are not counted.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Path config;
    private Server server;
    private Player alex;
    private Player bob;

    @BeforeEach
    void enable(@TempDir File folder) throws Exception {
        // Autoflush makes each println visible at once. Building the Server also hands it to
        // Bukkit, so it must come before loadPlugin for the plugin's scheduler calls to reach this
        // server.
        server = new Server(folder, new PrintStream(out, true));
        server.loadPlugin();
        // The server puts the plugin folder at "plugins/" plus the name in plugin.yml, so this
        // path holds only while that name is MoreUses_Food; editConfig writes here.
        config = folder.toPath().resolve("plugins/MoreUses_Food/config.yml");
        // The op flag is all that hasPermission returns, so alex passes every permission check and
        // bob fails every one.
        alex = server.join("alex", true);
        bob = server.join("bob", false);
    }

    private void eat(Player player, Material food) {
        // callEvent runs the matching handlers synchronously, so their effects and messages are in
        // place when this returns.
        server.getPluginManager().callEvent(new PlayerItemConsumeEvent(player, new ItemStack(food, 1)));
    }

    private boolean hurt(Player player, DamageCause cause) {
        EntityDamageEvent event = new EntityDamageEvent(player, cause);
        server.getPluginManager().callEvent(event);
        // True only if some handler cancelled the damage.
        return event.isCancelled();
    }

    private void ticks(int count) {
        // Each server tick first adds one to every player's TIME_SINCE_REST, then runs the
        // scheduler tasks that are due.
        for (int tick = 0; tick < count; tick++) server.tick();
    }

    /** How many printed lines start with the text. */
    private long lines(String start) {
        // Counts over everything printed since the last reset. Action bar lines begin "name
        // ACTION_BAR: " because Spigot.sendMessage prefixes the name and the message position.
        return out.toString().lines().filter(line -> line.startsWith(start)).count();
    }

    private void editConfig(String from, String to) throws Exception {
        // Replaces every match in the whole file. If the text is not found, the file stays
        // unchanged and nothing reports it.
        Files.writeString(config, Files.readString(config).replace(from, to));
    }

    @Test
    void enableWritesTheConfigAndRegistersRlmuf() {
        assertTrue(Files.exists(config));
        server.dispatchCommand(server.getConsoleSender(), "rlmuf");
        // The console holds every permission, and its lines are printed under "console".
        assertEquals(1, lines("console: [MUF] - MUF config file has been Reloaded"));
    }

    @Test
    void insomniaResetsTimeSinceRest() {
        ticks(5);
        // Five ticks with no rest give exactly 5.
        assertTrue(alex.toString().endsWith("TIME_SINCE_REST 5"));
        eat(alex, Material.HONEY_BOTTLE);
        assertTrue(alex.toString().endsWith("TIME_SINCE_REST 0"));
        assertEquals(1, lines("alex: [MUF] - You have rested enough, Phantoms will keep their distance"));
    }

    @Test
    void dynalLightFollowsThePlayerAndIsTakenBack() {
        eat(alex, Material.GLOW_BERRIES);
        // The player starts at 0 64 0, so the light is placed in that block.
        assertEquals("blocks {0 64 0=LIGHT}", server.getWorld().toString());
        // Block coordinates are floored, so -1.5 becomes -2 and not -1, and 3.5 becomes 3. After
        // one tick the light sits only at the new block.
        alex.teleport(new Location(server.getWorld(), 3.5, 64, -1.5));
        ticks(1);
        assertEquals("blocks {3 64 -2=LIGHT}", server.getWorld().toString());
        assertEquals(1, lines("alex ACTION_BAR: You will be glowing for 8 more secs."));
        // Together with the tick above this makes 161 ticks after eating, and by then the light is
        // gone.
        ticks(160);
        assertEquals("blocks {}", server.getWorld().toString());
    }

    @Test
    void getLuckyGivesLuckAndJumpWithItsCountdown() {
        eat(alex, Material.COOKED_RABBIT);
        assertTrue(alex.toString().contains("effects [LUCK 180 ticks amplifier 2, JUMP 180 ticks amplifier 0]"));
        ticks(1);
        assertEquals(1, lines("alex ACTION_BAR: Rabbit Luck for 8 secs."));
    }

    @Test
    void minePowerGivesHaste() {
        eat(alex, Material.BAKED_POTATO);
        assertTrue(alex.toString().contains("effects [FAST_DIGGING 180 ticks amplifier 2]"));
    }

    @Test
    void talariaGivesSpeed() {
        eat(alex, Material.APPLE);
        assertTrue(alex.toString().contains("effects [SPEED 180 ticks amplifier 0]"));
        assertEquals(1, lines("alex: [MUF] - Apple!APPLE"));
    }

    @Test
    void avoidThornsDamageCancelsContactAndThornsForWhoAte() {
        eat(alex, Material.SWEET_BERRIES);
        assertTrue(hurt(alex, DamageCause.CONTACT));
        // Both CONTACT and THORNS are cancelled for alex. FALL is not, and bob, who ate nothing,
        // is not protected.
        assertTrue(hurt(alex, DamageCause.THORNS));
        assertFalse(hurt(alex, DamageCause.FALL));
        assertFalse(hurt(bob, DamageCause.CONTACT));
    }

    @Test
    void gillyWeedLendsBootsOrEnchantsTheOwnAndRevertsThem() {
        eat(alex, Material.DRIED_KELP);
        // Alex wore no boots, so he gets a named pair.
        assertEquals("LEATHER_BOOTS x1 \"muf boots\" [HIDE_ENCHANTS] {DEPTH_STRIDER=3, BINDING_CURSE=1, VANISHING_CURSE=1}",
                alex.getInventory().getBoots().toString());
        assertTrue(alex.toString().contains("effects [CONDUIT_POWER 180 ticks amplifier 0]"));
        ItemStack own = new ItemStack(Material.LEATHER_BOOTS, 1);
        bob.getInventory().setBoots(own);
        eat(bob, Material.DRIED_KELP);
        // Bob's own pair is changed in place, with no display name added.
        assertEquals("LEATHER_BOOTS x1 [HIDE_ENCHANTS] {DEPTH_STRIDER=3, BINDING_CURSE=1, VANISHING_CURSE=1}", own.toString());
        ticks(161);
        assertNull(alex.getInventory().getBoots());
        // Bob still wears the very object he had, now stripped of flags and enchantments.
        assertSame(own, bob.getInventory().getBoots());
        assertEquals("LEATHER_BOOTS x1 [] {}", own.toString());
        eat(alex, Material.DRIED_KELP);
        // Only the start is matched, so the rest of the message can vary.
        assertEquals(1, lines("alex: [MUF] - Water have to dry, wait for "));
    }

    @Test
    void rlmufReloadsForAnOpAndRefusesOthers() throws Exception {
        editConfig("APPLE", "BREAD");
        server.dispatchCommand(bob, "rlmuf");
        // Bob is refused and nothing is reloaded, so BREAD still gives no effect below.
        assertEquals(1, lines("bob: [MUF] - You don't have permission to run this command!."));
        eat(bob, Material.BREAD);
        assertTrue(bob.toString().contains("effects []"));
        server.dispatchCommand(alex, "rlmuf");
        assertEquals(1, lines("alex: [MUF] - MUF config file has been Reloaded"));
        eat(bob, Material.BREAD);
        assertTrue(bob.toString().contains("effects [SPEED 180 ticks amplifier 0]"));
    }

    @Test
    void onlyTheConfiguredFoodOnceInsideTheDurationGivesAnEffect() throws Exception {
        eat(alex, Material.BREAD);
        // Nothing is printed for a food that the config does not name.
        assertEquals("", out.toString());
        eat(alex, Material.COOKED_RABBIT);
        eat(alex, Material.COOKED_RABBIT);
        ticks(200);
        assertEquals(1, lines("alex: [MUF] - Hey!! You are sooooo Lucky!"));
        // A second rabbit inside the duration adds no chat line and no extra countdown: one run
        // gives 8 action bar lines in all.
        assertEquals(8, lines("alex ACTION_BAR: "));
        editConfig("APPLE", "NOT_A_FOOD");
        server.dispatchCommand(alex, "rlmuf");
        // Clears the reload message so that only the output of eating is checked.
        out.reset();
        eat(bob, Material.APPLE);
        assertEquals("", out.toString());
    }

    @Test
    void aDurationUnderTwoSecondsEndsAtTheFirstStep() throws Exception {
        // The search text must match the written YAML exactly, including the newline and the
        // two-space indent.
        editConfig("GLOW_BERRIES\n  duration: 10000", "GLOW_BERRIES\n  duration: 1000");
        server.dispatchCommand(alex, "rlmuf");
        eat(alex, Material.GLOW_BERRIES);
        ticks(1);
        assertEquals("blocks {}", server.getWorld().toString());
        assertEquals(0, lines("alex ACTION_BAR: "));
    }

    @Test
    void twoPlayersEatingTheSameFoodEachEndOnTheirOwn() {
        // Bob stands apart, so his light cannot share alex's block.
        bob.teleport(new Location(server.getWorld(), 5, 64, 5));
        for (Material food : new Material[] {Material.GLOW_BERRIES, Material.SWEET_BERRIES, Material.DRIED_KELP,
                Material.BAKED_POTATO, Material.APPLE, Material.COOKED_RABBIT}) {
            out.reset();
            // Fresh worn boots each round mean kelp enchants these pairs instead of lending boots.
            // Every food must leave them bare again.
            alex.getInventory().setBoots(new ItemStack(Material.LEATHER_BOOTS, 1));
            bob.getInventory().setBoots(new ItemStack(Material.LEATHER_BOOTS, 1));
            eat(alex, food);
            // Alex starts three ticks ahead, so the two runs overlap but end at different ticks.
            ticks(3);
            eat(bob, food);
            ticks(400);
            // The food name in the failure message tells which round broke.
            assertEquals(8, lines("alex ACTION_BAR: "), food.name());
            assertEquals(8, lines("bob ACTION_BAR: "), food.name());
            assertEquals("blocks {}", server.getWorld().toString());
            assertEquals("LEATHER_BOOTS x1 [] {}", alex.getInventory().getBoots().toString());
            assertEquals("LEATHER_BOOTS x1 [] {}", bob.getInventory().getBoots().toString());
        }
    }
}

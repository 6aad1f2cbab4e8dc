// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A player who joined the server; an op holds every permission. */
public class Player implements Entity, CommandSender {
    private final Server server;
    private final String name;
    private final boolean op;
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private final Map<Statistic, Integer> statistics = new EnumMap<>(Statistic.class);
    private Location location;

    public Player(Server server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
        location = new Location(server.getWorld(), 0, 64, 0);
    }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            server.print(name + " " + position, components);
        }
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, TextComponent.fromLegacyText(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        // Permissions depend on the op flag alone and ignore the permission asked for; Bukkit also
        // weighs permission defaults and attachments.
        return op;
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        // This teleport always succeeds and fires no event, unlike Bukkit, which fires a
        // cancellable PlayerTeleportEvent.
        this.location = location;
        return true;
    }

    public World getWorld() {
        return server.getWorld();
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public int getStatistic(Statistic statistic) {
        return statistics.getOrDefault(statistic, 0);
    }

    public void setStatistic(Statistic statistic, int value) {
        statistics.put(statistic, value);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public EntityEquipment getEquipment() {
        return new EntityEquipment(inventory);
    }

    /**
     * Does nothing in this stub; in Bukkit it resends the inventory to the client.
     */
    public void updateInventory() {
    }

    @Override
    public String toString() {
        return name + ": boots " + inventory.getBoots() + ", effects " + effects.values()
                + ", TIME_SINCE_REST " + getStatistic(Statistic.TIME_SINCE_REST);
    }
}

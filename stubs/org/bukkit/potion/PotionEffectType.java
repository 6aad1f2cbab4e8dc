// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit.potion;

/**
 * Only five of Bukkit's many types.
 */
public enum PotionEffectType {
    LUCK, JUMP, FAST_DIGGING, SPEED, CONDUIT_POWER
}

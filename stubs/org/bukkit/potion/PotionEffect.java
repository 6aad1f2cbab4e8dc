// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit.potion;

/** An effect of a type, for a number of ticks, at an amplifier (0 is level I). */
public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /**
     * Drops ambient and particles, which Bukkit keeps.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this(type, duration, amplifier);
    }

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
        this(type, duration, amplifier);
    }

    public PotionEffectType getType() {
        return type;
    }

    @Override
    public String toString() {
        return type + " " + duration + " ticks amplifier " + amplifier;
    }
}

// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * An interface in Bukkit, not a class.
 */
public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long tick;

    /** Runs task first after delay ticks (0: on the next tick), then every period ticks, until it is cancelled. */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask timer = new BukkitTask(task, tick + Math.max(1, delay), period);
        tasks.add(timer);
        return timer;
    }

    /** Advances one tick and runs the tasks that are due, none that an earlier one cancelled. */
    public void tick() {
        tick++;
        for (BukkitTask timer : new ArrayList<>(tasks)) {
            if (!timer.cancelled && timer.next == tick) {
                timer.next += timer.period;
                timer.task.run();
            }
        }
        tasks.removeIf(timer -> timer.cancelled);
    }
}

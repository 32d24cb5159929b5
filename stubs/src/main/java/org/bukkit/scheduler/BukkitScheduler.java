// Stand-in for the Bukkit API (see README.md): runs tasks as the host advances ticks, never inside
// the call that schedules them; a delay of 0 is the next tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private static class Task {
		final Plugin plugin;
		final Runnable task;
		final long period;
		long next;

		Task(Plugin plugin, Runnable task, long next, long period) {
			this.plugin = plugin;
			this.task = task;
			this.next = next;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long now;

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		// Returns nothing here, where Bukkit's returns an int task id and runTaskLater a
		// BukkitTask.
		schedule(plugin, task, delay, 0);
	}

	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		schedule(plugin, task, delay, 0);
	}

	/** Runs the task after delay ticks, then every period ticks if period is over 0. */
	public void schedule(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, now + Math.max(1, delay), period));
	}

	/** Cancels the tasks of a plug-in, or the task itself. */
	public void cancel(Object pluginOrTask) {
		tasks.removeIf(t -> t.plugin == pluginOrTask || t.task == pluginOrTask);
	}

	/** The next tick: runs the tasks that are due, in the order they were scheduled. */
	public void tick() {
		now++;
		for (Task t : new ArrayList<Task>(tasks))
			if (t.next <= now && tasks.contains(t)) {
				if (t.period > 0)
					t.next += t.period;
				else
					tasks.remove(t);
				try {
					t.task.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
	}
}

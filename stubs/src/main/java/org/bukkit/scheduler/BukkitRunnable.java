// Stand-in for the Bukkit API (see README.md): a task that schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		// Returns no task and allows scheduling twice, unlike Bukkit, which throws
		// IllegalStateException.
		Bukkit.getServer().getScheduler().schedule(plugin, this, delay, period);
	}

	public void runTaskLater(Plugin plugin, long delay) {
		Bukkit.getServer().getScheduler().schedule(plugin, this, delay, 0);
	}

	public void cancel() {
		Bukkit.getServer().getScheduler().cancel(this);
	}
}

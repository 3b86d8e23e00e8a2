// Bukkit stand-in.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler
{
  int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
  int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
  void cancelTasks(Plugin plugin);
}

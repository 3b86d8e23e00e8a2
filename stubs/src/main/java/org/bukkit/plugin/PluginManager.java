// Bukkit stand-in.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager
{
  Plugin getPlugin(String name);
  void enablePlugin(Plugin plugin);
  void disablePlugin(Plugin plugin);
  void registerEvents(Listener listener, Plugin plugin);
}

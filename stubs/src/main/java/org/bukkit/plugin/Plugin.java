// Bukkit stand-in.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin
{
  boolean isEnabled();
  PluginDescriptionFile getDescription();
  File getDataFolder();
}

// Bukkit stand-in.
package org.bukkit.configuration.file;

public class FileConfigurationOptions
{
  /**
   * Returns itself without storing value; Bukkit records the flag.
   */
  public FileConfigurationOptions copyDefaults(boolean value)
  {
    return this;
  }
}

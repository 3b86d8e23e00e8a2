// Bukkit stand-in.
package org.bukkit.plugin;

import java.util.Map;

public final class PluginDescriptionFile
{
  private final Map<?, ?> yaml;

  public PluginDescriptionFile(Map<?, ?> yaml)
  {
    this.yaml = yaml;
  }

  public String getName()
  {
    // A missing name gives the text "null" here; Bukkit rejects a plugin.yml without one.
    return String.valueOf(this.yaml.get("name"));
  }

  public String getVersion()
  {
    return String.valueOf(this.yaml.get("version"));
  }
}

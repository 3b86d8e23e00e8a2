// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.*;
import java.util.stream.Collectors;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration
{
  private final Map<String, Object> values = new HashMap<>();

  protected FileConfiguration(InputStream in)
  {
    read("", new Yaml().load(in));
  }

  private void read(String path, Object node)
  {
    if (node instanceof Map) {
      ((Map<?, ?>) node).forEach((key, value) -> read(path + key + ".", value));
    }
    this.values.put(path.replaceAll(".$", ""), node);
  }

  public FileConfigurationOptions options()
  {
    return new FileConfigurationOptions();
  }

  public int getInt(String path)
  {
    return ((Number) this.values.getOrDefault(path, 0)).intValue();
  }

  public String getString(String path)
  {
    return Objects.toString(this.values.get(path), null);
  }

  public List<String> getStringList(String path)
  {
    return (List<String>) this.values.getOrDefault(path, new ArrayList<>());
  }

  public ConfigurationSection getConfigurationSection(String path)
  {
    // Ignores deep and lists only direct keys. For a missing path it returns a section whose
    // getKeys throws, where Bukkit returns null.
    return deep -> ((Map<?, ?>) this.values.get(path)).keySet().stream().map(String::valueOf).collect(Collectors.toSet());
  }
}

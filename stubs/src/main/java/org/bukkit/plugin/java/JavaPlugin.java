// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin
{
  private PluginDescriptionFile description;
  private File file;
  private boolean enabled;
  private FileConfiguration config;

  public void init(PluginDescriptionFile description, File file)
  {
    this.description = description;
    this.file = file;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
    if (enabled) {
      onEnable();
    } else {
      onDisable();
    }
  }

  public void onEnable() {}

  public void onDisable() {}

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
  {
    return false;
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public PluginDescriptionFile getDescription()
  {
    return this.description;
  }

  public File getDataFolder()
  {
    return new File(this.file.getParentFile(), this.description.getName());
  }

  protected File getFile()
  {
    return this.file;
  }

  public FileConfiguration getConfig()
  {
    if (this.config == null) {
      reloadConfig();
    }
    return this.config;
  }

  public void reloadConfig()
  {
    File file = new File(getDataFolder(), "config.yml");
    // Reads only the data-folder file when it exists. Bukkit's reloadConfig also sets the jar's
    // config.yml as defaults.
    try (InputStream in = file.exists() ? new FileInputStream(file) : getClass().getResourceAsStream("/config.yml"))
    {
      this.config = new FileConfiguration(in) {};
    }
    catch (IOException e) {}
  }

  public void saveDefaultConfig()
  {
    getDataFolder().mkdirs();
    try (InputStream in = getClass().getResourceAsStream("/config.yml"))
    {
      Files.copy(in, new File(getDataFolder(), "config.yml").toPath());
    }
    catch (IOException e) {}
  }
}

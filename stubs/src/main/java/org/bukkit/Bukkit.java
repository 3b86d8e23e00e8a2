// Bukkit stand-in.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.logging.Logger;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import standin.Server;

public final class Bukkit
{
  public static Collection<? extends Player> getOnlinePlayers()
  {
    return Server.host.online.values();
  }

  public static PluginManager getPluginManager()
  {
    return Server.host;
  }

  public static BukkitScheduler getScheduler()
  {
    return Server.host;
  }

  public static Logger getLogger()
  {
    return Logger.getLogger("Minecraft");
  }

  public static File getUpdateFolderFile()
  {
    return new File("plugins/update");
  }

  public static String getVersion()
  {
    // Fixed text here; Bukkit returns the running server's version.
    return "1.8 stand-in";
  }
}

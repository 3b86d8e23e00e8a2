// Stand-in of the BarAPI plugin.
package me.confuser.barapi;

import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BarAPI extends JavaPlugin
{
  private static final Set<Player> BARS = new HashSet<>();

  public static void setMessage(Player player, String message, int seconds)
  {
    BARS.add(player);
    // Sent as chat, where BarAPI draws the text as a boss bar.
    player.sendMessage("bar " + seconds + "s: " + message);
  }

  public static boolean hasBar(Player player)
  {
    return BARS.contains(player);
  }

  public static void removeBar(Player player)
  {
    BARS.remove(player);
    player.sendMessage("bar removed");
  }
}

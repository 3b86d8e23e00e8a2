/*
 * Greets each joining player in chat, and also tells players with the bossbarpro.admin permission
 * about an available update, using the update details Main stores during onEnable.
 */
package me.pjv99.BossBarPro;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Listeners implements Listener
{
  public static String PREFIX = "§6[§e§lBossBarPro§r§6] §f";
  
  @EventHandler
  public void onPlayerJoin(PlayerJoinEvent event)
  {
    Player player = event.getPlayer();
    
    player.sendMessage(PREFIX + "This server uses BossBarPro Developed by : devuser");
    
    // Main.update stays false unless the update check in onEnable reports an available version.
    if ((player.hasPermission("bossbarpro.admin")) && (Main.update)) {
      player.sendMessage(PREFIX + "An update is available: " + Main.name + ", a " + Main.type + " for " + Main.version + " available at " + Main.link);
      player.sendMessage(PREFIX + "Type /bossbarpro update if you would like to automatically update.");
    }
  }
}

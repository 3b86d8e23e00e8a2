/*
 * Rotates configured messages through players' boss bars via BarAPI and handles admin commands for
 * reload, update and one-off broadcasts. onEnable checks that BarAPI is present and stores
 * update-check results in static fields that Listeners reads. If numbered messages exist, it then
 * starts a repeating task. Each tick calls getID to advance the shared cursor fields number, end
 * and ID, then shows the chosen message to players in the worlds listed for it.
 */
package me.pjv99.BossBarPro;

import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

import me.confuser.barapi.BarAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
  extends JavaPlugin
  implements Listener
{
  /**
   * Set at the start of onEnable, so getInstance returns null until the plugin is first enabled.
   */
  private static Main instance = null;
  
  public static String PREFIX = "§6[§e§lBossBarPro§r§6] §f";
  public final Logger logger = Logger.getLogger("Minecraft");
  public static Main plugin;
  /**
   * Ticks between rotations: the config value tba times 20, since the scheduler runs 20 ticks per
   * second.
   */
  public int interval = 0;
  /**
   * ID is the message key shown this tick, number the next key getID tries, and end the exclusive
   * bound on number, which grows past count() when keys are skipped.
   */
  public int ID = 0;
  public int number = 0;
  public int end = 0;
  
  public static boolean update = false;
  public static String name = "";
  public static Updater.ReleaseType type = null;
  public static String version = "";
  public static String link = "";
  
  public void onDisable()
  {
    // Resetting the cursor makes a later re-enable, such as from the reload command, start again
    // at key 0.
    this.interval = 0;
    this.ID = 0;
    this.number = 0;
    this.end = 0;
    for (Player p : Bukkit.getOnlinePlayers()) {
      if (BarAPI.hasBar(p)) {
        BarAPI.removeBar(p);
      }
    }
  }
  
  public void regBarAPI()
  {
    Plugin pluginBarAPI = Bukkit.getPluginManager().getPlugin("BarAPI");
    if ((pluginBarAPI == null) || (!pluginBarAPI.isEnabled()))
    {
      Bukkit.getLogger().warning(PREFIX + " §cThis Plugin Requires BarAPI To Run, Please Download It And Re-Enable The Plugin!");
      Bukkit.getLogger().warning("http://dev.bukkit.org/bukkit-plugins/bar-api/");
      Bukkit.getPluginManager().disablePlugin(this);
    }
  }
  
  public void onEnable()
  {
    instance = this;
    regBarAPI();
    // Stops here if regBarAPI disabled the plugin because BarAPI is missing or not enabled.
    if (!isEnabled()) {
      return;
    }
    Bukkit.getPluginManager().registerEvents(new Listeners(), this);
    Updater updater = new Updater(this, 76679, getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
    update = updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE;
    name = updater.getLatestName();
    version = updater.getLatestGameVersion();
    type = updater.getLatestType();
    link = updater.getLatestFileLink();
    
    getConfig().options().copyDefaults(true);
    saveDefaultConfig();
    
    this.interval = (getConfig().getInt("tba") * 20);
    
    // end starts as the count of numbered messages; getID widens it when numbers are skipped.
    this.end = count();
    
    // With no numbered messages no task is scheduled, so getID is never reached while count() is
    // 0.
    if (this.end > 0) {
      startup();
    }
    try
    {
      // A failure to start metrics is caught and ignored, so enabling still completes.
      MetricsLite metrics = new MetricsLite(this);
      metrics.start();
    }
    catch (IOException e) {}
  }
  
  public void startup()
  {
    // The task id is not kept, so only cancelling all of this plugin's tasks stops the rotation.
    Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
    {
      public void run()
      {
        Main.this.getID();
        
        String message = Main.this.getConfig().getString("messages." + Main.this.ID + ".message");
        message = ChatColor.translateAlternateColorCodes('&', message);
        List<String> worlds = Main.this.getConfig().getStringList("messages." + Main.this.ID + ".worlds");
        for (Player p : Bukkit.getOnlinePlayers())
        {
          String worldName = p.getWorld().getName();
          // A message with no worlds list reaches no player, because getStringList then yields an
          // empty list.
          if (worlds.contains(worldName)) {
            BarAPI.setMessage(p, message, Main.this.getConfig().getInt("messages." + Main.this.ID + ".duration"));
          }
        }
      }
    }, 0L, this.interval);
  }
  
  // Picks the next configured message index, skipping missing numbers and wrapping around at the end.
  public void getID()
  {
    // Example with keys 0, 2 and 3: end starts at 3. Calls pick 0; then skip 1 (number 2, end 4)
    // and pick 2; then pick 3. Next, number 4 reaches end 4, so the cursor resets to 0 with end 3.
    if (this.number < this.end)
    {
      if (getConfig().getString("messages." + this.number + ".message") != null)
      {
        this.ID = this.number;
        this.number += 1;
      }
      else
      {
        // Widening end once per missing key keeps the same number of real messages reachable
        // before the wrap.
        this.number += 1;
        this.end += 1;
        getID();
      }
    }
    else
    {
      this.number = 0;
      this.end = count();
      getID();
    }
  }
  
  public int count()
  {
    // Counts keys written as plain non-negative integers without leading zeros (0 or 12, but not
    // 01) that also have a message string.
    return (int) getConfig().getConfigurationSection("messages").getKeys(false).stream().filter(key -> key.matches("0|[1-9]\\d*") && getConfig().getString("messages." + key + ".message") != null).count();
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args)
  {
    if ((cmd.getName().equalsIgnoreCase("BossBarPro")) || (cmd.getName().equalsIgnoreCase("bbpro")))
    {
      if (args.length == 0)
      {
        sender.sendMessage("                      §6-=( §e§lBossBarPro §6" + ")=-");
        sender.sendMessage("§6/bossbarpro : §e The Base Command");
        sender.sendMessage("§6/bossbarpro reload : §eReload The Plugin");
        sender.sendMessage("§6/bossbarpro update : §eUpdate The Plugin");
        sender.sendMessage("§6/bossbarpro bc <Time> <Message> : §eBroadcast A Message");
        sender.sendMessage("§6Bukkit Page: " + ChatColor.YELLOW + "www.plugin-page.example/");
        sender.sendMessage("§6Version : " + ChatColor.YELLOW + getDescription().getVersion());
        sender.sendMessage("§6Author : " + ChatColor.YELLOW + "devuser");
      }
      if (args.length > 0)
      {
        if ((args[0].equalsIgnoreCase("reload")) || (args[0].equalsIgnoreCase("r")))
        {
          if (!sender.hasPermission("bossbarpro.admin"))
          {
            sender.sendMessage(PREFIX + "§cYou don't have permissions to perform this command!");
            return true;
          }
          // Cancelling first stops the old rotation. The disable and enable that follow rerun
          // onEnable, which reads the reloaded config and schedules a fresh task.
          Bukkit.getScheduler().cancelTasks(this);
          reloadConfig();
          sender.sendMessage(PREFIX + "BossBarPro Has Been Reloaded");
          Bukkit.getPluginManager().disablePlugin(this);
          Bukkit.getPluginManager().enablePlugin(this);
        }
        if (args[0].equalsIgnoreCase("update"))
        {
          if (!sender.hasPermission("bossbarpro.admin"))
          {
            sender.sendMessage(PREFIX + "You don't have permission to preform this command!");
            return true;
          }
          new Updater(this, 76679, getFile(), Updater.UpdateType.NO_VERSION_CHECK, true);
          sender.sendMessage(PREFIX + "Updated BossBarPro");
        }
        if ((args[0].equalsIgnoreCase("bc")) || (args[0].equalsIgnoreCase("broadcast")))
        {
          if (!sender.hasPermission("bossbarpro.admin"))
          {
            sender.sendMessage(PREFIX + "§cYou don't have permissions to perform this command!");
            return true;
          }
          if (args.length < 2)
          {
            sender.sendMessage(PREFIX + "usage: /bossbarpro bc <time> <message>");
            return true;
          }
          String message = "";
          // Joins words from the third argument on, each followed by a space: "bc 10 Hi there"
          // gives time 10 and the message "Hi there " of length 9.
          for (int i = 2; i < args.length; i++) {
            message += args[i] + " ";
          }
          int time = 30;
          try
          {
            time = Integer.parseInt(args[1]);
          }
          catch (NumberFormatException e)
          {
            sender.sendMessage(PREFIX + "§cPlease use a valid time (in seconds!)");
            sender.sendMessage(PREFIX + "usage: /bossbarpro bc <time> <message>");
            return true;
          }
          // The limit applies to the raw text, including & codes and the trailing space, before
          // color translation.
          if (message.length() > 64)
          {
            sender.sendMessage(PREFIX + "§cYour message contains more than 64 characters");
            sender.sendMessage(PREFIX + "usage: /bossbarpro bc <time> <message>");
            return true;
          }
          // Every online player gets the bar regardless of world, unlike the rotating messages.
          for (Player p : Bukkit.getOnlinePlayers()) {
            BarAPI.setMessage(p, ChatColor.translateAlternateColorCodes('&', message), time);
          }
          for (Player p : Bukkit.getOnlinePlayers()) {
            p.playSound(p.getLocation(), Sound.ORB_PICKUP, 1.0F, 0.0F);
          }
          sender.sendMessage(PREFIX + "' " + ChatColor.translateAlternateColorCodes('&', message) + "§f' §awas broadcasted!");
          return true;
        }
      }
    }
    return false;
  }
  
  public static Main getInstance()
  {
    return instance;
  }
}

/*
 * Keeps one random id per server in a file. Once start is called after construction, it posts that
 * id as form data with the plugin name and version, the server version and the online player
 * count. A failed report is dropped silently.
 */
package me.pjv99.BossBarPro;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

// Reports usage to the statistics service at metrics.url, at once and every 15 minutes.
public class MetricsLite
{
  private final Plugin plugin;
  private final String guid;
  
  public MetricsLite(Plugin plugin)
    throws IOException
  {
    this.plugin = plugin;
    // The data folder's parent holds every plugin's folder, so plugins that use this class share
    // one PluginMetrics/guid file.
    File file = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics/guid");
    file.getParentFile().mkdirs();
    if (!file.exists()) {
      // Created only when absent, so the id stays the same across restarts.
      Files.write(file.toPath(), UUID.randomUUID().toString().getBytes());
    }
    this.guid = new String(Files.readAllBytes(file.toPath()));
  }
  
  public void start()
  {
    Bukkit.getScheduler().scheduleAsyncRepeatingTask(this.plugin, () ->
    {
      try
      {
        String name = this.plugin.getDescription().getName();
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("metrics.url", "http://report.mcstats.org") + "/plugin/" + name).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("guid=" + this.guid + "&plugin=" + name + "&version=" + this.plugin.getDescription().getVersion() + "&server=" + URLEncoder.encode(Bukkit.getVersion(), "UTF-8") + "&players=" + Bukkit.getOnlinePlayers().size()).getBytes());
        // Opening the reply stream is what completes the request; the reply body is ignored.
        connection.getInputStream().close();
      }
      catch (IOException e) {}
    }, 0L, 18000L);
  }
}

// Stand-in of a Bukkit 1.8 server; see README.
package standin;

import java.io.File;
import java.net.*;
import java.util.*;
import me.confuser.barapi.BarAPI;
import org.bukkit.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, BukkitScheduler
{
  public static Server host;
  public final Map<String, Player> online = new LinkedHashMap<>();
  private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
  private final Map<Object, Plugin> listeners = new HashMap<>();
  private final Map<Runnable, Plugin> tasks = new LinkedHashMap<>();
  private long now;

  public static void main(String[] args) throws Exception
  {
    host = new Server();
    if (!Arrays.asList(args).contains("--no-barapi")) {
      host.load(new BarAPI(), Collections.singletonMap("name", "BarAPI"), null);
    }
    for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))
    {
      URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
      Map<?, ?> yaml = new Yaml().load(loader.findResource("plugin.yml").openStream());
      host.load((JavaPlugin) loader.loadClass((String) yaml.get("main")).newInstance(), yaml, jar);
    }
    host.plugins.values().forEach(host::enablePlugin);
    Scanner in = new Scanner(System.in);
    for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
      host.console(line.split(" "));
    }
    host.plugins.values().forEach(host::disablePlugin);
  }

  private void load(JavaPlugin plugin, Map<?, ?> yaml, File jar)
  {
    plugin.init(new PluginDescriptionFile(yaml), jar);
    this.plugins.put((String) yaml.get("name"), plugin);
  }

  private void console(String[] words) throws Exception
  {
    if (words[0].equals("join"))
    {
      Player player = person(words[1], words[2], words.length > 3);
      this.online.put(words[1], player);
      for (Object listener : new ArrayList<>(this.listeners.keySet()))
      {
        for (java.lang.reflect.Method method : listener.getClass().getMethods())
        {
          if (method.isAnnotationPresent(EventHandler.class)) {
            // Each @EventHandler method is called with a PlayerJoinEvent whatever its parameter
            // type; Bukkit matches handlers to the event type.
            method.invoke(listener, new PlayerJoinEvent(player));
          }
        }
      }
    }
    else if (words[0].equals("tick"))
    {
      for (int i = Integer.parseInt(words[1]); i > 0; i--, this.now++) {
        new ArrayList<>(this.tasks.keySet()).forEach(Runnable::run);
      }
    }
    else
    {
      int at = words[0].startsWith("/") ? 0 : 1;
      String label = words[at].substring(1);
      Player sender = at == 0 ? person("CONSOLE", null, true) : this.online.get(words[0]);
      for (JavaPlugin plugin : this.plugins.values()) {
        // Every plugin gets every command, where Bukkit sends a command only to the plugin whose
        // plugin.yml declares it.
        plugin.onCommand(sender, new Command(label) {}, label, Arrays.copyOfRange(words, at + 1, words.length));
      }
    }
  }

  public Plugin getPlugin(String name)
  {
    return this.plugins.get(name);
  }

  public void enablePlugin(Plugin plugin)
  {
    ((JavaPlugin) plugin).setEnabled(true);
  }

  public void disablePlugin(Plugin plugin)
  {
    ((JavaPlugin) plugin).setEnabled(false);
    cancelTasks(plugin);
    this.listeners.values().removeIf(plugin::equals);
  }

  public void registerEvents(Listener listener, Plugin plugin)
  {
    this.listeners.put(listener, plugin);
  }

  public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period)
  {
    long[] next = {this.now + delay};
    this.tasks.put(() ->
    {
      if (next[0] <= this.now)
      {
        next[0] += period;
        task.run();
      }
    }, plugin);
    // Uses the task count as the id, so ids can repeat after cancelling, unlike Bukkit's unique
    // task ids.
    return this.tasks.size();
  }

  public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period)
  {
    // Runs on the console thread during ticks, where Bukkit runs async tasks off the main thread.
    return scheduleSyncRepeatingTask(plugin, task, delay, period);
  }

  public void cancelTasks(Plugin plugin)
  {
    this.tasks.values().removeIf(plugin::equals);
  }

  private static Player person(String name, String world, boolean op)
  {
    return new Player()
    {
      public void sendMessage(String message)
      {
        System.out.println("[" + name + "] " + message);
      }

      public boolean hasPermission(String permission)
      {
        return op;
      }

      public World getWorld()
      {
        return () -> world;
      }

      public Location getLocation()
      {
        return null;
      }

      public void playSound(Location location, Sound sound, float volume, float pitch)
      {
        sendMessage("sound " + sound);
      }
    };
  }
}

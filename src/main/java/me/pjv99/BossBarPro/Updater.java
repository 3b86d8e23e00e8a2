/*
 * Reads the project's file list as a JSON array, takes its last entry as the newest, and keeps
 * that entry's name, release type, game version and download link for the getters. With
 * NO_DOWNLOAD it only compares the version digits in that name with the plugin's own version. Any
 * other type copies the file into the server's update folder under the given file's name. Any
 * exception leaves the result FAIL.
 */
package me.pjv99.BossBarPro;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

// Asks the file-listing service at updater.url for the latest file.
public class Updater
{
  public enum UpdateType
  {
    NO_DOWNLOAD, NO_VERSION_CHECK
  }
  
  public enum UpdateResult
  {
    UPDATE_AVAILABLE, NO_UPDATE, SUCCESS, FAIL
  }
  
  public enum ReleaseType
  {
    ALPHA, BETA, RELEASE
  }
  
  private UpdateResult result = UpdateResult.FAIL;
  private String name;
  private ReleaseType type;
  private String version;
  private String link;
  
  public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce)
  {
    try (Reader in = new InputStreamReader(new URL(System.getProperty("updater.url", "https://api.curseforge.com") + "/servermods/files?projectIds=" + id).openStream()))
    {
      JsonArray files = new JsonParser().parse(in).getAsJsonArray();
      // An empty array makes the index -1, which throws and leaves FAIL.
      JsonObject latest = files.get(files.size() - 1).getAsJsonObject();
      this.name = latest.get("name").getAsString();
      this.type = ReleaseType.valueOf(latest.get("releaseType").getAsString().toUpperCase());
      this.version = latest.get("gameVersion").getAsString();
      this.link = latest.get("downloadUrl").getAsString();
      if (type == UpdateType.NO_DOWNLOAD)
      {
        // Example: the name "BossBarPro v1.2.0" strips to 1.2.0, and against plugin version 1.2
        // this gives UPDATE_AVAILABLE.
        this.result = newer(this.name.replaceAll("[^0-9.]", "").split("\\."), plugin.getDescription().getVersion().split("\\.")) ? UpdateResult.UPDATE_AVAILABLE : UpdateResult.NO_UPDATE;
        return;
      }
      Bukkit.getUpdateFolderFile().mkdirs();
      try (InputStream download = new URL(this.link).openStream())
      {
        Files.copy(download, new File(Bukkit.getUpdateFolderFile(), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
      this.result = UpdateResult.SUCCESS;
    }
    catch (Exception e) {}
    // Logged even on FAIL, when the name may still be null.
    if (announce) {
      Bukkit.getLogger().info(this.name + ": " + this.result);
    }
  }
  
  /**
   * Compares the first differing part as integers, so 1.10 beats 1.9. If all shared parts match,
   * the longer array wins, so 1.2.0 beats 1.2. A part that is not a number throws into the
   * constructor's catch.
   */
  private static boolean newer(String[] latest, String[] current)
  {
    for (int i = 0; i < latest.length && i < current.length; i++) {
      if (!latest[i].equals(current[i])) {
        return Integer.parseInt(latest[i]) > Integer.parseInt(current[i]);
      }
    }
    return latest.length > current.length;
  }
  
  public UpdateResult getResult()
  {
    return this.result;
  }
  
  public String getLatestName()
  {
    return this.name;
  }
  
  public ReleaseType getLatestType()
  {
    return this.type;
  }
  
  public String getLatestGameVersion()
  {
    return this.version;
  }
  
  public String getLatestFileLink()
  {
    return this.link;
  }
}

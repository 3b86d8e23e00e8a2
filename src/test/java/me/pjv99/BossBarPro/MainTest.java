package me.pjv99.BossBarPro;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.junit.Test;
import standin.Server;

public class MainTest
{
  static String run(String args, String lines) throws Exception
  {
    System.setProperty("updater.url", "http://localhost:9");
    System.setProperty("metrics.url", "http://localhost:9");
    new File("plugins").mkdir();
    Path jar = Paths.get("plugins/BossBarPro.jar");
    // Needed because createSymbolicLink fails if the link already exists.
    Files.deleteIfExists(jar);
    // The relative target resolves from plugins/. Since the link leads to a directory, File.toURI
    // ends its URL with a slash, so the server's class loader reads it as a folder rather than as
    // a jar.
    Files.createSymbolicLink(jar, Paths.get("../target/classes"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream(lines.getBytes()));
    System.setOut(new PrintStream(out, true, "UTF-8"));
    Server.main(new String[] {args});
    return out.toString("UTF-8");
  }

  @Test
  public void rotatesMessagesByWorldUntilStop() throws Exception
  {
    assertTrue(run("", "join a world\njoin b nether\ntick 41\ntick 40\ntick 40\nstop\ntick 9").endsWith("[a] bar 5s: §aHello\n[a] bar 3s: §eVote\n[b] bar 3s: §eVote\n[b] bar 4s: §cRules\n[a] bar 5s: §aHello\n[a] bar removed\n[b] bar removed\n"));
    Path config = Paths.get("plugins/BossBarPro/config.yml");
    Files.write(config, "messages: {a: {message: x}}".getBytes());
    assertEquals("", run("", "tick 1"));
    Files.delete(config);
  }

  @Test
  public void greetsAndHelps() throws Exception
  {
    assertEquals(4, run("", "join a world\n/bossbarpro\na /bbpro").split("This server uses BossBarPro|Version : §e1.0").length);
  }

  @Test
  public void broadcastsToOnlinePlayers() throws Exception
  {
    assertTrue(run("", "join a nether\njoin b world op\nb /bbpro bc 7 &aHi").contains("[a] bar 7s: §aHi \n[b] bar 7s: §aHi \n[a] sound ORB_PICKUP\n[b] sound ORB_PICKUP\n"));
  }

  @Test
  public void withoutBarApiNothingRuns() throws Exception
  {
    assertEquals("", run("--no-barapi", "join a world\ntick 99"));
  }
}

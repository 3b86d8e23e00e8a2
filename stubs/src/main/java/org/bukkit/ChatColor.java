// Bukkit stand-in.
package org.bukkit;

public enum ChatColor
{
  YELLOW;

  public String toString()
  {
    return "\u00a7e";
  }

  public static String translateAlternateColorCodes(char code, String text)
  {
    // Uppercase codes stay unchanged here; Bukkit converts them too.
    return text.replaceAll(code + "([0-9a-fk-or])", "\u00a7$1");
  }
}

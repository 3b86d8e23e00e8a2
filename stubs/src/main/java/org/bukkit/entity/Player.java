// Bukkit stand-in.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender
{
  World getWorld();
  Location getLocation();
  void playSound(Location location, Sound sound, float volume, float pitch);
}

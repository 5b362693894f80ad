// Stand-in for the Bukkit API (see README): only the members SatellitePlugin calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

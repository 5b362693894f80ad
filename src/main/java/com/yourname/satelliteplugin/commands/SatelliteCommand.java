package com.yourname.satelliteplugin.commands;

import com.yourname.satelliteplugin.SatellitePlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /satellite: calls a satellite down on the player's own location.
 */
public class SatelliteCommand implements CommandExecutor {
    
    private SatellitePlugin plugin;
    
    public SatelliteCommand(SatellitePlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The satellite falls on the sender's location, so only a player can call one.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cЭта команда только для игроков!");
            return true;
        }
        
        Player player = (Player) sender;
        plugin.getSatelliteManager().spawnSatellite(player.getLocation());
        player.sendMessage("§aСпутник запущен! §7Он упадёт на вашу позицию");
        return true;
    }
}

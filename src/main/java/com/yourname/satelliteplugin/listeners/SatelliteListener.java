package com.yourname.satelliteplugin.listeners;

import com.yourname.satelliteplugin.SatellitePlugin;

import org.bukkit.entity.FallingBlock;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;

/**
 * Turns the landing of a satellite into its explosion and loot; other falling blocks are left
 * alone.
 */
public class SatelliteListener implements Listener {
    
    private SatellitePlugin plugin;
    
    public SatelliteListener(SatellitePlugin plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onSatelliteLand(EntityChangeBlockEvent event) {
        if (!(event.getEntity() instanceof FallingBlock)) return;
        FallingBlock satellite = (FallingBlock) event.getEntity();
        if (!plugin.getSatelliteManager().isSatellite(satellite.getUniqueId())) return;
        
        // Спутник не ставится блоком, а взрывается
        event.setCancelled(true);
        plugin.getSatelliteManager().handleSatelliteLand(event.getBlock().getLocation(), satellite);
    }
}

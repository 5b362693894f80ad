package com.yourname.satelliteplugin.listeners;

import com.yourname.satelliteplugin.SatellitePlugin;
import com.yourname.satelliteplugin.managers.LootManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Hands clicks in the two loot menus to LootManager, which never lets their items be taken, and
 * the chat line that answers its range prompt.
 */
public class LootListener implements Listener {
    
    private SatellitePlugin plugin;
    
    public LootListener(SatellitePlugin plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        LootManager lootManager = plugin.getLootManager();
        String title = event.getView().getTitle();
        
        // The editor has one title with entries and another when empty.
        if (title.equals(LootManager.EDITOR_TITLE) || title.equals(LootManager.EMPTY_TITLE)) {
            event.setCancelled(true);
            lootManager.handleEditorClick(player, event.getRawSlot(), event.getCurrentItem(), event.getClick());
        } else if (title.equals(LootManager.ADD_ITEM_TITLE)) {
            event.setCancelled(true);
            lootManager.handleAddMenuClick(player, event.getRawSlot(), event.getCurrentItem(), event.getClick());
        }
    }
    
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (!plugin.getLootManager().isEditingRange(player)) return;
        
        // Ответ на запрос диапазона не виден другим игрокам
        event.setCancelled(true);
        String message = event.getMessage();
        // Chat arrives off the server thread; the loot table is changed on it.
        Bukkit.getScheduler().runTask(plugin, () -> plugin.getLootManager().handleRangeInput(player, message));
    }
}

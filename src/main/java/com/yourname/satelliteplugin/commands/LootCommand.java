/*
 * Handles the loot command, for players only. With no arguments or an unknown subcommand it opens
 * the loot manager's editor; otherwise it adds a material, lists the loot entries or reloads them
 * from config. Adding takes the material from the argument or from the item in the main hand,
 * refuses duplicates and stores the entry with an amount of 1 to 1.
 */
package com.yourname.satelliteplugin.commands;

import com.yourname.satelliteplugin.SatellitePlugin;
import com.yourname.satelliteplugin.objects.LootItem;

import java.util.Collection;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class LootCommand implements CommandExecutor {
    
    private SatellitePlugin plugin;
    
    public LootCommand(SatellitePlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The console and command blocks only get a message, since every branch below needs a
        // Player.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cЭта команда только для игроков!");
            return true;
        }
        
        Player player = (Player) sender;
        
        if (args.length == 0) {
            // Открываем GUI редактор лута
            plugin.getLootManager().openLootEditor(player);
            return true;
        }
        
        // Lower-casing makes subcommands case-insensitive, so ADD and add both match.
        switch (args[0].toLowerCase()) {
            case "add":
                addLootItem(player, args);
                break;
            case "list":
                listLootItems(player);
                break;
            case "reload":
                // The config is reloaded first so the loot manager reads the file as it is now,
                // not the cached copy.
                plugin.reloadConfig();
                plugin.getLootManager().loadLootItems();
                player.sendMessage("§aЛут перезагружен из config.yml");
                break;
            case "editor":
                plugin.getLootManager().openLootEditor(player);
                break;
            // Any unrecognised subcommand opens the editor instead of showing an error.
            default:
                plugin.getLootManager().openLootEditor(player);
                break;
        }
        
        // Returning true in every path stops Bukkit from printing the usage text from plugin.yml.
        return true;
    }
    
    private void addLootItem(Player player, String[] args) {
        Material material;
        
        // With only 'add' given, the held item's type is used; for example, holding a diamond adds
        // DIAMOND.
        if (args.length < 2) {
            // Берем предмет из руки
            ItemStack itemInHand = player.getInventory().getItemInMainHand();
            if (itemInHand == null || itemInHand.getType() == Material.AIR) {
                player.sendMessage("§cИспользование: /loot add <материал>");
                player.sendMessage("§cИли возьмите предмет в руку и используйте /loot add");
                return;
            }
            material = itemInHand.getType();
        } else {
            try {
                // Upper-casing lets 'iron_ingot' match IRON_INGOT; a name with no matching
                // constant throws, and the player is told.
                material = Material.valueOf(args[1].toUpperCase());
            } catch (IllegalArgumentException e) {
                player.sendMessage("§cНеверный материал! Пример: DIAMOND, IRON_INGOT");
                return;
            }
        }
        
        // Проверяем, нет ли уже такого предмета в луте
        if (plugin.getLootManager().getLootItem(material) != null) {
            // Each material may appear only once in the loot.
            player.sendMessage("§cЭтот предмет уже есть в луте!");
            return;
        }
        
        // Добавляем предмет с настройками по умолчанию
        plugin.getLootManager().addLootItem(material, 1, 1);
        
        player.sendMessage("§aПредмет добавлен в лут: " + material);
        player.sendMessage("§7Используйте §e/loot §7для настройки количества");
    }
    
    private void listLootItems(Player player) {
        Collection<LootItem> items = plugin.getLootManager().getLootItems();
        
        // Empty loot prints usage hints instead of an empty header.
        if (items.isEmpty()) {
            player.sendMessage("§cЛут пуст! Используйте:");
            player.sendMessage("§e/loot add <материал> §c- добавить предмет");
            player.sendMessage("§e/loot §c- открыть GUI редактор");
            return;
        }
        
        player.sendMessage("§6=== Предметы в луте спутников ===");
        for (LootItem item : items) {
            player.sendMessage(
                "§e- " + item.getMaterial() + 
                " §7(" + item.getAmountRange() + ")"
            );
        }
        player.sendMessage("§7Всего предметов: §e" + items.size());
        player.sendMessage("§7Используйте §e/loot §7для GUI управления");
    }
}

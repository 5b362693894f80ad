/*
 * Keeps the satellite loot table in memory, mirrors it in the plugin config under loot.items, and
 * drives two 54-slot chest menus for editing it. The map lootItems, keyed by the material's enum
 * name, is the single source that distributeLoot, the editor and the config writers all read. Each
 * change made through the menus updates the map and writes the config right away, then reopens the
 * editor so the title, item slots and info lore are rebuilt from the new state. Click handlers
 * take the raw slot and click type, so the caller must send editor clicks to handleEditorClick and
 * add-menu clicks to handleAddMenuClick.
 */
package com.yourname.satelliteplugin.managers;

import com.yourname.satelliteplugin.SatellitePlugin;
import com.yourname.satelliteplugin.objects.LootItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class LootManager {
    private SatellitePlugin plugin;
    /**
     * Keys are always material.toString() values, so one material can appear at most once; HashMap
     * order is unspecified, so menu slot order and drop order can change between runs.
     */
    private Map<String, LootItem> lootItems;
    /**
     * Players asked in chat for a range, with the material each one edits; the chat listener reads
     * it off the server thread.
     */
    private Map<UUID, Material> rangeEdits = new ConcurrentHashMap<>();
    public static final String EDITOR_TITLE = "§6Редактор Лута Спутников";
    public static final String ADD_ITEM_TITLE = "§aДобавить предмет в лут";
    public static final String EMPTY_TITLE = "§7Лут пуст - добавьте предметы!";

    public LootManager(SatellitePlugin plugin) {
        this.plugin = plugin;
        this.lootItems = new HashMap<>();
        // Loading in the constructor means the table is ready before any satellite drop or menu
        // open.
        loadLootItems();
    }

    public void loadLootItems() {
        // Clearing first lets this method also serve as a reload: entries removed from the config
        // do not linger in memory.
        lootItems.clear();
        FileConfiguration config = plugin.getConfig();
        
        if (config.contains("loot.items")) {
            // Each child key of loot.items must be an exact Material enum name, for example
            // DIAMOND with min-amount and max-amount children; both counts fall back to 1 when
            // absent.
            for (String key : config.getConfigurationSection("loot.items").getKeys(false)) {
                String path = "loot.items." + key;
                try {
                    Material material = Material.valueOf(key);
                    int minAmount = config.getInt(path + ".min-amount", 1);
                    int maxAmount = config.getInt(path + ".max-amount", 1);
                    
                    lootItems.put(key, new LootItem(material, minAmount, maxAmount));
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().warning("Неверный материал: " + key);
                }
            }
        }
    }

    public void distributeLoot(Location location) {
        if (lootItems.isEmpty()) {
            // Если лут не настроен, ничего не выдаем
            location.getWorld().playSound(location, Sound.BLOCK_FIRE_EXTINGUISH, 0.5f, 1.0f);
            return;
        }

        // Every configured entry drops on every call; nothing is rolled per item except the stack
        // size taken from getRandomAmount, and each entry produces its own naturally scattered
        // stack.
        for (LootItem lootItem : lootItems.values()) {
            int amount = lootItem.getRandomAmount();
            ItemStack item = new ItemStack(lootItem.getMaterial(), amount);
            location.getWorld().dropItemNaturally(location, item);
        }
        
        location.getWorld().playSound(location, Sound.ENTITY_ITEM_PICKUP, 1.0f, 1.0f);
        location.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, location, 
            20, 1.0, 1.0, 1.0, 0.1);
    }

    public void openLootEditor(Player player) {
        // The title is picked from the state at open time, which is why edits call openLootEditor
        // again instead of just refreshing the contents.
        Inventory editor = Bukkit.createInventory(null, 54, 
            lootItems.isEmpty() ? EMPTY_TITLE : EDITOR_TITLE);
        
        setupEditorInventory(editor);
        player.openInventory(editor);
        player.playSound(player.getLocation(), Sound.BLOCK_CHEST_OPEN, 1.0f, 1.0f);
    }

    private void setupEditorInventory(Inventory inventory) {
        // Clearing first makes the method idempotent when an inventory is rebuilt.
        inventory.clear();
        
        // Если лут пуст, показываем инструкцию
        if (lootItems.isEmpty()) {
            // Центральный блок с информацией
            ItemStack emptyMessage = new ItemStack(Material.BARRIER);
            ItemMeta meta = emptyMessage.getItemMeta();
            meta.setDisplayName("§cЛут пуст!");
            
            List<String> lore = new ArrayList<>();
            lore.add("§7Нажмите кнопку §a'Добавить предмет' §7ниже");
            lore.add("§7чтобы добавить первый предмет в лут");
            lore.add("");
            lore.add("§eСпутники будут падать БЕЗ лута");
            lore.add("§eпока вы не добавите предметы!");
            
            meta.setLore(lore);
            emptyMessage.setItemMeta(meta);
            // Slot 22 is the middle of the third row of the 54-slot grid.
            inventory.setItem(22, emptyMessage);
        } else {
            // Показываем предметы лута
            int slot = 0;
            for (LootItem lootItem : lootItems.values()) {
                // Slots 45 to 53 form the control row, so at most 45 loot entries are shown; any
                // beyond that stay in the table and still drop, but cannot be clicked here.
                if (slot >= 45) break; // Оставляем место для кнопок управления
                
                ItemStack displayItem = createLootDisplayItem(lootItem);
                inventory.setItem(slot, displayItem);
                slot++;
            }
        }
        
        // Добавляем функциональные кнопки
        addFunctionalButtons(inventory);
    }

    private ItemStack createLootDisplayItem(LootItem lootItem) {
        ItemStack item = new ItemStack(lootItem.getMaterial());
        ItemMeta meta = item.getItemMeta();
        
        // The stack size shows the midpoint of the range using integer division, for example 3 to
        // 8 gives 11 / 2 = 5; it is clamped to 1..64 so it is a legal stack count.
        int displayAmount = (lootItem.getMinAmount() + lootItem.getMaxAmount()) / 2;
        if (displayAmount < 1) displayAmount = 1;
        if (displayAmount > 64) displayAmount = 64;
        item.setAmount(displayAmount);
        
        List<String> lore = new ArrayList<>();
        lore.add("§7Количество: §e" + lootItem.getAmountRange());
        lore.add("§7Статус: §a✅ Выпадает всегда");
        lore.add("");
        lore.add("§6ЛКМ§7 - Увеличить количество (+1)");
        lore.add("§6ПКМ§7 - Уменьшить количество (-1)");
        lore.add("§6Shift+ЛКМ§7 - Настроить диапазон");
        lore.add("§cShift+ПКМ§7 - Удалить из лута");
        
        meta.setDisplayName("§e" + getMaterialName(lootItem.getMaterial()));
        meta.setLore(lore);
        // The material name stored under the loot_item key is what handleLootItemClick reads back,
        // so identification does not depend on the display name or the shown amount.
        meta.getPersistentDataContainer().set(
            new NamespacedKey(plugin, "loot_item"), 
            PersistentDataType.STRING, 
            lootItem.getMaterial().toString()
        );
        
        item.setItemMeta(meta);
        return item;
    }

    private void addFunctionalButtons(Inventory inventory) {
        // Кнопка добавления предмета
        ItemStack addButton = new ItemStack(Material.LIME_STAINED_GLASS_PANE);
        ItemMeta addMeta = addButton.getItemMeta();
        addMeta.setDisplayName("§a➕ Добавить предмет");
        List<String> addLore = new ArrayList<>();
        if (lootItems.isEmpty()) {
            addLore.add("§7Нажмите чтобы добавить ПЕРВЫЙ");
            addLore.add("§7предмет в лут спутников");
        } else {
            addLore.add("§7Нажмите чтобы добавить новый");
            addLore.add("§7предмет в лут спутников");
        }
        addLore.add("");
        addLore.add("§eЛКМ§7 - Открыть меню добавления");
        addMeta.setLore(addLore);
        addButton.setItemMeta(addMeta);
        // Slot 49 is the middle of the bottom row; handleFunctionalButtonClick maps slots 49, 50
        // and 52 to add, save and info, so these positions must stay in step with that switch.
        inventory.setItem(49, addButton);
        
        // Кнопка сохранения
        ItemStack saveButton = new ItemStack(Material.EMERALD);
        ItemMeta saveMeta = saveButton.getItemMeta();
        saveMeta.setDisplayName("§a💾 Сохранить изменения");
        List<String> saveLore = new ArrayList<>();
        saveLore.add("§7Сохраняет все изменения в конфиг");
        saveMeta.setLore(saveLore);
        saveButton.setItemMeta(saveMeta);
        inventory.setItem(50, saveButton);
        
        // Информационная кнопка
        ItemStack infoButton = new ItemStack(Material.BOOK);
        ItemMeta infoMeta = infoButton.getItemMeta();
        infoMeta.setDisplayName("§b📖 Информация");
        List<String> infoLore = new ArrayList<>();
        infoLore.add("§7Предметов в луте: §e" + lootItems.size());
        
        if (lootItems.isEmpty()) {
            infoLore.add("§c⚠ Лут пуст! Спутники не будут");
            infoLore.add("§cвыдавать никакие предметы!");
        } else {
            infoLore.add("§a✅ Спутники будут выдавать:");
            int count = 0;
            for (LootItem lootItem : lootItems.values()) {
                // Only the first six entries in map iteration order are listed; for 9 entries the
                // overflow line reads 9 - 6 = 3 more.
                if (count < 6) { // Показываем не больше 6 предметов
                    infoLore.add("§7- " + getMaterialName(lootItem.getMaterial()) + " (§e" + lootItem.getAmountRange() + "§7)");
                    count++;
                }
            }
            if (lootItems.size() > 6) {
                infoLore.add("§7... и ещё " + (lootItems.size() - 6) + " предметов");
            }
        }
        
        infoMeta.setLore(infoLore);
        infoButton.setItemMeta(infoMeta);
        inventory.setItem(52, infoButton);
        
        // Заполняем нижний ряд рамками
        ItemStack border = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta borderMeta = border.getItemMeta();
        borderMeta.setDisplayName(" ");
        border.setItemMeta(borderMeta);
        
        // Filling runs after the buttons are placed, so only slots 45, 46, 47, 48, 51 and 53 get
        // the black pane; the null check keeps the buttons from being overwritten.
        for (int i = 45; i < 54; i++) {
            if (inventory.getItem(i) == null) {
                inventory.setItem(i, border);
            }
        }
    }

    public void handleEditorClick(Player player, int slot, ItemStack clickedItem, ClickType clickType) {
        // Empty slots and items without meta cannot be buttons or tagged loot entries, so they are
        // ignored.
        if (clickedItem == null) return;
        
        ItemMeta meta = clickedItem.getItemMeta();
        if (meta == null) return;
        
        // Обрабатываем функциональные кнопки
        if (slot >= 45 && slot <= 53) {
            handleFunctionalButtonClick(player, slot, meta.getDisplayName(), clickType);
            return;
        }
        
        // Обрабатываем клик по предмету лута
        handleLootItemClick(player, clickedItem, clickType);
    }

    private void handleFunctionalButtonClick(Player player, int slot, String displayName, ClickType clickType) {
        switch (slot) {
            case 49: // Добавить предмет
                openAddItemMenu(player);
                break;
                
            case 50: // Сохранить
                // Rewrites the whole section from the map before closing, though each edit has
                // already written its own entry.
                saveLootToConfig();
                player.closeInventory();
                player.sendMessage("§aЛут успешно сохранён!");
                player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
                break;
                
            case 52: // Информация
                player.sendMessage("§6=== Информация о луте ===");
                player.sendMessage("§7Предметов: §e" + lootItems.size());
                if (lootItems.isEmpty()) {
                    player.sendMessage("§cЛут пуст! Добавьте предметы через GUI");
                }
                break;
        }
    }

    private void handleLootItemClick(Player player, ItemStack clickedItem, ClickType clickType) {
        ItemMeta meta = clickedItem.getItemMeta();
        String materialName = meta.getPersistentDataContainer().get(
            new NamespacedKey(plugin, "loot_item"), PersistentDataType.STRING);
        
        // Items without the loot_item tag, such as the empty-state barrier at slot 22, are
        // ignored.
        if (materialName == null) return;
        
        Material material = Material.valueOf(materialName);
        LootItem lootItem = lootItems.get(material.toString());
        // Guards against an item whose entry was removed from the map after the editor was drawn.
        if (lootItem == null) return;
        
        int currentMin = lootItem.getMinAmount();
        int currentMax = lootItem.getMaxAmount();
        
        if (clickType == ClickType.SHIFT_RIGHT) {
            // Shift+ПКМ - удалить из лута
            removeLootItem(material);
            openLootEditor(player);
            player.sendMessage("§cПредмет удалён из лута: " + getMaterialName(material));
            player.playSound(player.getLocation(), Sound.ENTITY_ITEM_BREAK, 1.0f, 1.0f);
            
        } else if (clickType == ClickType.SHIFT_LEFT) {
            // Shift+ЛКМ - настроить диапазон
            player.closeInventory();
            player.sendMessage("§6=== Настройка диапазона ===");
            player.sendMessage("§7Предмет: §e" + getMaterialName(material));
            player.sendMessage("§7Текущий: §e" + currentMin + "-" + currentMax + " шт");
            player.sendMessage("§7Введите: §e<мин> <макс>");
            player.sendMessage("§7Пример: §e3 8");
            player.sendMessage("§cНапишите 'cancel' для отмены");
            rangeEdits.put(player.getUniqueId(), material);
            
        } else if (clickType == ClickType.LEFT) {
            // ЛКМ - увеличить
            int newMin = Math.min(64, currentMin + 1);
            int newMax = Math.min(64, currentMax + 1);
            updateLootItemAmounts(material, newMin, newMax);
            openLootEditor(player);
            player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1.0f, 1.5f);
            
        } else if (clickType == ClickType.RIGHT) {
            // ПКМ - уменьшить
            int newMin = Math.max(1, currentMin - 1);
            int newMax = Math.max(1, currentMax - 1);
            // With a stored range whose min already exceeds its max, for example 5-2 becoming 4-1,
            // nothing is written and the menu is not reopened.
            if (newMin <= newMax) {
                updateLootItemAmounts(material, newMin, newMax);
                openLootEditor(player);
                player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1.0f, 0.5f);
            }
        }
    }

    public boolean isEditingRange(Player player) {
        return rangeEdits.containsKey(player.getUniqueId());
    }

    /**
     * Answers the chat line typed after Shift+ЛКМ: 'cancel' ends the edit, "<min> <max>" within the
     * click rules' 1 to 64 sets the range; any other line is answered and the edit stays open.
     */
    public void handleRangeInput(Player player, String message) {
        Material material = rangeEdits.get(player.getUniqueId());
        if (material == null) return;
        
        String[] parts = message.trim().split("\\s+");
        if (parts.length == 1 && parts[0].equalsIgnoreCase("cancel")) {
            rangeEdits.remove(player.getUniqueId());
            player.sendMessage("§cНастройка диапазона отменена");
            return;
        }
        
        if (parts.length == 2 && parts[0].matches("\\d{1,2}") && parts[1].matches("\\d{1,2}")) {
            int minAmount = Integer.parseInt(parts[0]);
            int maxAmount = Integer.parseInt(parts[1]);
            if (minAmount >= 1 && minAmount <= maxAmount && maxAmount <= 64) {
                rangeEdits.remove(player.getUniqueId());
                updateLootItemAmounts(material, minAmount, maxAmount);
                openLootEditor(player);
                player.sendMessage("§aДиапазон установлен: §e" + getMaterialName(material) + " " + minAmount + "-" + maxAmount + " шт");
                player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
                return;
            }
        }
        
        player.sendMessage("§cВведите два числа от 1 до 64: §e<мин> <макс>§c, мин не больше макс");
        player.sendMessage("§cИли напишите 'cancel' для отмены");
    }

    private void openAddItemMenu(Player player) {
        Inventory addMenu = Bukkit.createInventory(null, 54, ADD_ITEM_TITLE);
        
        // Популярные материалы для быстрого добавления
        Material[] commonMaterials = {
            // Ценные предметы
            Material.DIAMOND, Material.IRON_INGOT, Material.GOLD_INGOT, Material.EMERALD,
            Material.NETHERITE_SCRAP, Material.BLAZE_ROD, Material.ENDER_PEARL, Material.GHAST_TEAR,
            // Особые предметы
            Material.SHULKER_SHELL, Material.EXPERIENCE_BOTTLE, Material.ENCHANTED_GOLDEN_APPLE,
            Material.NETHER_STAR, Material.HEART_OF_THE_SEA, Material.TOTEM_OF_UNDYING,
            // Редкие предметы
            Material.ANCIENT_DEBRIS, Material.ECHO_SHARD, Material.DISC_FRAGMENT_5
        };
        
        // The list has 17 materials, so they fill slots 0 to 16 and the slot-45 guard is not
        // reached with this array.
        int slot = 0;
        for (Material material : commonMaterials) {
            if (slot >= 45) break; // Оставляем место для кнопки "Назад"
            
            ItemStack item = new ItemStack(material);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName("§e" + getMaterialName(material));
            
            List<String> lore = new ArrayList<>();
            // Materials already in the table are still shown, only marked; handleAddMenuClick
            // refuses them on click.
            if (lootItems.containsKey(material.toString())) {
                lore.add("§c⚠ Уже есть в луте!");
                LootItem existing = lootItems.get(material.toString());
                lore.add("§7Количество: " + existing.getAmountRange());
            } else {
                lore.add("§a✅ Можно добавить");
                lore.add("§7По умолчанию: 1-1 шт");
            }
            lore.add("");
            lore.add("§eЛКМ§7 - Добавить в лут");
            
            meta.setLore(lore);
            item.setItemMeta(meta);
            addMenu.setItem(slot, item);
            slot++;
        }
        
        // Кнопка "Назад"
        ItemStack backButton = new ItemStack(Material.ARROW);
        ItemMeta backMeta = backButton.getItemMeta();
        backMeta.setDisplayName("§c⬅ Назад");
        backButton.setItemMeta(backMeta);
        addMenu.setItem(49, backButton);
        
        player.openInventory(addMenu);
    }

    public void handleAddMenuClick(Player player, int slot, ItemStack clickedItem, ClickType clickType) {
        if (clickedItem == null) return;
        
        // Slot 49 holds the back button, so it is checked before the clicked item is treated as a
        // material.
        if (slot == 49) {
            // Кнопка "Назад"
            openLootEditor(player);
            return;
        }
        
        // Добавляем предмет
        Material material = clickedItem.getType();
        if (lootItems.containsKey(material.toString())) {
            player.sendMessage("§cЭтот предмет уже есть в луте!");
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
            return;
        }
        
        addLootItem(material, 1, 1); // По умолчанию 1-1
        openLootEditor(player); // Возвращаемся в редактор
        
        player.sendMessage("§aПредмет добавлен: " + getMaterialName(material));
        player.sendMessage("§7По умолчанию: 1 предмет. Настройте количество через GUI");
        player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
    }

    private String getMaterialName(Material material) {
        // Turns an enum name into title case word by word, for example ENCHANTED_GOLDEN_APPLE
        // becomes Enchanted Golden Apple; trim drops the trailing space added after the last word.
        String name = material.toString().toLowerCase();
        String[] words = name.split("_");
        StringBuilder result = new StringBuilder();
        
        for (String word : words) {
            result.append(Character.toUpperCase(word.charAt(0)))
                  .append(word.substring(1))
                  .append(" ");
        }
        
        return result.toString().trim();
    }

    // Методы управления лутом
    public void addLootItem(Material material, int minAmount, int maxAmount) {
        // Adding replaces any existing entry for the same material and writes it to disk
        // immediately.
        LootItem lootItem = new LootItem(material, minAmount, maxAmount);
        lootItems.put(material.toString(), lootItem);
        saveLootItem(material, minAmount, maxAmount);
    }

    public void removeLootItem(Material material) {
        lootItems.remove(material.toString());
        // Setting the path to null removes the whole material subsection, so a later loadLootItems
        // will not restore it.
        plugin.getConfig().set("loot.items." + material.toString(), null);
        plugin.saveConfig();
    }

    public void updateLootItemAmounts(Material material, int minAmount, int maxAmount) {
        // A new LootItem is created and put under the same key instead of changing the old one in
        // place.
        LootItem newLootItem = new LootItem(material, minAmount, maxAmount);
        lootItems.put(material.toString(), newLootItem);
        saveLootItem(material, minAmount, maxAmount);
    }

    /**
     * Writes one entry and saves the whole config file on each call, so every click-driven edit is
     * persisted at once.
     */
    private void saveLootItem(Material material, int minAmount, int maxAmount) {
        String path = "loot.items." + material.toString();
        plugin.getConfig().set(path + ".min-amount", minAmount);
        plugin.getConfig().set(path + ".max-amount", maxAmount);
        plugin.saveConfig();
    }

    private void saveLootToConfig() {
        // Wiping the section first means config entries absent from the map, including ones
        // skipped at load for a bad material name, are dropped when this runs.
        plugin.getConfig().set("loot.items", null);
        
        for (LootItem lootItem : lootItems.values()) {
            String path = "loot.items." + lootItem.getMaterial().toString();
            plugin.getConfig().set(path + ".min-amount", lootItem.getMinAmount());
            plugin.getConfig().set(path + ".max-amount", lootItem.getMaxAmount());
        }
        
        plugin.saveConfig();
    }

    public Collection<LootItem> getLootItems() {
        // Returns the map's live values view, so later adds and removals show through it, and
        // removing from it removes from the table.
        return lootItems.values();
    }

    public LootItem getLootItem(Material material) {
        // Returns null when the material has no entry.
        return lootItems.get(material.toString());
    }
}

/*
 * Bukkit entry point that, on enable, writes the default config, builds the satellite and loot
 * managers, binds the satellite and loot commands and registers the two listeners. It then exposes
 * the managers through getters, so commands and listeners reach shared state through the plugin
 * instance.
 */
package com.yourname.satelliteplugin;

import com.yourname.satelliteplugin.commands.LootCommand;
import com.yourname.satelliteplugin.commands.SatelliteCommand;
import com.yourname.satelliteplugin.listeners.LootListener;
import com.yourname.satelliteplugin.listeners.SatelliteListener;
import com.yourname.satelliteplugin.managers.LootManager;
import com.yourname.satelliteplugin.managers.SatelliteManager;

import org.bukkit.plugin.java.JavaPlugin;

public class SatellitePlugin extends JavaPlugin {
    
    private SatelliteManager satelliteManager;
    private LootManager lootManager;
    
    @Override
    public void onEnable() {
        // Сохраняем конфиг по умолчанию
        saveDefaultConfig();
        
        // Инициализируем менеджеры
        satelliteManager = new SatelliteManager(this);
        // Both managers exist before any command or listener is created, so handlers calling the
        // getters never see them unset.
        lootManager = new LootManager(this);
        
        // Регистрируем команды
        this.getCommand("satellite").setExecutor(new SatelliteCommand(this));
        this.getCommand("loot").setExecutor(new LootCommand(this));
        
        // Регистрируем слушатели
        this.getServer().getPluginManager().registerEvents(
            new SatelliteListener(this), this);
        this.getServer().getPluginManager().registerEvents(
            new LootListener(this), this);
        
        // This needs lootManager to be built above; the count is the number of loaded loot
        // entries.
        getLogger().info("SatellitePlugin v3.0 включен! Лут: " + 
                        lootManager.getLootItems().size() + " предметов");
    }
    
    @Override
    public void onDisable() {
        getLogger().info("SatellitePlugin выключен!");
    }
    
    public SatelliteManager getSatelliteManager() {
        return satelliteManager;
    }
    
    public LootManager getLootManager() {
        return lootManager;
    }
}

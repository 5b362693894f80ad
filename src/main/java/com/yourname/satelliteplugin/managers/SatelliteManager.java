/*
 * Spawns a falling block above a given point as a satellite and handles its landing with an
 * explosion, loot handed to the loot manager, effects and a log line. Height, block material,
 * blast power and fire come from config, with defaults. UUIDs of satellites still in the air are
 * kept in a list. They are added on spawn and removed on landing, and isSatellite checks against
 * that list.
 */
package com.yourname.satelliteplugin.managers;

import com.yourname.satelliteplugin.SatellitePlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.FallingBlock;
import org.bukkit.util.Vector;

public class SatelliteManager {
    
    private SatellitePlugin plugin;
    /**
     * Holds only satellites spawned here that have not yet been passed to handleSatelliteLand.
     */
    private List<UUID> fallingSatellites; // Храним UUID падающих спутников
    
    public SatelliteManager(SatellitePlugin plugin) {
        this.plugin = plugin;
        this.fallingSatellites = new ArrayList<>();
    }
    
    public void spawnSatellite(Location location) {
        World world = location.getWorld();
        if (world == null) return;
        
        // Высота сброса
        int height = plugin.getConfig().getInt("satellite.height", 100);
        // Cloning keeps the caller's Location unchanged; with a height of 100 and a target at y
        // 64, the block starts at y 164.
        Location spawnLocation = location.clone().add(0, height, 0);
        
        // Создаем FallingBlock (наш спутник)
        Material material = Material.valueOf(
            plugin.getConfig().getString("satellite.material", "IRON_BLOCK")
        );
        
        // The configured material name must match a Material constant exactly, or valueOf throws
        // before anything is spawned.
        FallingBlock satellite = world.spawnFallingBlock(spawnLocation, material.createBlockData());
        satellite.setDropItem(false); // Не выпадать как предмет
        satellite.setHurtEntities(true); // Наносить урон при падении
        
        // Устанавливаем скорость падения
        satellite.setVelocity(new Vector(
            (Math.random() - 0.5) * 0.1, // Немного случайного движения в стороны
            -0.5, // Падение вниз
            (Math.random() - 0.5) * 0.1
        ));
        
        // Добавляем в список падающих спутников
        fallingSatellites.add(satellite.getUniqueId());
        
        // Звук запуска
        world.playSound(spawnLocation, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1.0f, 1.0f);
        
        // Частицы следа
        world.spawnParticle(Particle.FLAME, spawnLocation, 20, 0.5, 0.5, 0.5, 0.1);
        
        // This logs the target point, not the raised spawn point.
        plugin.getLogger().info("Спутник запущен! Позиция: " + 
                               location.getBlockX() + ", " + 
                               location.getBlockY() + ", " + 
                               location.getBlockZ());
    }
    
    public void handleSatelliteLand(Location location, FallingBlock satellite) {
        World world = location.getWorld();
        if (world == null) return;
        
        // Взрыв в точке приземления
        float explosionPower = (float) plugin.getConfig().getDouble("satellite.explosion-power", 4.0);
        boolean fire = plugin.getConfig().getBoolean("satellite.fire", false);
        
        // The blast runs before loot is distributed, so whatever the loot manager places comes
        // after the explosion has been applied.
        world.createExplosion(location, explosionPower, fire);
        
        // Создаем лут вокруг
        distributeLoot(location);
        
        // Звуковые эффекты
        world.playSound(location, Sound.ENTITY_GENERIC_EXPLODE, 1.0f, 1.0f);
        world.spawnParticle(Particle.EXPLOSION_HUGE, location, 1);
        
        // Убираем из списка падающих
        fallingSatellites.remove(satellite.getUniqueId());
        
        // This is the number of configured loot entries, not a count of the items actually
        // dropped.
        int lootCount = plugin.getLootManager().getLootItems().size();
        plugin.getLogger().info("Спутник упал! Выдано предметов: " + lootCount);
    }
    
    private void distributeLoot(Location location) {
        // Берем лут из LootManager
        plugin.getLootManager().distributeLoot(location);
    }
    
    /**
     * This is a linear search over the list.
     */
    public boolean isSatellite(UUID uuid) {
        return fallingSatellites.contains(uuid);
    }
}

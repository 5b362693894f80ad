// Stand-in for the Bukkit API (see README): only the members SatellitePlugin calls.
package org.bukkit;

import org.bukkit.block.data.BlockData;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
    FallingBlock spawnFallingBlock(Location location, BlockData data);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void spawnParticle(Particle particle, Location location, int count);

    void spawnParticle(Particle particle, Location location, int count,
                       double offsetX, double offsetY, double offsetZ, double extra);

    boolean createExplosion(Location location, float power, boolean setFire);

    Item dropItemNaturally(Location location, ItemStack item);
}

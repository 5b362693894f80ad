// Stand-in for the Bukkit API (see README): only the members SatellitePlugin calls.
package org.bukkit.entity;

import org.bukkit.block.data.BlockData;

public interface FallingBlock extends Entity {
    void setDropItem(boolean drop);

    void setHurtEntities(boolean hurtEntities);

    BlockData getBlockData();
}

// Stand-in for a Minecraft server (see README): a plain host for the plugin, not a game.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;

/**
 * A block of a material at a place; as block data the place is left out.
 */
public class StandInBlock implements Block, BlockData {
    private final Material material;
    private final Location location;

    public StandInBlock(Material material, Location location) {
        this.material = material;
        this.location = location;
    }

    @Override
    public Material getMaterial() {
        return material;
    }

    @Override
    public Location getLocation() {
        return location;
    }
}

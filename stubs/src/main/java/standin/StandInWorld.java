// Stand-in for a Minecraft server (see README): a plain host for the plugin, not a game.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.inventory.ItemStack;

/**
 * One flat world whose ground is topped at y = 64; it prints what a player would see and hear.
 */
public class StandInWorld implements World {
    static final int GROUND = 64;

    private final StandInServer server;
    private final List<Falling> fallingBlocks = new ArrayList<>();

    StandInWorld(StandInServer server) {
        this.server = server;
    }

    static String place(Location location) {
        return location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ();
    }

    @Override
    public FallingBlock spawnFallingBlock(Location location, BlockData data) {
        Falling block = new Falling(location, data);
        fallingBlocks.add(block);
        server.print("falling block " + data.getMaterial() + " spawned at " + place(location));
        return block;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("sound " + sound + " at " + place(location));
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
        server.print("particles " + particle + " x" + count + " at " + place(location));
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count,
                              double offsetX, double offsetY, double offsetZ, double extra) {
        spawnParticle(particle, location, count);
    }

    @Override
    public boolean createExplosion(Location location, float power, boolean setFire) {
        server.print("explosion at " + place(location) + ", power " + power + ", fire " + setFire);
        return true;
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        server.print("item dropped: " + item.getType() + " x" + item.getAmount() + " at " + place(location));
        return new Dropped(location);
    }

    /**
     * Lets every falling block land on the ground below it; the block is placed unless the landing
     * event is cancelled, and the falling block is gone either way.
     */
    void tick() {
        List<Falling> landing = new ArrayList<>(fallingBlocks);
        fallingBlocks.clear();
        for (Falling falling : landing) {
            if (falling.removed) continue;
            Location location = falling.getLocation();
            Location ground = new Location(this, location.getBlockX(), GROUND, location.getBlockZ());
            server.print("falling block " + falling.data.getMaterial() + " landed at " + place(ground));
            EntityChangeBlockEvent event = new EntityChangeBlockEvent(
                falling, new StandInBlock(Material.AIR, ground), falling.data.getMaterial());
            server.callEvent(event);
            server.print(event.isCancelled() ? "no block placed" : "block " + event.getTo() + " placed at " + place(ground));
            falling.remove();
        }
    }

    static class Falling extends StandInEntity implements FallingBlock {
        private final BlockData data;

        Falling(Location location, BlockData data) {
            super(location);
            this.data = data;
        }

        /** The flat ground always has room for the block, so it never drops as an item. */
        @Override
        public void setDropItem(boolean drop) {
        }

        /** No other entity stands in this world to be hurt. */
        @Override
        public void setHurtEntities(boolean hurtEntities) {
        }

        @Override
        public BlockData getBlockData() {
            return data;
        }
    }

    static class Dropped extends StandInEntity implements Item {
        Dropped(Location location) {
            super(location);
        }
    }
}

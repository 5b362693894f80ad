// Stand-in for a Minecraft server (see README): a plain host for the plugin, not a game.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

/**
 * An entity at a place; with no physics here its velocity moves nothing.
 */
public class StandInEntity implements Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final Location location;
    boolean removed;

    StandInEntity(Location location) {
        this.location = location.clone();
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public void setVelocity(Vector velocity) {
    }

    @Override
    public void remove() {
        removed = true;
    }
}

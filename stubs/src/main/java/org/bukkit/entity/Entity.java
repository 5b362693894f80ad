// Stand-in for the Bukkit API (see README): only the members SatellitePlugin calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public interface Entity {
    UUID getUniqueId();

    Location getLocation();

    void setVelocity(Vector velocity);

    void remove();
}

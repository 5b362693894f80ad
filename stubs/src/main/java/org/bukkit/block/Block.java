// Stand-in for the Bukkit API (see README): only the members SatellitePlugin calls.
package org.bukkit.block;

import org.bukkit.Location;

public interface Block {
    Location getLocation();
}

// Stand-in for the Bukkit API (see README): only the members SatellitePlugin calls.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}

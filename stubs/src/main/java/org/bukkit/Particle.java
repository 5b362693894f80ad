// Stand-in for the Bukkit API (see README): only the members SatellitePlugin calls.
package org.bukkit;

public enum Particle {
    FLAME, EXPLOSION_HUGE, VILLAGER_HAPPY
}

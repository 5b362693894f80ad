// Stand-in for the Bukkit API (see README): only the members SatellitePlugin calls.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, SHIFT_LEFT, RIGHT, SHIFT_RIGHT
}

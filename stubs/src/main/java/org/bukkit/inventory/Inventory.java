// Stand-in for the Bukkit API (see README): only the members SatellitePlugin calls.
package org.bukkit.inventory;

public interface Inventory {
    void setItem(int index, ItemStack item);

    /** Null for an empty slot. */
    ItemStack getItem(int index);

    void clear();

    int getSize();
}

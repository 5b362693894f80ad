// Stand-in for the Bukkit API (see README): only the members SatellitePlugin calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();
}

// Stand-in for the Bukkit API (see README): only the members SatellitePlugin calls.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}

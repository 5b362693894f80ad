// Stand-in for the Bukkit API (see README): only the members SatellitePlugin calls.
package org.bukkit.event;

/**
 * The stand-in keeps the cancelled flag here: every event it fires is Cancellable.
 */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}

/* Stand-in for the Bukkit API: an event; it keeps the cancelled flag for the events that are Cancellable. */
package org.bukkit.event;

public abstract class Event {

    /**
     * Every event has this flag here; in Bukkit only Cancellable ones do.
     */
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}

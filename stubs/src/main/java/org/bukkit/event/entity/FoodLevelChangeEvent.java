/* Stand-in for the Bukkit API: a player's food level is about to change; only its cancelling counts here. */
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event implements Cancellable {

    /**
     * Both arguments are dropped; Bukkit keeps the entity and the level.
     */
    public FoodLevelChangeEvent(Player player, int level) {
    }
}

/*
 * Cancels every food-level change, including gains from eating, while the plugin config's NoHunger
 * flag is true.
 */
package uk.cynolin.player;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

import uk.cynolin.Main;

public class NoHungerLoss implements Listener {
	
	Main main;
	
	public NoHungerLoss(Main pl) {
		this.main = pl;
		
	}
	
	@EventHandler
	public void onHunger(FoodLevelChangeEvent e) {
		// The flag is read on each event, so a changed config value applies without re-registering
		// this listener.
		if(main.getConfig().getBoolean("NoHunger")) {
			e.setCancelled(true);
		}
	}

}

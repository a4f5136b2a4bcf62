/*
 * Cancels every damage event whose target is a player while NoDamage reads true, reading the
 * config on each event so a reload applies at once.
 */
package uk.cynolin.player;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

import uk.cynolin.Main;

/**
 * Cancels damage to players while NoDamage is true.
 */
public class Damage implements Listener {
	
	Main main;
	
	public Damage(Main pl) {
		this.main = pl;
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		// Entities that are not players are never cancelled here, whatever NoDamage says.
		if(e.getEntity() instanceof Player && main.getConfig().getBoolean("NoDamage")) {
			e.setCancelled(true);
		}
	}

}

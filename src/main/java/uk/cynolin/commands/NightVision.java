package uk.cynolin.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Toggles night vision that does not run out on the player who runs /nightvision or /nv; the
 * player's own effects tell whether it is on.
 */
public class NightVision implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Effects need a player; returning true still keeps Bukkit from printing the usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use /" + label + ".");
            return true;
        }
        Player player = (Player) sender;

        // Night vision from any source, a potion too, counts as on and is removed.
        if (player.hasPotionEffect(PotionEffectType.NIGHT_VISION)) {
            player.removePotionEffect(PotionEffectType.NIGHT_VISION);
            player.sendMessage("Night vision is off.");
        } else {
            // Integer.MAX_VALUE ticks outlasts any session; amplifier 0 is level I.
            player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 0));
            player.sendMessage("Night vision is on.");
        }
        return true;
    }
}

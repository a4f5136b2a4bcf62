package uk.cynolin.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import uk.cynolin.Main;

/**
 * Reloads the config for /pmreload; listeners read it on every event, so the new values apply at
 * once.
 */
public class Reload implements CommandExecutor {

    private Main main;

    public Reload(Main pl) {
        this.main = pl;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        main.reloadConfig();
        sender.sendMessage("ProMining config reloaded.");
        // True so Bukkit prints no usage text; arguments are ignored.
        return true;
    }
}

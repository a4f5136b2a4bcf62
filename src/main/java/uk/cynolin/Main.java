/*
 * Plugin entry point: onEnable writes the default config if none exists, registers five listeners
 * that each get this plugin for config reads, binds three commands, and starts an Updater only
 * when AutoUpdate is true.
 */
package uk.cynolin;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import uk.cynolin.block.AutoSmelt;
import uk.cynolin.block.BlockFortune;
import uk.cynolin.block.StraightToInventory;
import uk.cynolin.commands.NightVision;
import uk.cynolin.commands.Reload;
import uk.cynolin.player.Damage;
import uk.cynolin.player.NoHungerLoss;

public class Main extends JavaPlugin {

    InventoryCheck invCheck;

    public void onEnable() {
        saveDefaultConfig();

        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new BlockFortune(this), this);
        pm.registerEvents(new AutoSmelt(this), this);
        pm.registerEvents(new StraightToInventory(this), this);
        pm.registerEvents(new NoHungerLoss(this), this);
        pm.registerEvents(new Damage(this), this);

        getCommand("nightvision").setExecutor(new NightVision());
        getCommand("nv").setExecutor(new NightVision());
        getCommand("pmreload").setExecutor(new Reload(this));

        // The constructor only stores this plugin in InventoryCheck's static field, which
        // inventoryCheck reads for its message and sound settings.
        new InventoryCheck(this);

        if (getConfig().getBoolean("AutoUpdate")) {
            new Updater(this, 85946, this.getFile(), Updater.UpdateType.DEFAULT, false);
        }
    }

    public void onDisable() {

    }
}

/* Stand-in for the Minecraft server's part: loads the plugin jar and plays a few of a player's actions through it. */
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.inventory.ItemStack;

public class Example {

    public static void main(String[] args) throws Exception {
        Server server = new Server(Files.createTempDirectory("plugins").toFile());
        server.loadPlugin(new File(args[0]));

        World world = new World("world");
        Player player = new Player("Steve", world);
        ItemStack pickaxe = new ItemStack(Material.DIAMOND_PICKAXE);
        pickaxe.addEnchantment(Enchantment.LOOT_BONUS_BLOCKS, 3);
        player.setItemInHand(pickaxe);

        for (Material type : new Material[] {Material.DIAMOND_ORE, Material.LAPIS_ORE, Material.GRASS, Material.STONE}) {
            Block block = new Block(world, type);
            server.getPluginManager().callEvent(new BlockBreakEvent(block, player));
            System.out.println("Broke " + type + "; the block is now " + block.getType());
        }
        for (Event event : new Event[] {new FoodLevelChangeEvent(player, 19), new EntityDamageEvent(player)}) {
            server.getPluginManager().callEvent(event);
            // Calling isCancelled on a plain Event compiles only against these stubs, where Event
            // holds the flag; in Bukkit the method belongs to Cancellable.
            System.out.println(event.getClass().getSimpleName() + " cancelled: " + event.isCancelled());
        }
        for (String command : new String[] {"nv", "nv", "pmreload"}) {
            System.out.println("/" + command);
            server.dispatchCommand(player, command);
        }

        System.out.println("Inventory: " + Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).collect(Collectors.toList()));
        System.out.println("Messages: " + player.getMessages());
    }
}

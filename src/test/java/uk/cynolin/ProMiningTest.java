/*
 * Each test loads the built plugin from target/classes into a fresh stub Server on a temporary
 * plugins folder, drives it with block breaks, other events and commands through one Player, and
 * then checks the block, the inventory, the world's dropped items and the messages and sounds the
 * player recorded. Config changes are made as text edits of the default config.yml, written into
 * the plugin's data folder before the server starts. The updater tests run a local HTTP server
 * whose address reaches the plugin through the updater.host property, which the @After method
 * clears again.
 */
package uk.cynolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * Loads the plugin into the stand-in server as a server does, then plays each feature through it.
 */
public class ProMiningTest {

    /**
     * Each test gets its own plugins folder, so a config written by one test never reaches
     * another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Server server;
    /**
     * Tests that need an empty inventory, a clean message list or another world replace this
     * player partway through; the world name "world" is the one the world-list config edits
     * target.
     */
    private Player player = new Player("Steve", new World("world"));
    private HttpServer http;

    @After
    public void stopUpdateHost() {
        // Clearing the property keeps a later test from reaching a server stopped here; stop(0)
        // stops without waiting for open exchanges.
        System.clearProperty("updater.host");
        if (http != null) {
            http.stop(0);
        }
    }

    /** Loads the plugin; each pair of texts given is replaced in the default config first. */
    private void load(String... replacements) throws Exception {
        // With no replacements nothing is written, and startSavesConfigAndSetsEveryCommand relies
        // on this to see the plugin create the file itself.
        if (replacements.length > 0) {
            // Every call starts again from the default config in the build output, so edits from
            // an earlier load in the same test are lost.
            String config = new String(Files.readAllBytes(Paths.get("target/classes/config.yml")), StandardCharsets.UTF_8);
            // Arguments are old and new text in pairs; an odd count throws at replacements[i + 1],
            // and old text that is not found leaves the config unchanged without any error.
            for (int i = 0; i < replacements.length; i += 2) {
                config = config.replace(replacements[i], replacements[i + 1]);
            }
            Files.createDirectories(config().getParent());
            Files.write(config(), config.getBytes(StandardCharsets.UTF_8));
        }
        // A new server on each call means a second load in one test starts a second plugin that
        // reads the new config, while the first server is simply dropped.
        server = new Server(folder.getRoot());
        server.loadPlugin(new File("target/classes"));
    }

    private Path config() {
        // The data folder is the plugins folder plus the name from plugin.yml, which these tests
        // take to be ProMining.
        return folder.getRoot().toPath().resolve("ProMining/config.yml");
    }

    private void hold(Enchantment enchantment, int level) {
        ItemStack tool = new ItemStack(Material.DIAMOND_PICKAXE);
        tool.addEnchantment(enchantment, level);
        player.setItemInHand(tool);
    }

    private Block breakBlock(Material type) {
        return breakBlock(type, (byte) 0);
    }

    /**
     * The data byte, such as 14 for the wool tests, is carried into the stub's drops as the item's
     * durability.
     */
    private Block breakBlock(Material type, byte data) {
        Block block = new Block(player.getWorld(), type);
        block.setData(data);
        // The block is returned so callers can see whether a listener set it to AIR or left it as
        // it was.
        server.getPluginManager().callEvent(new BlockBreakEvent(block, player));
        return block;
    }

    /**
     * Returning the same event lets a test check isCancelled in one expression.
     */
    private <E extends Event> E fire(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    /** Asserts that the inventory holds one stack alone, of that type and an amount in the range. */
    private void assertInventory(Material type, int min, int max) {
        ItemStack[] contents = player.getInventory().getContents();
        assertEquals(type, contents[0].getType());
        assertTrue(contents[0].getAmount() + " not in " + min + ".." + max, contents[0].getAmount() >= min && contents[0].getAmount() <= max);
        assertNull(contents[1]);
    }

    private void assertEmptyInventory() {
        assertNull(player.getInventory().getContents()[0]);
    }

    // The features, one test each.

    @Test
    public void startSavesConfigAndSetsEveryCommand() throws Exception {
        load();
        assertTrue(Files.isRegularFile(config()));
        for (String command : new String[] {"nightvision", "nv", "pmreload"}) {
            // The stub returns true only when a loaded plugin declares the command and its
            // executor returns true.
            assertTrue(server.dispatchCommand(player, command));
        }
        // One reply for each of the three commands.
        assertEquals(3, player.getMessages().size());
    }

    @Test
    public void autoSmeltPutsFortuneScaledItemInInventory() throws Exception {
        load();
        hold(Enchantment.LOOT_BONUS_BLOCKS, 3);
        assertEquals(Material.AIR, breakBlock(Material.DIAMOND_ORE).getType());
        // With Fortune III the test accepts 1 to 3 diamonds, so it does not depend on the random
        // count.
        assertInventory(Material.DIAMOND, 1, 3);
    }

    @Test
    public void fortuneBlockComesBackScaledByFortune() throws Exception {
        // Auto inventory is turned off and the multiplier raised to 20; the upper bound of 60
        // below is 20 times Fortune level 3.
        load("UseAutoInventory: true", "UseAutoInventory: false", "FortuneMultiplier: 1", "FortuneMultiplier: 20");
        hold(Enchantment.LOOT_BONUS_BLOCKS, 3);
        assertEquals(Material.AIR, breakBlock(Material.GLOWSTONE).getType());
        assertInventory(Material.GLOWSTONE, 1, 60);
    }

    @Test
    public void brokenBlockGoesStraightToInventory() throws Exception {
        load();
        // The red wool data 14 has to survive as durability 14 on the item given.
        assertEquals(Material.AIR, breakBlock(Material.WOOL, (byte) 14).getType());
        assertInventory(Material.WOOL, 1, 1);
        assertEquals(14, player.getInventory().getContents()[0].getDurability());
    }

    @Test
    public void fullInventoryWarnsWithMessageAndSound() throws Exception {
        load();
        // 64 × 36 dirt fills every slot, as the full-inventory message that follows shows.
        player.getInventory().addItem(new ItemStack(Material.DIRT, 64 * 36));
        breakBlock(Material.STONE);
        assertEquals(Arrays.asList("§cYour inventory is full!"), player.getMessages());
        assertEquals(Arrays.asList(Sound.NOTE_PLING), player.getSounds());
        breakBlock(Material.DIAMOND_ORE);
        breakBlock(Material.GLOWSTONE);
        // With no enchanted tool in hand each break gives one item, and all three land in the
        // world as drops instead.
        assertEquals("[1 x STONE, 1 x DIAMOND, 1 x GLOWSTONE]", player.getWorld().getDroppedItems().toString());
    }

    @Test
    public void noHungerCancelsFoodLevelChange() throws Exception {
        load("NoHunger: false", "NoHunger: true");
        // 19 is the new food level the event carries.
        assertTrue(fire(new FoodLevelChangeEvent(player, 19)).isCancelled());
    }

    @Test
    public void noDamageCancelsDamageToPlayersOnly() throws Exception {
        load("NoDamage: false", "NoDamage: true");
        assertTrue(fire(new EntityDamageEvent(player)).isCancelled());
        // A plain Entity is not a Player, so its damage event stays uncancelled.
        assertFalse(fire(new EntityDamageEvent(new Entity(player.getWorld()))).isCancelled());
    }

    @Test
    public void nightVisionTogglesOnAndOff() throws Exception {
        load();
        server.dispatchCommand(player, "nv");
        assertTrue(player.hasPotionEffect(PotionEffectType.NIGHT_VISION));
        server.dispatchCommand(player, "nightvision");
        assertFalse(player.hasPotionEffect(PotionEffectType.NIGHT_VISION));
        // Both labels reach the same executor, which sends one message per toggle.
        assertEquals(2, player.getMessages().size());
    }

    @Test
    public void reloadAppliesTheEditedConfig() throws Exception {
        load();
        assertFalse(fire(new FoodLevelChangeEvent(player, 19)).isCancelled());
        // The whole config is replaced by one key, so every other key is now absent and reads as
        // false, 0 or an empty list.
        Files.write(config(), "NoHunger: true\n".getBytes(StandardCharsets.UTF_8));
        server.dispatchCommand(player, "pmreload");
        assertTrue(fire(new FoodLevelChangeEvent(player, 19)).isCancelled());
        // Only the reload sends a message; the two food events send none.
        assertEquals(1, player.getMessages().size());
    }

    @Test
    public void updaterDownloadsANewerFileIntoTheUpdateFolder() throws Exception {
        // HOST is replaced by serve with the real address; the last entry counts as newest, and
        // 1.10 is compared number by number, so it beats 1.9 where a string compare would not.
        serve("[{\"name\": \"ProMining v0.9\", \"downloadUrl\": \"HOST/old\"}, {\"name\": \"ProMining v1.10\", \"downloadUrl\": \"HOST/new\"}]");
        load("AutoUpdate: false", "AutoUpdate: true");
        // The download keeps the name of the file passed to the updater, here the classes folder
        // the plugin was loaded from.
        File update = new File(server.getUpdateFolderFile(), "classes");
        // The server answers /new with its own path, so reading "/new" shows that the newest
        // entry's URL was fetched.
        assertEquals("/new", new String(Files.readAllBytes(update.toPath()), StandardCharsets.UTF_8));
    }

    /** Serves the files list for project 85946 and, at any other path, the path itself as the file. */
    private void serve(String files) throws IOException {
        // Port 0 lets the system pick a free port, read back on the next line.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            // The project id must match the one the plugin sends; any other path is echoed back as
            // the file body.
            byte[] body = (uri.equals("/servermods/files?projectIds=85946") ? files.replace("HOST", host) : uri).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // Set before load, because the updater reads the property while the plugin is enabled.
        System.setProperty("updater.host", host);
    }

    // The rules the features rest on.

    @Test
    public void autoSmeltGivesOneWithoutFortuneOrWithFortuneAutoSmeltOff() throws Exception {
        load("FortuneMultiplier: 1", "FortuneMultiplier: 20");
        breakBlock(Material.IRON_ORE);
        assertInventory(Material.IRON_INGOT, 1, 1);

        // A new player starts with an empty inventory for the second half.
        player = new Player("Alex", player.getWorld());
        // This load starts again from the default config, so the multiplier edit above no longer
        // applies.
        load("FortuneAutoSmelt: true", "FortuneAutoSmelt: false");
        hold(Enchantment.LOOT_BONUS_BLOCKS, 3);
        breakBlock(Material.GOLD_ORE);
        assertInventory(Material.GOLD_INGOT, 1, 1);
    }

    @Test
    public void autoSmeltGivesLapisLazuliForLapisOre() throws Exception {
        load();
        breakBlock(Material.LAPIS_ORE);
        hold(Enchantment.LOOT_BONUS_BLOCKS, 3);
        breakBlock(Material.LAPIS_ORE);
        // Both breaks stack in slot 0, the first without Fortune and the second with Fortune III,
        // giving 2 to 4 in all.
        assertInventory(Material.INK_SACK, 2, 4);
        // Durability 4 on INK_SACK is the lapis lazuli dye.
        assertEquals(4, player.getInventory().getContents()[0].getDurability());
    }

    @Test
    public void creativePlayerGetsNothingAndTheBlockStays() throws Exception {
        load();
        player.setGameMode(GameMode.CREATIVE);
        // In creative mode the plugin leaves the block in place and gives nothing.
        assertEquals(Material.DIAMOND_ORE, breakBlock(Material.DIAMOND_ORE).getType());
        assertEmptyInventory();
    }

    @Test
    public void fortuneBlocksOnlyInListedWorldsAndOneWithoutFortune() throws Exception {
        load("UseAutoInventory: true", "UseAutoInventory: false");
        breakBlock(Material.MELON_BLOCK);
        assertInventory(Material.MELON_BLOCK, 1, 1);

        // The nether world is not in the config's fortune world list, so the glowstone stays and
        // nothing is given.
        player = new Player("Alex", new World("nether"));
        hold(Enchantment.LOOT_BONUS_BLOCKS, 3);
        assertEquals(Material.GLOWSTONE, breakBlock(Material.GLOWSTONE).getType());
        assertEmptyInventory();
    }

    @Test
    public void straightToInventoryDropsFollowSilkTouch() throws Exception {
        load();
        breakBlock(Material.GRASS);
        // Without Silk Touch grass gives dirt.
        assertInventory(Material.DIRT, 1, 1);

        player = new Player("Alex", player.getWorld());
        // Long grass is cleared to AIR but adds nothing to the inventory.
        assertEquals(Material.AIR, breakBlock(Material.LONG_GRASS).getType());
        assertEmptyInventory();

        hold(Enchantment.SILK_TOUCH, 1);
        breakBlock(Material.GRASS);
        assertInventory(Material.GRASS, 1, 1);
        breakBlock(Material.WOOL, (byte) 14);
        // The wool forms a second stack in slot 1 and still has its data 14.
        assertEquals(14, player.getInventory().getContents()[1].getDurability());
    }

    @Test
    public void straightToInventorySkipsBlacklistedWorlds() throws Exception {
        // The blacklist now names the player's world, so the block is left alone and nothing is
        // given.
        load("AutoInventoryBlackListWorlds: []", "AutoInventoryBlackListWorlds: [world]");
        assertEquals(Material.STONE, breakBlock(Material.STONE).getType());
        assertEmptyInventory();
    }

    @Test
    public void inventoryWithAnEmptySlotGivesNoWarning() throws Exception {
        load();
        // Two stacks fewer than the full-inventory test, so free slots remain.
        player.getInventory().addItem(new ItemStack(Material.DIRT, 64 * 34));
        breakBlock(Material.STONE);
        assertTrue(player.getMessages().isEmpty());
    }

    @Test
    public void nightVisionFromTheConsoleIsRefused() throws Exception {
        load();
        List<String> said = new ArrayList<>();
        // The method reference acts as a CommandSender that is not a Player, standing in for the
        // console.
        server.dispatchCommand(said::add, "nv");
        assertEquals(Arrays.asList("Only players can use /nv."), said);
    }

    @Test
    public void updaterLeavesAnOfferThatIsNotNewer() throws Exception {
        serve("[{\"name\": \"ProMining v0.9\", \"downloadUrl\": \"HOST/old\"}]");
        load("AutoUpdate: false", "AutoUpdate: true");
        // An offer that is not newer returns before mkdirs, so the update folder is never created.
        assertFalse(server.getUpdateFolderFile().exists());
    }
}

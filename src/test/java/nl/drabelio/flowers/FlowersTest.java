package nl.drabelio.flowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import nl.drabelio.flowers.commands.Commands;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Loads the plug-in from target/classes through the stand-in server, and plays as its one player. */
class FlowersTest {
    /**
     * Tests check only that a planted block is one of these plants, never which one lands where.
     */
    private static final Set<Material> FLOWERS = Set.of(Material.POPPY, Material.BLUE_ORCHID,
            Material.AZURE_BLUET, Material.OXEYE_DAISY, Material.ALLIUM);

    /**
     * A fresh folder per test, so a config.yml written by one test never reaches the next.
     */
    @TempDir
    Path folder;
    StandInServer server;
    /**
     * Receives every line the server sends to the player, in order, through output::add, so run
     * must clear it before each batch.
     */
    final List<String> output = new ArrayList<>();

    @BeforeEach
    void start() throws Exception {
        // Loads the compiled plug-in and its plugin.yml from target/classes, so the main classes
        // must be built before the tests run.
        server = new StandInServer(folder.toFile(), new File("target/classes"), output::add);
        // Grass from y 60 to 64 over x and z -20 to 20; clicks target the top layer at y 64, so
        // plants appear in the air at y 65.
        run("fill -20 60 -20 20 64 20 GRASS_BLOCK");
    }

    /** Runs console lines and returns what the player was sent meanwhile. */
    private List<String> run(String... lines) {
        // Clearing first drops messages left by setup or by earlier runs.
        output.clear();
        for (String line : lines) {
            server.console(line);
        }
        // A copy, so a later run clearing the shared list does not change what the caller holds.
        return new ArrayList<>(output);
    }

    private Material at(int x, int y, int z) {
        return server.getWorld().getBlockAt(x, y, z).getType();
    }

    private Path config() {
        return folder.resolve("plugins/Flowers/config.yml");
    }

    @Test
    void enablingWritesConfigAndRegistersCommandCompleterAndListener() throws Exception {
        // Enabling alone must have saved the default radius of 3.
        assertEquals("radius: 3", Files.readString(config()).trim());
        // A bare /flowers answers with help, completion reaches the plug-in's completer, and a
        // click with the starting golden axe plants a 3 by 3 patch of 9, which shows the listener
        // is registered.
        assertFalse(run("/flowers").isEmpty());
        assertEquals(List.of("reload"), run("tab /flowers re"));
        assertEquals(List.of("[action bar] 9 flowers have been grown!"), run("click 0 64 0"));
    }

    @Test
    void disablingSavesConfig() throws Exception {
        // Deleting the file first proves that the file found afterwards was written by onDisable,
        // not left from enabling.
        Files.delete(config());
        server.stop();
        assertEquals("radius: 3", Files.readString(config()).trim());
    }

    @Test
    void helpListsSubcommands() {
        // Joined into one string so each subcommand may appear on any line.
        String help = String.join("\n", run("/flowers"));
        for (String sub : List.of("setdiameter", "set", "flowers", "reload")) {
            assertTrue(help.contains("/flowers " + sub), sub);
        }
        // Calls the executor directly with a sender that is not a Player, which the console cannot
        // produce.
        List<String> console = new ArrayList<>();
        new Commands(null).onCommand(new CommandSender() {
            public void sendMessage(String message) {
                console.add(message);
            }

            public boolean hasPermission(String name) {
                return true;
            }
        }, new PluginCommand("flowers"), "flowers", new String[0]);
        assertTrue(console.get(0).endsWith("Only players can use this command"));
    }

    @Test
    void flowersListsEveryPatternWithItsDescription() {
        List<String> lines = run("/flowers flowers");
        // One line per pattern, nine in all, plus three other lines.
        assertEquals(3 + 9, lines.size());
        Main.FLOWER_TYPES.forEach((type, description) ->
                assertTrue(lines.contains(" - " + type.toLowerCase() + " \u00a77" + description), type));
    }

    @Test
    void reloadLoadsEditedRadiusForNewPlayers() throws Exception {
        // Edits the file behind the plug-in; only reload should pick up radius 5.
        Files.writeString(config(), "radius: 5\n");
        assertTrue(run("/flowers reload").get(0).endsWith("The config has reloaded!"));
        // Reload must not overwrite the edited value with the default.
        assertEquals("radius: 5", Files.readString(config()).trim());
        // A 5 by 5 patch, 25 blocks, shows the click now uses radius 5.
        assertEquals(List.of("[action bar] 25 flowers have been grown!"), run("click 0 64 0"));
    }

    @Test
    void setChoosesWhatTheNextClickPlants() {
        assertTrue(run("/flowers set GRASS").get(0).endsWith("You changed your flower-type to \u00a77GRASS"));
        run("click 0 64 0");
        // Radius 3 covers x and z from -1 to 1 around the clicked block, one layer up at y 65.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                assertEquals(Material.GRASS, at(x, 65, z));
            }
        }
    }

    @Test
    void setdiameterAndSetradiusSizeTheCube() {
        // The reply speaks of radius, and the number acts as the side of the square: 5 gives 5
        // times 5, 25 blocks.
        assertTrue(run("/flowers setdiameter 5").get(0).endsWith("You changed the radius from 3 to 5"));
        assertEquals(List.of("[action bar] 25 flowers have been grown!"), run("click 0 64 0"));
        // Clears the 5 by 5 patch first; setradius, which the completion for se does not offer,
        // then sets side 2, so 4 blocks.
        run("fill -20 65 -20 20 65 20 AIR", "/flowers setradius 2");
        assertEquals(List.of("[action bar] 4 flowers have been grown!"), run("click 0 64 0"));
    }

    @Test
    void tabCompletesSubcommandsThenPatterns() {
        // Subcommands come back filtered by prefix in this order; pattern matches are compared as
        // a set, and a trailing space lists all nine patterns.
        assertEquals(List.of("setdiameter", "set"), run("tab /flowers se"));
        assertEquals(Set.of("water", "waterblocks"), Set.copyOf(run("tab /flowers set wa")));
        assertEquals(9, run("tab /flowers set ").size());
    }

    @Test
    void goldenAxePlantsPatternOnGroundAndTellsCount() {
        assertEquals(List.of("[action bar] 9 flowers have been grown!"), run("click 0 64 0"));
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                assertTrue(FLOWERS.contains(at(x, 65, z)));
                // Nothing may be planted two blocks above the ground.
                assertEquals(Material.AIR, at(x, 66, z));
            }
        }
        // x 2 is one past the edge of the radius-3 patch.
        assertEquals(Material.AIR, at(2, 65, 0));
    }

    @Test
    void rejectsUnknownTypeAndTooLargeDiameter() {
        // Each refused command must leave the settings unchanged, which the click below checks
        // with its count of 9.
        assertTrue(run("/flowers set roses").get(0).endsWith("This is not a valid type!"));
        assertTrue(run("/flowers setdiameter 31").get(0).endsWith("Max. radius is 30 blocks!"));
        assertTrue(run("/flowers setdiameter x").get(0).endsWith("This is not a valid number!"));
        assertEquals(List.of("[action bar] 9 flowers have been grown!"), run("click 0 64 0"));
        assertTrue(FLOWERS.contains(at(0, 65, 0)));
    }

    @Test
    void eachSubcommandNeedsItsPermission() throws Exception {
        run("deop");
        assertTrue(run("/flowers set grass").get(0).endsWith("You are not allowed to change your flower-type"));
        assertTrue(run("/flowers setdiameter 5").get(0).endsWith("You are not allowed to change your diameter"));
        // The edited file shows that the refused reload really did not load: the click still gives
        // 9.
        Files.writeString(config(), "radius: 5\n");
        assertTrue(run("/flowers reload").get(0).endsWith("You are not allowed to reload the config"));
        assertEquals(List.of("[action bar] 9 flowers have been grown!"), run("click 0 64 0"));
        assertTrue(FLOWERS.contains(at(0, 65, 0)));
    }

    @Test
    void onlyRightClickWithGoldenAxeOnBlockPlants() {
        // A click without a block is a right click in the air; it, and the left click below, must
        // do nothing.
        assertTrue(run("click").isEmpty());
        server.click(Action.LEFT_CLICK_BLOCK, server.getWorld().getBlockAt(0, 64, 0));
        // Holding dirt, even a right click on a block plants nothing.
        assertTrue(run("hold DIRT", "click 0 64 0").isEmpty());
        assertEquals(Material.AIR, at(0, 65, 0));
    }

    @Test
    void landPatternsNeedTheirGroundAndAirWaterPatternsNeedWater() {
        // Sand at 0 64 0 refuses the land pattern there, the water at 1 65 0 is left alone, and -1
        // 65 0 still gets a flower.
        run("fill 0 64 0 0 64 0 SAND", "fill 1 65 0 1 65 0 WATER", "click 0 64 0");
        assertEquals(Material.AIR, at(0, 65, 0));
        assertEquals(Material.WATER, at(1, 65, 0));
        assertTrue(FLOWERS.contains(at(-1, 65, 0)));

        // Clicking 10 64 0 spans x 9 to 11; the water pattern fills the water at 9 65 0 with coral
        // or seagrass and skips the air at 10 65 0.
        run("fill 9 65 0 9 65 0 WATER", "/flowers set water", "click 10 64 0");
        assertTrue(Set.of(Material.BUBBLE_CORAL, Material.BRAIN_CORAL, Material.HORN_CORAL, Material.FIRE_CORAL,
                Material.TUBE_CORAL, Material.SEAGRASS).contains(at(9, 65, 0)));
        assertEquals(Material.AIR, at(10, 65, 0));
    }

    @Test
    void clearRemovesPlantsAndRefillsWater() {
        run("fill 0 65 0 0 65 0 POPPY", "fill 1 65 0 1 65 0 SEAGRASS", "fill -1 65 0 -1 65 0 WATER", "/flowers set clear");
        // 7 is the count reported for this mix of a poppy, seagrass, water and six air blocks.
        assertEquals(List.of("[action bar] 7 flowers have been grown!"), run("click 0 64 0"));
        assertEquals(Material.AIR, at(0, 65, 0));
        assertEquals(Material.WATER, at(1, 65, 0));
        assertEquals(Material.WATER, at(-1, 65, 0));
    }

    @Test
    void secondClickReplacesExistingPatch() {
        // Grass first, then the flower pattern on the same spot: all 9 positions must be replaced.
        run("/flowers set grass", "click 0 64 0", "/flowers set flowers");
        assertEquals(List.of("[action bar] 9 flowers have been grown!"), run("click 0 64 0"));
        assertTrue(FLOWERS.contains(at(0, 65, 0)));
    }

    @Test
    void evenSizeExtendsOneBlockMoreOnPositiveSide() {
        // Side 4 around x 10 covers x 8 to 11, two blocks below the centre and one above; z -2 is
        // inside and z 2 outside.
        run("/flowers set grass", "/flowers setdiameter 4", "click 10 64 0");
        assertEquals(Material.AIR, at(7, 65, 0));
        for (int x = 8; x <= 11; x++) {
            assertEquals(Material.GRASS, at(x, 65, -2));
        }
        assertEquals(Material.AIR, at(12, 65, 0));
        assertEquals(Material.AIR, at(10, 65, 2));
    }
}

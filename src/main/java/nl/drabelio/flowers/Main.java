/*
 * Plugin entry point: on enable it wires the flowers command executor and tab completer, makes
 * sure the config holds a radius default, creates the per-player settings store and registers the
 * interaction listener that does the planting. FLOWER_TYPES is the shared catalogue of pattern
 * names that the command handler validates against and lists for players, and that tab completion
 * offers.
 */
package nl.drabelio.flowers;

import java.util.HashMap;
import java.util.Map;

import nl.drabelio.flowers.commands.Commands;
import nl.drabelio.flowers.commands.tabComplete;
import nl.drabelio.flowers.listeners.Events;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private PlayerSettings playerSettings;

    @Override
    public void onEnable() {
        this.register();

        FileConfiguration config = this.getConfig();
        // Writes radius 3 into the saved file only when the key is missing, because copyDefaults
        // copies absent defaults and saveConfig persists them; PlayerSettings reads this value
        // each time it creates a player's entry.
        config.addDefault("radius", 3);
        config.options().copyDefaults(true);
        this.saveConfig();

        playerSettings = new PlayerSettings(this);

        Bukkit.getServer().getPluginManager().registerEvents(new Events(this), this);

        getLogger().info( "Better Bonemeal has been enabled!");
    }

    @Override
    public void onDisable() {
        this.saveConfig();
        getLogger().info("Better Bonemeal has been disabled");
    }

    public void register() {
        Commands cmd = new Commands(this);
        getCommand("flowers").setExecutor(cmd);
        getCommand("flowers").setTabCompleter(new tabComplete());

    }

    public PlayerSettings getPlayerSettings() {
        return playerSettings;
    }

    /**
     * Keys are upper case while stored player types and the planting switch use lower case, so
     * every caller lowercases them; as a HashMap it lists entries in hash order, not the order
     * they are put here.
     */
    public static Map<String, String> FLOWER_TYPES = new HashMap<String, String>(){
        {
            put("FLOWERS", "A random assortment of flowers.");
            put("MIX", "A random assortment of flowers and grass.");
            put("GRASS", "Random grass patches.");
            put("ULTIMATE", "Generates a very eccentric, beautiful flower patch.");
            put("CLEAR", "Removes all flowers and grass");
            put("NATURAL", "Generates a natural looking grass patch.");
            put("DESERT", "A mix of dead bushes and cacti.");
            put("WATER", "Plants random water plants.");
            put("WATERBLOCKS", "Places coral blocks.");
        }
    };
}

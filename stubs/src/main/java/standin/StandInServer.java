/*
 * Stand-in server, not a game server: loads one plug-in through its plugin.yml, enables it, and lets one
 * player type commands, tab-complete and click blocks of one in-memory world from a console.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final World world = new World();
    private final Player player;
    private final Consumer<String> output;
    private final JavaPlugin plugin;

    /** Loads the plug-in from a jar or a classes folder, with its data folder under plugins/ in folder. */
    public StandInServer(File folder, File pluginFile, Consumer<String> output) throws Exception {
        this.output = output;
        player = new Player(output);
        player.getInventory().setItemInMainHand(new ItemStack(Material.GOLDEN_AXE));
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        ((Map<String, Object>) description.getOrDefault("commands", Map.of()))
                .keySet().forEach(command -> commands.put(command.toLowerCase(), new PluginCommand(command)));
        // Each new server replaces the last, which lets every test build its own; Bukkit's
        // setServer throws once a server is set.
        Bukkit.setServer(this);
        plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(name, new File(folder, "plugins/" + name), commands);
        plugin.onEnable();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld() {
        return world;
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Runs one console line: see the README for the lines it takes. */
    public void console(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "tab" -> tabComplete(line.substring(line.indexOf('/') + 1)).forEach(output);
            case "click" -> click(words.length == 4 ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR,
                    words.length == 4 ? block(words) : null);
            case "hold" -> player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[1])));
            case "fill" -> box(words, block -> block.setType(Material.valueOf(words[7])));
            case "count" -> {
                Map<Material, Integer> counts = new TreeMap<>();
                box(words, block -> counts.merge(block.getType(), 1, Integer::sum));
                counts.forEach((material, count) -> output.accept(material + " " + count));
            }
            case "op" -> player.setOp(true);
            case "deop" -> player.setOp(false);
            default -> {
                if (line.startsWith("/")) {
                    dispatch(line.substring(1));
                } else {
                    output.accept("Unknown console line: " + line);
                }
            }
        }
    }

    private void dispatch(String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        // The result is ignored; Bukkit first checks the command's declared permission and sends
        // its usage message when the executor returns false.
        command.getExecutor().onCommand(player, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /** A trailing space gives an empty last argument. */
    private List<String> tabComplete(String partial) {
        String[] parts = partial.split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase());
        List<String> completions = command == null || command.getTabCompleter() == null ? null
                : command.getTabCompleter().onTabComplete(player, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        // A missing completer or a null result gives no completions, where Bukkit falls back to
        // matching player names.
        return completions == null ? List.of() : completions;
    }

    public void click(Action action, Block block) {
        pluginManager.callEvent(new PlayerInteractEvent(player, action, player.getInventory().getItemInMainHand(), block));
    }

    private Block block(String[] words) {
        return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private void box(String[] words, Consumer<Block> action) {
        int[] c = Arrays.stream(words, 1, 7).mapToInt(Integer::parseInt).toArray();
        for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++) {
            for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++) {
                for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++) {
                    action.accept(world.getBlockAt(x, y, z));
                }
            }
        }
    }

    /** Reads console lines from standard input until "stop" or its end; the server's folder is the working one. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        StandInServer server = new StandInServer(new File("."), new File(args.length > 0 ? args[0] : "target/flowers.jar"), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.console(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.stop();
    }
}

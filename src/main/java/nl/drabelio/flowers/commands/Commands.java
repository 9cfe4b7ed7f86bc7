/*
 * Handles /flowers for players. With no arguments it prints help, with one it lists pattern types
 * or reloads the config, and with two it stores a pattern type or area size in the sender's
 * PlayerSettings entry, which the interaction listener reads when planting. Each branch checks its
 * own permission and reports problems with the error prefix instead of returning false.
 */
package nl.drabelio.flowers.commands;

import nl.drabelio.flowers.Main;
import nl.drabelio.flowers.listeners.Events;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    Main plugin;
    public Commands(Main instance)
    {
        this.plugin = instance;
    }

    Events ev = new Events(plugin);
    String pref = ChatColor.WHITE + "[ " + ChatColor.DARK_PURPLE + "" + ChatColor.BOLD +"Flowers" + ChatColor.WHITE +  " ] ";
    String error = pref + ChatColor.RED + ChatColor.BOLD +"Error: " + ChatColor.WHITE;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Every flowers invocation returns true, even unknown subcommands or more than two
        // arguments, so Bukkit's usage message appears only for other command names routed to this
        // executor.
        if(cmd.getName().equalsIgnoreCase("flowers")){
            // Console and command blocks are turned away because every setting is keyed by a
            // player's UUID.
            if(!(sender instanceof Player)){
                sender.sendMessage(error + "Only players can use this command");
                return true;
            }
            Player p = (Player) sender;
            if(args.length == 0){
                if(sender instanceof Player){
                    p.sendMessage(pref + "Commands:");
                    p.sendMessage("");
                    p.sendMessage(" - /flowers setdiameter " + ChatColor.GRAY + ChatColor.BOLD + "[diameter]");
                    p.sendMessage(ChatColor.GRAY + "        Change diameter in nr. of blocks");

                    p.sendMessage(" - /flowers set " + ChatColor.GRAY + ChatColor.BOLD + "[type]");
                    p.sendMessage(ChatColor.GRAY + "        Change type of flower");

                    p.sendMessage(" - /flowers flowers");
                    p.sendMessage(ChatColor.GRAY + "        Shows all possible flowers mixes/types");

                    p.sendMessage(" - /flowers reload");
                    p.sendMessage(ChatColor.GRAY + "        Reload the config");
                }
            }else if(args.length == 1){
                if(args[0].equalsIgnoreCase("flowers")){
                    p.sendMessage("");
                    p.sendMessage(pref + "All posible flower types: ");
                    p.sendMessage("");
                    // Each key is shown lowercased, the form that set stores and the listener
                    // matches; the &7 in the format becomes gray through
                    // translateAlternateColorCodes, and HashMap iteration decides the order.
                    Main.FLOWER_TYPES.forEach((type, description) -> {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format(" - %s &7%s", type.toLowerCase(), description)));
                    });
                }else if(args[0].equalsIgnoreCase("reload")){
                    if(p.hasPermission("bonemeal.reload")){
                        // Re-reads the file, but players who already have an entry keep the radius
                        // they were created with.
                        plugin.reloadConfig();
                        p.sendMessage(pref + "The config has reloaded!");
                    }else{
                        p.sendMessage(error + "You are not allowed to reload the config");
                    }
                }
            }else if(args.length == 2){
                if(args[0].equalsIgnoreCase("set")){
                    if(p.hasPermission("bonemeal.use")){
                        String type = args[1];
                        // Case-insensitive match against the catalogue; a hit returns at once, so
                        // reaching the error below means no key matched, e.g. "Mix" is stored as
                        // mix while "roses" is rejected.
                        for (String key : Main.FLOWER_TYPES.keySet()) {
                            if(key.equalsIgnoreCase(type)){
                                // Pattern names are matched in lower case when planting
                                plugin.getPlayerSettings().getPlayer(p.getUniqueId()).setFlowerType(type.toLowerCase());
                                p.sendMessage(pref + "You changed your flower-type to " + ChatColor.GRAY + type);
                                return true;
                            }
                        }
                        p.sendMessage(error + "This is not a valid type!");
                    }else{
                        p.sendMessage(error + "You are not allowed to change your flower-type");
                    }
                }else if(args[0].equalsIgnoreCase("setdiameter") || args[0].equalsIgnoreCase("setradius")){
                    if(p.hasPermission("bonemeal.setdiameter")){
                        int diameter;
                        try {
                            // Non-numeric input such as "ten" is rejected here before any setting
                            // is touched.
                            diameter = Integer.parseInt(args[1]);
                        } catch (NumberFormatException e) {
                            p.sendMessage(error + "This is not a valid number!");
                            return true;
                        }
                        // getPlayer creates the entry if absent, so for a first-time player old is
                        // the config radius.
                        int old = plugin.getPlayerSettings().getPlayer(p.getUniqueId()).getRadius();

                        // Only the upper bound is checked. The listener uses the stored value as a
                        // cube's edge length, so 30 scans 27,000 positions, while zero or a
                        // negative value yields no positions and plants nothing.
                        if(diameter > 30){
                            p.sendMessage(error + "Max. radius is 30 blocks!");
                        }else{
                            plugin.getPlayerSettings().getPlayer(p.getUniqueId()).setRadius(diameter);
                            p.sendMessage(pref + "You changed the radius from " + old + " to " + diameter);
                        }
                    }else{
                        p.sendMessage(error + "You are not allowed to change your diameter");
                    }
                }
            }
            return true;
        }


        return false;
    }
}

/*
 * Supplies tab completions for /flowers: the first argument completes from the four subcommand
 * names and, after set, the second completes from the lowercased pattern names. Matching is a
 * case-sensitive prefix test. An empty list means no suggestions, while returning null for other
 * commands leaves completion to Bukkit's default.
 */
package nl.drabelio.flowers.commands;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import nl.drabelio.flowers.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class tabComplete implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if(command.getName().equalsIgnoreCase("flowers")){
            List<String> subCommands = Arrays.asList("setdiameter", "set", "flowers", "reload");
            Set<String> flowerTypes = Main.FLOWER_TYPES.keySet();

            List<String> fList = Lists.newArrayList();

            if(args.length == 1){
                for (String s : subCommands) {
                    if(s.startsWith(args[0])){
                        fList.add(s);
                    }
                }
            }

            if(args.length == 2){
                if(args[0].equalsIgnoreCase("set")){
                    for (String s : flowerTypes) {
                        // Typing "wa" yields water and waterblocks; typing "WA" yields nothing
                        // because only the candidate is lowercased.
                        if(s.toLowerCase().startsWith(args[1])){
                            fList.add(s.toLowerCase());
                        }
                    }
                }
            }

            return fList;
        }
        return null;
    }
}

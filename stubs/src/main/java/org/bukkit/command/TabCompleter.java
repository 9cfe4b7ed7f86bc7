/* Stand-in for the Bukkit server API: only what the plug-in and the stand-in server call. */
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}

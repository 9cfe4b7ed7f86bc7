/* Stand-in for the Bukkit server API: only what the plug-in and the stand-in server call. */
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();
}

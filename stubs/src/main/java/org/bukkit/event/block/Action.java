/* Stand-in for the Bukkit server API: only what the plug-in and the stand-in server call. */
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK, LEFT_CLICK_BLOCK
}

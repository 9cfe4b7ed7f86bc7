/* Stand-in for the Bukkit server API: only what the plug-in and the stand-in server call. */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/** One world kept in memory: a block that was never set is AIR. */
public class World {
    private final Map<String, Block> blocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(new Location(this, x, y, z)));
    }
}

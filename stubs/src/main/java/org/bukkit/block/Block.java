/* Stand-in for the Bukkit server API: only what the plug-in and the stand-in server call. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;

public class Block {
    private final Location location;
    private Material type = Material.AIR;
    private BlockData data = new BlockData() {};

    public Block(Location location) {
        this.location = location;
    }

    public Material getType() {
        return type;
    }

    /** Tall grass stands two blocks high, so its data tells which half this block is. */
    public void setType(Material type) {
        this.type = type;
        this.data = type == Material.TALL_GRASS ? new HalfData() : new BlockData() {};
    }

    public Location getLocation() {
        return location;
    }

    public BlockData getBlockData() {
        return data;
    }

    private static class HalfData implements Bisected {
        private Half half = Half.BOTTOM;

        @Override
        public void setHalf(Half half) {
            this.half = half;
        }
    }
}

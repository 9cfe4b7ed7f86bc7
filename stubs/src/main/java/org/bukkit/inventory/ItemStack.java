/* Stand-in for the Bukkit server API: only what the plug-in and the stand-in server call. */
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
    private final Material type;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && other.type == type;
    }
}

/*
 * Turns a right-click on a block with a golden axe in the main hand into a planting pass. The
 * player's stored pattern name picks a weighted pool of plants and the ground materials allowed
 * under them. _getSquare lists every block position in a cube around the clicked block, and
 * _fillWith clears or plants the block above each qualifying position. The flowers and
 * underwaterBlocks lists tell _fillWith which existing blocks to clear and whether a pick belongs
 * in air or water, and the planted count goes to the action bar.
 */
package nl.drabelio.flowers.listeners;

import java.util.ArrayList;
import java.util.Random;

import nl.drabelio.flowers.ActionBarAPI;
import nl.drabelio.flowers.Main;
import nl.drabelio.flowers.PlayerSettings;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.Bisected;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Events implements Listener {
    private Main plugin;
    public Events(Main instance)
    {
        this.plugin = instance;
    }

    String error = "[" + ChatColor.RED + ChatColor.BOLD + " Error " + ChatColor.WHITE + "]  ";
    String pref = ChatColor.WHITE + "[ " + ChatColor.DARK_AQUA + "" + ChatColor.BOLD +"Parkour" + ChatColor.WHITE +  " ] ";
    /**
     * Land growth: any of these found above a ground block is removed before replanting, and a
     * pick from this list is dropped where the spot holds water.
     */
    private final ArrayList<Material> flowers = new ArrayList<Material>() {{
        add(Material.POPPY);
        add(Material.BLUE_ORCHID);
        add(Material.AZURE_BLUET);
        add(Material.OXEYE_DAISY);
        add(Material.ALLIUM);
        add(Material.TALL_GRASS);
        add(Material.GRASS);
        add(Material.CACTUS);
        add(Material.DEAD_BUSH);
        add(Material.ORANGE_TULIP);
        add(Material.PINK_TULIP);
        add(Material.RED_TULIP);
        add(Material.WHITE_TULIP);
    }};
    /**
     * Coral and seagrass: found above a ground block they are turned back into water, and a pick
     * from this list is dropped where the spot holds air.
     */
    private final ArrayList<Material> underwaterBlocks = new ArrayList<Material>() {{
        add(Material.BUBBLE_CORAL_BLOCK);
        add(Material.BUBBLE_CORAL_FAN);
        add(Material.BUBBLE_CORAL);
        add(Material.BRAIN_CORAL_BLOCK);
        add(Material.BRAIN_CORAL_FAN);
        add(Material.BRAIN_CORAL);
        add(Material.FIRE_CORAL_BLOCK);
        add(Material.FIRE_CORAL_FAN);
        add(Material.FIRE_CORAL);
        add(Material.HORN_CORAL_BLOCK);
        add(Material.HORN_CORAL_FAN);
        add(Material.HORN_CORAL);
        add(Material.TUBE_CORAL_BLOCK);
        add(Material.TUBE_CORAL_FAN);
        add(Material.TUBE_CORAL);
        add(Material.SEAGRASS);
    }};

    @EventHandler
    public void FlowerRightClickEvent(PlayerInteractEvent event) {
        ItemStack item = event.getItem();
        Player p = event.getPlayer();
        // An off-hand event passes only when its item matches the main-hand stack. Both
        // right-click actions are accepted, but the clicked-block check below stops air clicks.
        if (item != null
                && item.isSimilar(p.getInventory().getItemInMainHand())
                && item.getType() == Material.GOLDEN_AXE
                && (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)
        ) {
            if (event.getClickedBlock() == null)
                return;

            Location center = event.getClickedBlock().getLocation();

            int radius = plugin.getPlayerSettings().getPlayer(p.getUniqueId()).getRadius();

            PlayerSettings.PlayerSetting playerSetting = plugin.getPlayerSettings().getPlayer(event.getPlayer().getUniqueId());
            String type = playerSetting.getFlowerType();

            ArrayList<Material> blocks = new ArrayList<>();
            ArrayList<Material> bottomBlocks = new ArrayList<>();

            // Repeated entries weight the random pick: in natural, grass and air each have a 2 in
            // 5 chance and azure bluet 1 in 5; in desert each plant has 1 in 6 and air 4 in 6. An
            // air pick still counts as planted.
            switch (type){
                case "flowers":
                    blocks.add(Material.POPPY);
                    blocks.add(Material.BLUE_ORCHID);
                    blocks.add(Material.AZURE_BLUET);
                    blocks.add(Material.OXEYE_DAISY);
                    blocks.add(Material.ALLIUM);
                    bottomBlocks.add(Material.GRASS_BLOCK);
                    break;

                case "mix":
                    blocks.add(Material.GRASS);
                    blocks.add(Material.BLUE_ORCHID);
                    blocks.add(Material.AZURE_BLUET);
                    blocks.add(Material.OXEYE_DAISY);
                    blocks.add(Material.ALLIUM);
                    bottomBlocks.add(Material.GRASS_BLOCK);
                    break;

                // The ten entries left are poppy, blue orchid, azure bluet, oxeye daisy, allium,
                // grass and the four tulips.
                case "ultimate":
                    // Copy so the shared flower list stays complete
                    blocks = new ArrayList<>(flowers);
                    blocks.remove(Material.DEAD_BUSH);
                    blocks.remove(Material.CACTUS);
                    blocks.remove(Material.TALL_GRASS);
                    bottomBlocks.add(Material.GRASS_BLOCK);
                    break;

                case "natural":
                    blocks.add(Material.GRASS);
                    blocks.add(Material.GRASS);
                    blocks.add(Material.AZURE_BLUET);
                    blocks.add(Material.AIR);
                    blocks.add(Material.AIR);
                    bottomBlocks.add(Material.GRASS_BLOCK);
                    break;

                case "grass":
                    blocks.add(Material.GRASS);
                    bottomBlocks.add(Material.GRASS_BLOCK);
                    break;

                case "desert":
                    blocks.add(Material.DEAD_BUSH);
                    blocks.add(Material.CACTUS);
                    blocks.add(Material.AIR);
                    blocks.add(Material.AIR);
                    blocks.add(Material.AIR);
                    blocks.add(Material.AIR);
                    bottomBlocks.add(Material.SAND);
                    break;

                // Picks only air, so listed plants above sand, dirt or grass are removed and
                // listed coral becomes water; the count is the number of spots left empty.
                case "clear":
                    blocks.add(Material.AIR);
                    bottomBlocks.add(Material.SAND);
                    bottomBlocks.add(Material.DIRT);
                    bottomBlocks.add(Material.GRASS_BLOCK);
                    break;

                // This pool and the waterblocks one contain only underwaterBlocks entries, so they
                // plant only where water already sits above sand, dirt or grass.
                case "water":
                    blocks.add(Material.BUBBLE_CORAL);
                    blocks.add(Material.BRAIN_CORAL);
                    blocks.add(Material.HORN_CORAL);
                    blocks.add(Material.FIRE_CORAL);
                    blocks.add(Material.TUBE_CORAL);
                    blocks.add(Material.SEAGRASS);
                    bottomBlocks.add(Material.SAND);
                    bottomBlocks.add(Material.DIRT);
                    bottomBlocks.add(Material.GRASS_BLOCK);
                    break;

                case "waterblocks":
                    blocks.add(Material.BUBBLE_CORAL_BLOCK);
                    blocks.add(Material.BRAIN_CORAL_BLOCK);
                    blocks.add(Material.HORN_CORAL_BLOCK);
                    blocks.add(Material.FIRE_CORAL_BLOCK);
                    blocks.add(Material.TUBE_CORAL_BLOCK);
                    blocks.add(Material.SEAGRASS);
                    bottomBlocks.add(Material.SAND);
                    bottomBlocks.add(Material.DIRT);
                    bottomBlocks.add(Material.GRASS_BLOCK);
                    break;

                // An unknown name leaves both lists empty, so no ground block matches in _fillWith
                // and the action bar reports 0.
                default:
                    p.sendMessage(error + "This flower pattern is not supported in the current build." );
                    break;
            }

            int count = _fillWith(blocks, _getSquare(center, radius), bottomBlocks);
            ActionBarAPI.sendActionBar(p, count + ""+ ChatColor.GREEN + ChatColor.BOLD + " flowers have been grown!");
        }
    }

    /**
     * Plants on the block above every location whose own block is in bottomBlocks, returning how
     * many spots received a pick. Dry spots never take underwater plants; watery spots never take
     * listed land plants or air.
     */
    private int _fillWith(ArrayList<Material> givenBlocks, ArrayList<Location> locations, ArrayList<Material> bottomBlocks) {
        int count = 0;
        for (Location l : locations) {
            // Only positions whose own block is one of the pattern's ground materials are used,
            // and the plant goes one block higher.
            if(bottomBlocks.contains(l.getBlock().getType())){
                Location blockOnTopLocation = new Location(l.getWorld(), l.getX(), l.getBlockY()+1, l.getZ());
                Material blockOnTop = blockOnTopLocation.getBlock().getType();

                // Clearing happens before the pick, and the air test below reads the block's
                // current type, so a removed plant is replaced in the same pass.
                if(flowers.contains(blockOnTop)){
                    blockOnTopLocation.getBlock().setType(Material.AIR);
                }

                // blockOnTop still holds the coral type after this reset, so neither branch below
                // runs and the spot stays plain water until a later pass.
                if(underwaterBlocks.contains(blockOnTop)){
                    blockOnTopLocation.getBlock().setType(Material.WATER);
                }

                if(blockOnTopLocation.getBlock().getType() == Material.AIR){
                    Random rand = new Random();
                    // Uniform pick, so duplicate entries raise a material's odds; the pool is
                    // never empty here because every pattern with ground materials also has
                    // plants.
                    Material randomBlock = givenBlocks.get(rand.nextInt(givenBlocks.size()));
                    // An underwater pick in air is dropped rather than redrawn, so the spot stays
                    // unchanged and uncounted.
                    if(underwaterBlocks.contains(randomBlock)){
                        continue;
                    }

                    count++;
                    // Tall grass spans two blocks, so the block above the planting spot is set as
                    // well.
                    if(randomBlock == Material.TALL_GRASS){
                        Location doubleBlockOnTop = new Location(l.getWorld(), l.getX(), blockOnTopLocation.getBlockY()+1, l.getZ());

                        blockOnTopLocation.getBlock().setType(Material.TALL_GRASS);
                        doubleBlockOnTop.getBlock().setType(Material.TALL_GRASS);

                        if (blockOnTopLocation.getBlock().getBlockData() instanceof Bisected) {
                            Bisected bisected_top = (Bisected) doubleBlockOnTop.getBlock().getBlockData();

                            bisected_top.setHalf(Bisected.Half.TOP);
                        } else {
                            System.out.println("Not a top/bottom block! " + blockOnTopLocation.getBlock().getType().toString());
                        }
                    }
                    else{
                        blockOnTopLocation.getBlock().setType(randomBlock);
                    }
                }  else if(blockOnTop == Material.WATER){
                    Random rand = new Random();
                    Material randomBlock = givenBlocks.get(rand.nextInt(givenBlocks.size()));
                    // Land plants and air are dropped in water without a redraw, and the spot is
                    // not counted.
                    if(flowers.contains(randomBlock) || randomBlock == Material.AIR){
                        continue;
                    }

                    count++;
                    blockOnTopLocation.getBlock().setType(randomBlock);
                }
            }
        }
        return count;
    }

    /**
     * radius is the cube's edge length. radius/2 uses integer division, so 3 spans center-1 to
     * center+1 on each axis (27 positions), while 4 spans center-2 to center+1, one block
     * off-center toward lower coordinates. The cube also extends up and down, so ground above and
     * below the clicked block is scanned, and zero or negative values give an empty list.
     */
    private ArrayList<Location> _getSquare(Location center, int radius) {
        ArrayList<Location> locationList = new ArrayList<>();

        int x1 = center.getBlockX() - radius/2;
        int y1 = center.getBlockY() - radius/2;
        int z1 = center.getBlockZ() - radius/2;

        /**
         * We build a cube of blocks
         */
        for (int i_y = 0; i_y < radius; i_y ++) {

            // For the X
            for (int i_x = 0; i_x < radius; i_x ++) {
                // For the Z
                for (int i_z = 0; i_z < radius; i_z ++) {
                    // Add the location

                    locationList.add(new Location(center.getWorld(), x1 + i_x, y1 + i_y, z1 + i_z));
                }
            }
        }
        return locationList;
    }
}

/*
 * Keeps each player's chosen pattern name and area size in memory, keyed by UUID. getPlayer
 * creates an entry on first access, so callers always get an object back, and nothing here
 * persists or removes entries.
 */
package nl.drabelio.flowers;

import java.util.HashMap;
import java.util.UUID;

public class PlayerSettings {
    private final Main main;
    private final HashMap<UUID, PlayerSetting> playerSelectedFlowerMap;


    public PlayerSettings(Main main) {
        this.main = main;
        this.playerSelectedFlowerMap = new HashMap<>();
    }

    public boolean hasPlayer(UUID playerUuid) {
        return playerSelectedFlowerMap.containsKey(playerUuid);
    }

    public PlayerSetting getPlayer(UUID uuid) {
        if (!hasPlayer(uuid)) {
            playerSelectedFlowerMap.put(uuid, new PlayerSetting());
        }
        return playerSelectedFlowerMap.get(uuid);
    }

    public class PlayerSetting {

        /**
         * Lower case so it matches a case in the listener's pattern switch.
         */
        private String flowerType = "flowers";
        /**
         * Read from the config when the entry is created, so a later reload leaves existing
         * players' sizes unchanged.
         */
        private int radius = main.getConfig().getInt("radius");

        public String getFlowerType() {
            return this.flowerType;
        }

        public void setFlowerType(String flowerType) {
            this.flowerType = flowerType;
        }

        public int getRadius() {
            return this.radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }
    }
}

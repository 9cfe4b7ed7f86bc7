/* Stand-in for the Bukkit server API: only what the plug-in and the stand-in server call. */
package org.bukkit.entity;

import java.util.UUID;
import java.util.function.Consumer;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** A player whose messages go to one output; it holds every permission while op. */
public class Player implements CommandSender {
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Consumer<String> output;
    private boolean op = true;

    public Player(Consumer<String> output) {
        this.output = output;
    }

    @Override
    public void sendMessage(String message) {
        output.accept(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        /** Action-bar text goes on a line of its own, marked as such. */
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            String text = BaseComponent.toPlainText(components);
            output.accept(type == ChatMessageType.ACTION_BAR ? "[action bar] " + text : text);
        }
    }
}

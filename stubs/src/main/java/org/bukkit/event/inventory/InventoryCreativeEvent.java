// Stand-in for the Bukkit API (see README.md): fired when a player in creative mode spawns an item.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

public class InventoryCreativeEvent extends InventoryClickEvent {
	public InventoryCreativeEvent(Player player) {
		super(player);
	}
}

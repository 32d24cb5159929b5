// Stand-in for the Bukkit API (see README.md): fired when a player clicks in an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

public class InventoryClickEvent {
	private final Player player;

	public InventoryClickEvent(Player player) {
		this.player = player;
	}

	public Player getWhoClicked() {
		return player;
	}
}

// Stand-in for the Bukkit API (see README.md): an inventory that a player has open.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
	private final Player player;

	public InventoryView(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}

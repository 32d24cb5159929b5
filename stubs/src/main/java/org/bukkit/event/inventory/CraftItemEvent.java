// Stand-in for the Bukkit API (see README.md): fired when a player takes a crafting result.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

public class CraftItemEvent extends InventoryClickEvent {
	public CraftItemEvent(Player player) {
		super(player);
	}
}

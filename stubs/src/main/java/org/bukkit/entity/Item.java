// Stand-in for the Bukkit API (see README.md): an item lying in the world.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item {
	private final ItemStack stack;
	private boolean dead;

	public Item(ItemStack stack) {
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	/** Takes the item out of the world. */
	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}
}

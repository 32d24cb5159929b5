// Stand-in for the Bukkit API (see README.md): a player's inventory, its slots numbered from 0.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	public int getSize() {
		return slots.length;
	}

	/** The live stack in the slot; null for an empty slot. */
	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	/** Tops up similar stacks to 64 first, then fills empty slots. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			// Every type stacks to 64 here and what does not fit is dropped; Bukkit uses each
			// material's maximum stack size and returns the leftovers.
			int left = item.getAmount();
			for (int pass = 0; pass < 2; pass++)
				for (int i = 0; i < slots.length && left > 0; i++) {
					if (pass == 1 && slots[i] == null) {
						slots[i] = item.clone();
						slots[i].setAmount(0);
					}
					if (item.isSimilar(slots[i])) {
						int moved = Math.min(left, 64 - slots[i].getAmount());
						slots[i].setAmount(slots[i].getAmount() + moved);
						left -= moved;
					}
				}
		}
	}

	/** Takes the amount of each item from similar stacks. */
	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++)
				if (item.isSimilar(slots[i])) {
					int taken = Math.min(left, slots[i].getAmount());
					slots[i].setAmount(slots[i].getAmount() - taken);
					left -= taken;
					if (slots[i].getAmount() == 0)
						slots[i] = null;
				}
		}
	}

	public boolean contains(Material material) {
		for (ItemStack stack : slots)
			if (stack != null && stack.getType() == material)
				return true;
		return false;
	}
}

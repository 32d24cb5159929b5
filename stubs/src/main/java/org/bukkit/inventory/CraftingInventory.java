// Stand-in for the Bukkit API (see README.md): a crafting grid, with the result it offers.
package org.bukkit.inventory;

public class CraftingInventory {
	private ItemStack result;

	public CraftingInventory(ItemStack result) {
		this.result = result;
	}

	public ItemStack getResult() {
		return result;
	}

	public void setResult(ItemStack result) {
		this.result = result;
	}
}

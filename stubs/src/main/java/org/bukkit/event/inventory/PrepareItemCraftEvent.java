// Stand-in for the Bukkit API (see README.md): fired when a crafting grid matches a recipe, before
// its result is offered.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

public class PrepareItemCraftEvent {
	private final Recipe recipe;
	private final InventoryView view;
	private final CraftingInventory inventory;

	public PrepareItemCraftEvent(Recipe recipe, Player player, ItemStack result) {
		this.recipe = recipe;
		this.view = new InventoryView(player);
		this.inventory = new CraftingInventory(result);
	}

	public Recipe getRecipe() {
		return recipe;
	}

	public boolean isRepair() {
		// Always false here; Bukkit reports whether the craft is a repair.
		return false;
	}

	public InventoryView getView() {
		return view;
	}

	public CraftingInventory getInventory() {
		return inventory;
	}
}

// Stand-in for the Bukkit API (see README.md): a recipe whose ingredients may lie anywhere in the grid.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<ItemStack> ingredients = new ArrayList<ItemStack>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		return addIngredient(ingredient, 0);
	}

	public ShapelessRecipe addIngredient(Material ingredient, int data) {
		// No limit of nine ingredients here; Bukkit throws IllegalArgumentException past nine.
		ingredients.add(new ItemStack(ingredient, 1, (short) data));
		return this;
	}

	public ItemStack getResult() {
		return result.clone();
	}

	public List<ItemStack> getIngredientList() {
		List<ItemStack> copy = new ArrayList<ItemStack>();
		for (ItemStack ingredient : ingredients)
			copy.add(ingredient.clone());
		return copy;
	}
}

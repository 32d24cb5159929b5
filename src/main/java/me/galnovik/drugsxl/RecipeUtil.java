/*
 * Tests two Bukkit recipes for equal content: the result is checked first, then, only when both
 * are shapeless, their ingredient lists are compared as multisets.
 */
package me.galnovik.drugsxl;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;

/**
 * Compares recipes by what they hold. The server hands PrepareItemCraftEvent its own copy of a
 * recipe, so the object that the plugin registered cannot be compared by identity.
 */
public class RecipeUtil {

	/**
	 * True when both recipes give the same result (type, data, amount and meta) and, for
	 * shapeless recipes, take the same ingredients in any order. False when either is null, as
	 * the drug recipes are with automatic drugs on.
	 */
	public static boolean areEqual(Recipe recipe1, Recipe recipe2) {
		if (recipe1 == null || recipe2 == null
				|| !recipe1.getResult().equals(recipe2.getResult())) {
			return false;
		}
		if (recipe1 instanceof ShapelessRecipe
				&& recipe2 instanceof ShapelessRecipe) {
			// Each ingredient of recipe2 removes one equal stack from a fresh copy of recipe1's
			// list, so the list that was returned is never changed. Example: [A, A, B] against [A,
			// B, A] gives three successful removals and an empty list, so true; against [A, B],
			// one A is left over, so false.
			List<ItemStack> left = new ArrayList<ItemStack>(
					((ShapelessRecipe) recipe1).getIngredientList());
			for (ItemStack ingredient : ((ShapelessRecipe) recipe2)
					.getIngredientList()) {
				if (!left.remove(ingredient)) {
					return false;
				}
			}
			return left.isEmpty();
		}
		return false;
	}
}

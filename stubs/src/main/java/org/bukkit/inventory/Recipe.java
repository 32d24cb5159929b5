// Stand-in for the Bukkit API (see README.md): a crafting recipe.
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();
}

// Stand-in for the Bukkit API (see README.md): the server's state that plug-ins reach, its players,
// recipes, scheduler and plug-in manager. Host runs it.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final List<Player> online = new ArrayList<Player>();
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final List<ShapelessRecipe> recipes = new ArrayList<ShapelessRecipe>();

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public List<Player> getOnlinePlayers() {
		return online;
	}

	/** Keeps the server's own copy, as a server does: plug-ins are handed that copy, not theirs. */
	public void addRecipe(ShapelessRecipe recipe) {
		// Bukkit's addRecipe takes any Recipe and returns whether it was added; this one takes
		// only a ShapelessRecipe and returns nothing.
		ShapelessRecipe copy = new ShapelessRecipe(recipe.getResult().clone());
		for (ItemStack ingredient : recipe.getIngredientList())
			copy.addIngredient(ingredient.getType(), ingredient.getDurability());
		recipes.add(copy);
	}

	/** The player of that name, known from then on, with a place of its own. */
	Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, new Location(players.size(), 64, 0)));
	}
}

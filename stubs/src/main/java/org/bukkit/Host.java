// Stand-in for a Minecraft server (see README.md): it loads each jar in plugins/ by its plugin.yml,
// enables it, then takes one player action or console command a line from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Host {
	private final Server server = new Server();
	private final PluginManager events = server.getPluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final CommandSender console = message -> System.out.println("[console] " + message);

	/** Starts a server in folder: loads and enables the jars in its plugins/. */
	public Host(File folder) throws Exception {
		Bukkit.setServer(server);
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			Map<String, Object> description;
			try (JarFile file = new JarFile(jar)) {
				description = new Yaml().load(file.getInputStream(file.getEntry("plugin.yml")));
			}
			ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Host.class.getClassLoader());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
					.getDeclaredConstructor().newInstance();
			String name = (String) description.get("name");
			plugin.init(name, new File(folder, "plugins/" + name));
			events.plugins.put(name, plugin);
			Object named = description.get("commands");
			if (named instanceof Map)
				for (Object command : ((Map<?, ?>) named).keySet())
					commands.put(command.toString().toLowerCase(), plugin);
			plugins.add(plugin);
			plugin.onEnable();
		}
	}

	public static void main(String[] args) throws Exception {
		Host host = new Host(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			host.run(line);
		host.run("stop");
	}

	/** Carries out one line: a console command or a player's action. */
	public void run(String line) {
		String[] w = line.trim().split(" +");
		try {
			switch (w[0]) {
			case "":
				return;
			case "tick":
				// Time moves only when a tick line asks for it; each tick runs the scheduler, then
				// every online player. A server ticks by itself.
				for (int i = Integer.parseInt(w[1]); i > 0; i--) {
					server.getScheduler().tick();
					for (Player p : server.getOnlinePlayers())
						p.tick();
				}
				return;
			case "stop":
				for (JavaPlugin plugin : plugins) {
					plugin.onDisable();
					server.getScheduler().cancel(plugin);
				}
				return;
			case "console":
				command(console, line.trim().substring(8));
				return;
			case "join":
				server.getOnlinePlayers().add(server.player(w[1]));
				events.callEvent(new PlayerJoinEvent(server.player(w[1])));
				return;
			case "op":
				server.player(w[1]).op = true;
				return;
			case "perm":
				server.player(w[1]).permissions.add(w[2]);
				return;
			case "show":
				server.player(w[1]).show();
				return;
			}
			Player p = server.player(w[0]);
			Inventory inv = p.getInventory();
			switch (w[1]) {
			case "say":
				AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(p, line.trim().substring(w[0].length() + 5));
				events.callEvent(chat);
				// The event is fired on the calling thread and printed here as <name> message. A
				// server fires player chat asynchronously and formats it with the event's format
				// string.
				System.out.println("<" + p.getName() + "> " + chat.getMessage());
				return;
			case "hold":
				p.held = Integer.parseInt(w[2]);
				return;
			case "sneak":
				p.sneaking = w[2].equals("on");
				return;
			case "use":
				// Every use is a right click in the air with no block, whatever the player faces.
				events.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
				return;
			case "eat":
				if (p.getItemInHand().getType() != Material.AIR) {
					events.callEvent(new PlayerItemConsumeEvent(p, p.getItemInHand().clone()));
					// The item is taken whether or not a listener cancelled the event; a server
					// keeps the item when the event is cancelled.
					takeOne(inv, p.held);
				}
				return;
			case "craft":
				craft(p, Arrays.copyOfRange(w, 2, w.length));
				return;
			case "pickup":
				PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(p, new Item(given(w)));
				events.callEvent(pickup);
				if (!pickup.isCancelled())
					inv.addItem(pickup.getItem().getItemStack());
				else if (!pickup.getItem().isDead())
					System.out.println(pickup.getItem().getItemStack() + " stays on the ground");
				return;
			case "creative":
				events.callEvent(new InventoryCreativeEvent(p));
				inv.addItem(given(w));
				return;
			case "click":
				events.callEvent(new InventoryClickEvent(p));
				return;
			}
			if (w[1].startsWith("/"))
				command(p, line.trim().substring(w[0].length() + 1));
			else
				System.out.println("? " + line);
		} catch (RuntimeException e) {
			System.out.println("? " + line + ": " + e);
		}
	}

	/** AMOUNT items of ID[:DATA]. */
	private static ItemStack item(String id, String amount) {
		String[] s = id.split(":");
		return new ItemStack(Material.getMaterial(Integer.parseInt(s[0])), Integer.parseInt(amount),
				(short) (s.length > 1 ? Integer.parseInt(s[1]) : 0));
	}

	/** The items that w names from w[2] on: ID[:DATA] [AMOUNT], one if no amount. */
	private static ItemStack given(String[] w) {
		return item(w[2], w.length > 3 ? w[3] : "1");
	}

	/** Type and data, what a crafting grid goes by. */
	private static String kind(ItemStack stack) {
		return stack.getType() + ":" + stack.getDurability();
	}

	/** Takes one item out of the slot, and returns it. */
	private static ItemStack takeOne(Inventory inv, int slot) {
		ItemStack stack = inv.getItem(slot), one = stack.clone();
		one.setAmount(1);
		stack.setAmount(stack.getAmount() - 1);
		if (stack.getAmount() == 0)
			inv.setItem(slot, null);
		return one;
	}

	private void command(CommandSender sender, String text) {
		if (sender instanceof Player)
			events.callEvent(new PlayerCommandPreprocessEvent((Player) sender, text));
		String[] w = text.substring(1).split(" +");
		JavaPlugin plugin = commands.get(w[0].toLowerCase());
		if (plugin != null)
			plugin.onCommand(sender, new Command(w[0].toLowerCase()), w[0], Arrays.copyOfRange(w, 1, w.length));
		else if (w[0].equals("give"))
			server.player(w[1]).getInventory().addItem(given(w));
		else
			sender.sendMessage("Unknown command.");
	}

	/**
	 * The player puts one item of each ID[:DATA] from the inventory into the crafting grid. The
	 * recipe of those ingredients is offered, through PrepareItemCraftEvent; a result that is not
	 * AIR is taken, using the ingredients up. Otherwise the player gets them back.
	 */
	private void craft(Player p, String[] ids) {
		List<ItemStack> grid = new ArrayList<ItemStack>();
		List<String> wanted = new ArrayList<String>();
		ItemStack result = new ItemStack(Material.AIR);
		Inventory inv = p.getInventory();
		for (String id : ids) {
			ItemStack want = item(id, "1");
			int slot = 0;
			while (slot < inv.getSize() && (inv.getItem(slot) == null || !kind(inv.getItem(slot)).equals(kind(want))))
				slot++;
			if (slot == inv.getSize()) {
				System.out.println(p.getName() + " has no " + id);
				inv.addItem(grid.toArray(new ItemStack[0]));
				return;
			}
			grid.add(takeOne(inv, slot));
			wanted.add(kind(want));
		}
		wanted.sort(null);
		// Only shapeless recipes are matched, on sorted type and data, so grid order never counts;
		// a server also matches shaped recipes.
		for (ShapelessRecipe recipe : server.recipes) {
			List<String> has = new ArrayList<String>();
			for (ItemStack ingredient : recipe.getIngredientList())
				has.add(kind(ingredient));
			has.sort(null);
			if (has.equals(wanted)) {
				PrepareItemCraftEvent prepare = new PrepareItemCraftEvent(recipe, p, recipe.getResult().clone());
				events.callEvent(prepare);
				result = prepare.getInventory().getResult();
				break;
			}
		}
		if (result.getType() == Material.AIR) {
			System.out.println(p.getName() + " is offered nothing");
			inv.addItem(grid.toArray(new ItemStack[0]));
		} else {
			events.callEvent(new CraftItemEvent(p));
			inv.addItem(result);
		}
	}
}

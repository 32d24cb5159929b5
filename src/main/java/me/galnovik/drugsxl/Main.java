package me.galnovik.drugsxl;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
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
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public final class Main extends JavaPlugin implements Listener {
	FileConfiguration config;
	File cfile;
	protected static final String FuckOff = null;
	/**
	 * A player is in a set from taking a dose until the scheduled removal, death or a caffeine
	 * reset. Membership blocks a repeat dose and drives the chat slurs and particles. Chat reads
	 * the sets and pslur off the main thread, so they are concurrent.
	 */
	HashSet<Player> pAFK;
	Set<Player> pMeth;
	Set<Player> pCoke;
	Set<Player> pWeed;
	Set<Player> pLoveDrug;
	Set<Player> pCaffeine;
	Set<Player> pAcid;
	Set<Player> pMeridiem;
	Set<Player> pShrooms;
	Set<Player> pGoodShrooms;

	/**
	 * Display names read from Drugs.<DRUG>.name in onEnable, with & colour codes already turned
	 * into § codes. They are written onto stacks by setName, and the non-automatic use path
	 * compares the held stack's display name against meth.
	 */
	String cocaine, meth, weed, ecstasy, caffeine, acid, cyanide, meridiem, shrooms, goodshrooms;
	/**
	 * Shown when a use is refused. meth, weed and meridiem send theirs when a required tool is
	 * missing from the inventory; the shrooms pair is sent only on the name-gated path, when the
	 * player already has nausea.
	 */
	String meth_error, weed_error, meridiem_error, shrooms_error, goodshrooms_error;
	/**
	 * Sent when the player is still in the matching dose set. For shrooms and goodshrooms on the
	 * automatic path, the check is an active CONFUSION effect instead, because that path keeps no
	 * set for them.
	 */
	String cocaine_toohigh, meth_toohigh, weed_toohigh, ecstasy_toohigh, caffeine_toohigh, acid_toohigh, cyanide_toohigh, meridiem_toohigh, shrooms_toohigh, goodshrooms_toohigh;
	/**
	 * Sent after a dose is consumed. caffeine_message is also sent when a caffeine pill clears the
	 * other drugs.
	 */
	String cocaine_message, meth_message, weed_message, ecstasy_message, caffeine_message, acid_message, cyanide_message, meridiem_message, shrooms_message, goodshrooms_message;
	/**
	 * Get-permissions. A player without one is skipped by every renaming scan, and
	 * onPlayerPrepareCraft blanks the matching recipe's result for that player.
	 */
	String cocaine_permission, meth_permission, weed_permission, ecstasy_permission, caffeine_permission, acid_permission, cyanide_permission, meridiem_permission, shrooms_permission, goodshrooms_permission;
	/**
	 * cocaine_slurtext is pasted inside a regex character class and weed_slurtext is used as a
	 * replaceAll replacement string, so characters such as ], ^, $ or a backslash keep their regex
	 * meaning.
	 */
	String cocaine_slurtext, weed_slurtext;
	/**
	 * ecs to ecs7 hold entries 0 to 7 of the ecstasy slur-text list, read by fixed index in
	 * onEnable and combined into emoticon prefixes and suffixes by onPlayerChat.
	 */
	String ecs, ecs1, ecs2, ecs3, ecs4, ecs5, ecs6, ecs7;
	/**
	 * Use-permissions, checked together with isSneaking before any dose is taken.
	 */
	String cocaine_usepermission, meth_usepermission, weed_usepermission, ecstasy_usepermission, caffeine_usepermission, acid_usepermission, cyanide_usepermission, meridiem_usepermission, shrooms_usepermission, goodshrooms_usepermission;
	String acid_trip;
	String caffeine_burntout;
	String poison_breadpermission;

	/**
	 * Short aliases for the potion types used by the effect methods. CONFUSION is the nausea
	 * screen wobble and INCREASE_DAMAGE is strength.
	 */
	final PotionEffectType NAUSEA = PotionEffectType.CONFUSION;
	final PotionEffectType SPEED = PotionEffectType.SPEED;
	final PotionEffectType RES = PotionEffectType.DAMAGE_RESISTANCE;
	final PotionEffectType REGEN = PotionEffectType.REGENERATION;
	final PotionEffectType HUNGER = PotionEffectType.HUNGER;
	final PotionEffectType STR = PotionEffectType.INCREASE_DAMAGE;
	final PotionEffectType JUMP = PotionEffectType.JUMP;
	final PotionEffectType SLOW = PotionEffectType.SLOW;
	final PotionEffectType SLOWD = PotionEffectType.SLOW_DIGGING;
	final PotionEffectType POISON = PotionEffectType.POISON;
	final PotionEffectType BLIND = PotionEffectType.BLINDNESS;
	final PotionEffectType NVISION = PotionEffectType.NIGHT_VISION;
	final PotionEffectType HASTE = PotionEffectType.FAST_DIGGING;
	final PotionEffectType WEAK = PotionEffectType.WEAKNESS;
	final PotionEffectType GLOW = PotionEffectType.GLOWING;

	/**
	 * Recipes compared against the crafting grid in onPlayerPrepareCraft. The single-item drug
	 * recipes are built only when automatic drugs are off and stay null otherwise. bread_recipe
	 * and the meth recipes are always built.
	 */
	ShapelessRecipe cocaine_recipe, weed_recipe, ecstasy_recipe, caffeine_recipe, acid_recipe, cyanide_recipe, meridiem_recipe, shrooms_recipe, goodshrooms_recipe, bread_recipe;
	/**
	 * One recipe per meth quality. Each one's result differs only in its lore line, so the recipe
	 * used decides which effect the meth later gives.
	 */
	ShapelessRecipe cheapmeth_recipe, badmeth_recipe, okmeth_recipe, finemeth_recipe, expensivemeth_recipe, qualitymeth_recipe;

	/**
	 * Raw list from Drugs.ECSTASY.slur-text. onEnable casts its first eight elements to String
	 * into ecs to ecs7.
	 */
	List<?> ecstasy_slurtext;

	/**
	 * Legacy numeric item ids, resolved through Material.getMaterial(int) wherever a stack is
	 * matched or built.
	 */
	int cocaine_id, meth_id, weed_id, ecstasy_id, caffeine_id, acid_id, cyanide_id, meridiem_id, shrooms_id, goodshrooms_id;
	/**
	 * Data values compared against ItemStack.getDurability. onEnable stores them after a cast to
	 * short, so a configured 40000 becomes -25536 and matches no real stack.
	 */
	int cocaine_data, meth_data, weed_data, ecstasy_data, caffeine_data, acid_data, cyanide_data, meridiem_data, shrooms_data, goodshrooms_data;
	/**
	 * Prices read from config in onEnable.
	 */
	int cocaine_price, meth_price, weed_price, ecstasy_price, caffeine_price, acid_price, cyanide_price, meridiem_price, shrooms_price, goodshrooms_price;

	int pipe_id, pipe_data, paper_id, paper_data, lighter_id, lighter_data, straw_id, straw_data;
	int pipe_price, paper_price, lighter_price, straw_price;
	/**
	 * auto mirrors Settings.automatic-drugs. It picks between the renaming listeners and the
	 * name-gated use path.
	 */
	boolean auto, quick_drugs;

	/**
	 * Per-drug switches for the chat distortion in onPlayerChat. A false value leaves the player's
	 * text alone even while pslur names that drug.
	 */
	boolean cocaine_slur, meth_slur, weed_slur, ecstasy_slur, caffeine_slur, acid_slur, meridiem_slur, shrooms_slur, goodshrooms_slur;
	/**
	 * When true, the drug's effect method also adds CONFUSION. For shrooms this matters for repeat
	 * doses, because those are refused while CONFUSION is active.
	 */
	boolean cocaine_nausea, meth_nausea, weed_nausea, cyanide_nausea, ecstasy_nausea, acid_nausea, meridiem_nausea, shrooms_nausea, goodshrooms_nausea, caffeine_nausea;

	/**
	 * Holds one slur key per player: "none", "meth", "coke", "weed", "caffeine", "ecstasy",
	 * "acid", "meridiem", "shrooms" or "goodshrooms". Each dose overwrites the key, so after
	 * cocaine then weed only the weed distortion applies, even though both sets still hold the
	 * player.
	 */
	Map<Player, String> pslur = new ConcurrentHashMap<Player, String>();
	/**
	 * Location where the player last took acid. The caffeine reset and the delayed good-trip call
	 * play a RECORD_PLAY effect with data 0 there, at the spot where the acid record effect was
	 * started.
	 */
	HashMap<Player, Location> lastAcid = new HashMap<Player, Location>();

	/**
	 * Template stacks built once in onEnable. The renamed ones are recipe results when automatic
	 * drugs are off, and the six meth stacks are the quality recipe results.
	 */
	ItemStack cocaine_renamed, bad_meth, cheap_meth, ok_meth, fine_meth, expensive_meth, quality_meth;
	ItemStack weed_renamed, ecstasy_renamed, caffeine_renamed, acid_renamed, cyanide_renamed, meridiem_renamed, shrooms_renamed, goodshrooms_renamed;

	/**
	 * Plain bread with the poisoned lore line. It is both the bread recipe's result and the
	 * reference that onPlayerEat compares against.
	 */
	ItemStack poison_bread;

	/**
	 * Taken from the static Bukkit accessor when the plugin object is constructed. It is used only
	 * to reach the scheduler.
	 */
	Server server = Bukkit.getServer();
	Plugin plugin = Bukkit.getPluginManager().getPlugin("Main");
	/**
	 * Default value for Drugs.ECSTASY.slur-text. It has exactly eight entries because onEnable
	 * reads indexes 0 to 7.
	 */
	String ecstasylist[] = { ":)", ":D", "(:", ":3", "c:", "<3", "<333", "<33333" };
	/**
	 * The index is the meth quality. onPlayerUse maps 0 to 5 onto the bad, cheap, ok, fine,
	 * expensive and very-good effects, with pMeth removal after 1200, 600, 1800, 2400, 2400 and
	 * 2400 ticks. The lore literals in onEnable and onCommand must equal these strings exactly.
	 */
	String meth_qualities[] = { "§cBad Quality", "§bCheap Quality", "§7OK Quality",
			"§9Fine Quality", "§eExpensive Quality", "§aVery Good Quality" };

	RecipeUtil ut = new RecipeUtil();

	/**
	 * Each addDefault registers a fallback value. copyDefaults(true) followed by saveConfig then
	 * writes any key missing from config.yml into the file, while values already there stay
	 * unchanged. onEnable calls this first, so every getConfig read afterwards finds a value.
	 */
	public void loadConfiguration() {
		System.out.println("[DrugsXL] Loading config file...");

		// The header is written at the top of config.yml by the following saveConfig and explains
		// each key to server owners.
		getConfig().options().header(
				"Plugin Information\r\n"
				+ "\n"
				+ "Hi! Thanks for downloading this plugin! As you can see, \n"
				+ "this plugin has pretty awesome stuff. You probably came here to change some values and\n"
				+ "stuff. Well, you came to the right place. \n"
				+ "\n"
				+ "The 'automatic-drugs' field (which is under 'settings') is probably the most important. It's whether or not you want your drugs to automatically rename/be usable.\n"
				+ "This is useful for servers who want the ability to have, for example, Cactus Green, AND Marijuana.\n"
				+ "This field's default value is true. Set it to false if you want to disable it.\n"
				+ "When disabled, you simply have to put the drug's item in a crafting table. It will turn it into a real, renamed, usable drug.\n"
				+ "\n"
				+ "The 'acid-trip' field (which is under 'settings') is the kind of trip you want Acid to have. It takes either 'good', or 'bad'.\n"
				+ "\n"
				+ "Its default value is false. Set it to true to enable it.\n"
				+ "\n"
				+ "The 'poison-bread-permission' field, which is under settings, is the permission required to poison bread with cyanide.\n"
				+ "\n"
				+ "The 'name' field is where you set a drug's name!\n"
				+ "Example: &2Marijuana\n"
				+ "\n"
				+ "The 'message' field is what is sent to you when you used a drug!\n"
				+ "Example: \"You just smoked some Marijuana!\"\n"
				+ "\n"
				+ "The 'error' field is the error sent to you when you don't have the required materials to use that drug.\n"
				+ "This only applies to Meth, Weed, Meridiem, and both Shrooms, whose error is sent when you already have nausea.\n"
				+ "Example: \"You need a flint and steel to smoke this!\"\n"
				+ "\n"
				+ "The 'tooHigh' field is the message sent to you when you try to take a drug that you're still under the influence of.\n"
				+ "Example: \"You're too high to smoke Marijuana!\"\n"
				+ "\n"
				+ "The 'nausea' field is whether or not nausea is enabled for this drug. true or false."
				+ "The 'use-permission' field is the permission a user is required to have before using this drug.\n"
				+ "Example: drugsxl.use.marijuana\n"
				+ "\n"
				+ "The 'get-permission' field is the permission a user is required to have before creating a drug with a crafting table, or getting\n"
				+ "the drug automatically renamed in his hands.\n"
				+ "Example: drugsxl.get.marijuana\n"
				+ "\n"
				+ "The 'burntOut' field, which only applies to Caffeine Pills, is the message given to the Player when he's burnt out.\n"
				+ "Example: \"You're burnt out!\"\n"
				+ "\n"
				+ "The 'slur' field, which doesn't apply to Cyanide, is whether or not you want this drug to affect your chat text. If you need to see this in action,\n"
				+ "then simply head over to the plugin page and read about it, or click on the video plugin review!\n"
				+ "It will be set to true by default. Set it to false if you want to disable it.\n"
				+ "\n"
				+ "The 'slur-text' field, which only applies to Marijuana, Cocaine, and Ecstasy, is the kind of speech slurs you want.\n"
				+ "Each drug have a different kind of speech slur, so the input isn't the same for all of them.\n"
				+ "\n"
				+ "Marijuana's slur-text is simply a word, or a phrase. By default, it's '.. uh.. ', and it will replace all spaces with this piece of text.\n"
				+ "\n"
				+ "Cocaine's slur-text is multiple characters. Those are the characters you want to replace with &k (magical text). By default, it's set to 0-9aeiouyAEIOUY.\n"
				+ "This means that every number and all vowels will be affected by the &k text. If you know Java Regex, you can use it.\n"
				+ "If you wanted to use the whole alphabet, you could do a-z. It's recommended you just list out all the letters, though.\n"
				+ "Cocaine's slur letters are CASE SENSITIVE! So don't forget to put the upper case versions of your added letters!\n"
				+ "Note: Do NOT put special characters in Cocaine's speech slur list!\n"
				+ "\n"
				+ "Ecstasy's slur-text is simply a list of emoticons. Yes, that sounds silly, but that's what Ecstasy's slur is.\n"
				+ "To make a list of emoticons, you need to simply use a list format. Like this:\n"
				+ "slur-text:\n"
				+ "- ':D'\n"
				+ "- '(:'\n"
				+ "- 'You can use text'\n"
				+ "- 'if you're feeling fancy'\n"
				+ "- 'just never'\n"
				+ "- 'add new items'\n"
				+ "- 'they will not come in action'\n"
				+ "- 'only the 8 first. (counting 0 to 7)'\n"
				+ "That's simply it! Ecstasy will randomly put these emoticons before, and after the user's text if they're on ecstasy.\n"
				+ "When changing text in ecstasy, always put 'single quotes' around it. It will ensure safety. If not, you will most likely\n"
				+ "get 'null' instead of your emoticon.\n"
				+ "\n"
				+ "The 'item-id' field is the ITEM ID for the said drug.\n"
				+ "The 'item-data' field is a bit more complicated. It's the item's data.\n"
				+ "Usually, 'data' stays at 0. But, on some items, like dyes, wood, and leaves, they will have a value.\n"
				+ "If you're familiar with worldedit, then you'll understand what I mean. See, let's say I wanted some birch wood plank as my drug.\n"
				+ "I would put this:\n"
				+ "item-id: 5\n"
				+ "item-data: 2\n"
				+ "The DATA would be 2, because it's the second item of the wooden planks family.\n"
				+ "It's the same as saying in worldedit '//set 5:2'\n"
				+ "If you want to find out an item's data value/id, go in Minecraft and press F3+H. It will show a item's information.\n"
				+ "While having that special mode on, hover over an item. Besides the name it will show its information like so:\n"
				+ "Birch Wood Planks (#0005/2)\n"
				+ "What comes after the slash is the data value. If you're still confused, go Google 'item data values'.\n"
				+ "\n"
				+ "If you have permission, please user drugsxl.admin for permissions to use special commands!");

		// Decides between the automatic renaming listeners and the crafting-table conversion
		// recipes.
		getConfig().addDefault("Settings.automatic-drugs", true);
		// onEnable and the sound task compare this only against "good" and "bad".
		getConfig().addDefault("Settings.acid-trip", "bad");

		// Accessory prices, read back into pipe_price, paper_price, lighter_price and straw_price.
		getConfig().addDefault("Settings.accessories.meth-pipe.price", 5);
		getConfig().addDefault("Settings.accessories.paper.price", 5);
		getConfig().addDefault("Settings.accessories.lighter.price", 5);
		getConfig().addDefault("Settings.accessories.golden-straw.price", 15);

		// Permission checked in onPlayerPrepareCraft for the bread plus cyanide recipe.
		getConfig().addDefault("Settings.poison-bread-permission", "drugsxl.poisonbread");
		
		// Names use & colour codes, which onEnable rewrites to § codes with a regex that only
		// accepts 0-9, a-f, k-n and r after the ampersand.
		getConfig().addDefault("Drugs.METH.name", "&5Methamphetamine");
		getConfig().addDefault("Drugs.COCAINE.name", "&bCocaine");
		getConfig().addDefault("Drugs.MERIDIEM.name", "&eMeridiem");
		getConfig().addDefault("Drugs.SHROOMS.name", "&cBad Shrooms");
		getConfig().addDefault("Drugs.GOODSHROOMS.name", "&aGood Shrooms");
		getConfig().addDefault("Drugs.MARIJUANA.name", "&2Marijuana");
		getConfig().addDefault("Drugs.CAFFEINE.name", "&cCaffeine");
		getConfig().addDefault("Drugs.ECSTASY.name", "&dEcstasy");
		getConfig().addDefault("Drugs.CYANIDE.name", "&8Cyanide");
		getConfig().addDefault("Drugs.ACID.name", "&6Acid");

		// Messages are prefixed with ChatColor.GRAY when sent.
		getConfig().addDefault("Drugs.METH.message",
				"You smoked some Methamphetamine!");
		getConfig().addDefault("Drugs.COCAINE.message",
				"You snorted some Cocaine!");
		getConfig().addDefault("Drugs.MERIDIEM.message",
				"You snorted some Meridiem!");
		getConfig().addDefault("Drugs.SHROOMS.message",
				"You took some Bad Shrooms!");
		getConfig().addDefault("Drugs.GOODSHROOMS.message",
				"You took some Good Shrooms!");
		getConfig().addDefault("Drugs.MARIJUANA.message",
				"You smoked some Marijuana!");
		getConfig().addDefault("Drugs.CAFFEINE.message",
				"You swallowed some Caffeine Pills!");
		getConfig().addDefault("Drugs.ECSTASY.message",
				"You swallowed some Ecstasy!");
		getConfig().addDefault("Drugs.CYANIDE.message",
				"You swallowed a Cyanide Pill!");
		getConfig().addDefault("Drugs.ACID.message", "You took some Acid!");
		
		// Only meth, marijuana, meridiem and both shrooms have an error text, because only they
		// have a precondition beyond the dose sets.
		getConfig().addDefault("Drugs.METH.error", "You need a lighter and an iron ingot to smoke Methamphetamine.");
		getConfig().addDefault("Drugs.MARIJUANA.error", "You need a lighter and a paper to smoke Marijuana.");
		getConfig().addDefault("Drugs.MERIDIEM.error", "You need a meridiem pipe to snort Meridiem.");
		getConfig().addDefault("Drugs.SHROOMS.error", "You're too nauseous to take Bad Shrooms.");
		getConfig().addDefault("Drugs.GOODSHROOMS.error", "You're too nauseous to take Good Shrooms.");

		// tooHigh texts, sent when a repeat dose is refused.
		getConfig().addDefault("Drugs.METH.tooHigh",
				"You're too high to smoke Methamphetamine.");
		getConfig().addDefault("Drugs.COCAINE.tooHigh",
				"You're too high to snort Cocaine.");
		getConfig().addDefault("Drugs.MERIDIEM.tooHigh",
				"You're too high to snort Meridiem.");
		getConfig().addDefault("Drugs.SHROOMS.tooHigh",
				"You're too high to take Bad Shrooms.");
		getConfig().addDefault("Drugs.GOODSHROOMS.tooHigh",
				"You're too high to take Good Shrooms.");
		getConfig().addDefault("Drugs.MARIJUANA.tooHigh",
				"You're too high to smoke Marijuana.");
		getConfig().addDefault("Drugs.CAFFEINE.tooHigh",
				"You're too hyper to swallow Caffeine Pills.");
		getConfig().addDefault("Drugs.ECSTASY.tooHigh",
				"You're too high to swallow Ecstasy Pills.");
		getConfig().addDefault("Drugs.CYANIDE.tooHigh",
				"You're already poisoned.");
		getConfig().addDefault("Drugs.ACID.tooHigh",
				"You're too tripped out to take Acid.");
		
		// Per-drug prices, read into the *_price fields.
		getConfig().addDefault("Drugs.METH.price", 15);
		getConfig().addDefault("Drugs.COCAINE.price", 15);
		getConfig().addDefault("Drugs.MERIDIEM.price", 20);
		getConfig().addDefault("Drugs.SHROOMS.price", 15);
		getConfig().addDefault("Drugs.GOODSHROOMS.price", 20);
		getConfig().addDefault("Drugs.MARIJUANA.price", 5);
		getConfig().addDefault("Drugs.CAFFEINE.price", 1);
		getConfig().addDefault("Drugs.ECSTASY.price", 10);
		getConfig().addDefault("Drugs.CYANIDE.price", 5);
		getConfig().addDefault("Drugs.ACID.price", 20);
		

		// Caffeine and cyanide default to no nausea. The other drugs add CONFUSION at the
		// amplifier given in their effect method.
		getConfig().addDefault("Drugs.METH.nausea", true);
		getConfig().addDefault("Drugs.COCAINE.nausea", true);
		getConfig().addDefault("Drugs.MERIDIEM.nausea", true);
		getConfig().addDefault("Drugs.SHROOMS.nausea", true);
		getConfig().addDefault("Drugs.GOODSHROOMS.nausea", true);
		getConfig().addDefault("Drugs.MARIJUANA.nausea", true);
		getConfig().addDefault("Drugs.CAFFEINE.nausea", false);
		getConfig().addDefault("Drugs.ECSTASY.nausea", true);
		getConfig().addDefault("Drugs.CYANIDE.nausea", false);
		getConfig().addDefault("Drugs.ACID.nausea", true);

		// Use-permissions, checked on every right-click dose.
		getConfig().addDefault("Drugs.METH.use-permission", "drugsxl.use.meth");
		getConfig().addDefault("Drugs.COCAINE.use-permission",
				"drugsxl.use.cocaine");
		getConfig().addDefault("Drugs.MERIDIEM.use-permission",
				"drugsxl.use.meridiem");
		getConfig().addDefault("Drugs.SHROOMS.use-permission",
				"drugsxl.use.shrooms");
		getConfig().addDefault("Drugs.GOODSHROOMS.use-permission",
				"drugsxl.use.goodshrooms");
		getConfig().addDefault("Drugs.MARIJUANA.use-permission",
				"drugsxl.use.marijuana");
		getConfig().addDefault("Drugs.CAFFEINE.use-permission",
				"drugsxl.use.caffeine");
		getConfig().addDefault("Drugs.ECSTASY.use-permission",
				"drugsxl.use.ecstasy");
		getConfig().addDefault("Drugs.CYANIDE.use-permission",
				"drugsxl.use.cyanide");
		getConfig().addDefault("Drugs.ACID.use-permission", "drugsxl.use.acid");

		// Get-permissions, checked by every renaming scan and by recipe preparation.
		getConfig().addDefault("Drugs.METH.get-permission", "drugsxl.get.meth");
		getConfig().addDefault("Drugs.COCAINE.get-permission",
				"drugsxl.get.cocaine");
		getConfig().addDefault("Drugs.MERIDIEM.get-permission",
				"drugsxl.get.meridiem");
		getConfig().addDefault("Drugs.SHROOMS.get-permission",
				"drugsxl.get.shrooms");
		getConfig().addDefault("Drugs.GOODSHROOMS.get-permission",
				"drugsxl.get.goodshrooms");
		getConfig().addDefault("Drugs.MARIJUANA.get-permission",
				"drugsxl.get.marijuana");
		getConfig().addDefault("Drugs.CAFFEINE.get-permission",
				"drugsxl.get.caffeine");
		getConfig().addDefault("Drugs.ECSTASY.get-permission",
				"drugsxl.get.ecstasy");
		getConfig().addDefault("Drugs.CYANIDE.get-permission",
				"drugsxl.get.cyanide");
		getConfig().addDefault("Drugs.ACID.get-permission", "drugsxl.get.acid");

		// Cyanide has no slur key, because it has no chat distortion.
		getConfig().addDefault("Drugs.METH.slur", true);
		getConfig().addDefault("Drugs.COCAINE.slur", true);
		getConfig().addDefault("Drugs.MERIDIEM.slur", true);
		getConfig().addDefault("Drugs.SHROOMS.slur", true);
		getConfig().addDefault("Drugs.GOODSHROOMS.slur", true);
		getConfig().addDefault("Drugs.MARIJUANA.slur", true);
		getConfig().addDefault("Drugs.CAFFEINE.slur", true);
		getConfig().addDefault("Drugs.ECSTASY.slur", true);
		getConfig().addDefault("Drugs.ACID.slur", true);

		// Pasted into "([" + text + "])", so this default matches any digit or any listed vowel,
		// including y and Y.
		getConfig().addDefault("Drugs.COCAINE.slur-text", "0-9aeiouyAEIOUY");
		// Replaces every whitespace character. With this default, "hi there" becomes "hi.. uh..
		// there".
		getConfig().addDefault("Drugs.MARIJUANA.slur-text", ".. uh.. ");
		// Stored as a YAML list. onEnable reads back only the first eight elements.
		getConfig().addDefault("Drugs.ECSTASY.slur-text",
				Arrays.asList(ecstasylist));
		// Sent when the caffeine high runs out without a reset, together with caffeine_bad_effect.
		getConfig().addDefault("Drugs.CAFFEINE.burntOut",
				"You're burnt out!");

		// Numeric item ids and data values. Several drugs share id 351 and differ only by data
		// value, so a stack matches at most one of them unless two drugs share both numbers.
		getConfig().addDefault("Drugs.METH.item-id", 406);
		getConfig().addDefault("Drugs.METH.item-data", 0);
		getConfig().addDefault("Drugs.COCAINE.item-id", 353);
		getConfig().addDefault("Drugs.COCAINE.item-data", 0);
		getConfig().addDefault("Drugs.MERIDIEM.item-id", 348);
		getConfig().addDefault("Drugs.MERIDIEM.item-data", 0);
		getConfig().addDefault("Drugs.SHROOMS.item-id", 39);
		getConfig().addDefault("Drugs.SHROOMS.item-data", 0);
		getConfig().addDefault("Drugs.GOODSHROOMS.item-id", 40);
		getConfig().addDefault("Drugs.GOODSHROOMS.item-data", 0);
		getConfig().addDefault("Drugs.MARIJUANA.item-id", 351);
		getConfig().addDefault("Drugs.MARIJUANA.item-data", 2);
		getConfig().addDefault("Drugs.CAFFEINE.item-id", 351);
		getConfig().addDefault("Drugs.CAFFEINE.item-data", 3);
		getConfig().addDefault("Drugs.ECSTASY.item-id", 351);
		getConfig().addDefault("Drugs.ECSTASY.item-data", 9);
		getConfig().addDefault("Drugs.CYANIDE.item-id", 351);
		getConfig().addDefault("Drugs.CYANIDE.item-data", 5);
		getConfig().addDefault("Drugs.ACID.item-id", 351);
		getConfig().addDefault("Drugs.ACID.item-data", 14);

		// Copies defaults into the live configuration so the save below writes them out.
		getConfig().options().copyDefaults(true);
		// Writes config.yml, creating it on first run.
		saveConfig();

		System.out.println("[DrugsXL] Done!");
	}

	/**
	 * Durations are in ticks at 20 per second, so 20 * 120 = 2400 ticks is two minutes. The
	 * amplifier is zero-based, so 5 is level VI. Passing true to addPotionEffect forces a
	 * replacement of any existing effect of the same type, even a stronger one.
	 */
	public void cocaine_effect(Player player) {
		player.addPotionEffect(
				new PotionEffect(JUMP, 20 * 120, 5), true);
		player.addPotionEffect(
				new PotionEffect(SPEED, 20 * 120, 5), true);
		player.addPotionEffect(
				new PotionEffect(HASTE, 20 * 120, 5), true);
		if (cocaine_nausea)
			player.addPotionEffect(new PotionEffect(
					NAUSEA, 20 * 120, 20), true);
	}

	/**
	 * A two-minute effect, matching the 2400-tick removal from pMeridiem that onPlayerUse
	 * schedules.
	 */
	public void meridiem_effect(Player player) {
		player.addPotionEffect(new PotionEffect(REGEN, 20 * 120, 1), true);
		player.addPotionEffect(
				new PotionEffect(HUNGER, 20 * 120, 1), true);    
		player.addPotionEffect(new PotionEffect(NVISION, 20 * 120, 1), true);
		if (meridiem_nausea)
			player.addPotionEffect(new PotionEffect(
					NAUSEA, 20 * 120, 20), true);
	}

	/**
	 * Bad shrooms add POISON. No dose set is scheduled on the automatic path, so CONFUSION from
	 * this method (when enabled) is what blocks a repeat dose there.
	 */
	public void shrooms_effect(Player player) {
		player.addPotionEffect(
				new PotionEffect(HUNGER, 20 * 120, 1), true);
		player.addPotionEffect(new PotionEffect(POISON, 20 * 120, 1), true);
		player.addPotionEffect(new PotionEffect(BLIND, 20 * 120, 1), true);
		player.addPotionEffect(
				new PotionEffect(SPEED, 20 * 120, 1), true);
		player.addPotionEffect(
				new PotionEffect(WEAK, 20 * 120, 1), true);
		if (shrooms_nausea)
			player.addPotionEffect(new PotionEffect(
					NAUSEA, 20 * 120, 20), true);
	}

	/**
	 * Takes the same nausea gate as shrooms in onPlayerUse, so while either kind's CONFUSION
	 * lasts, neither kind can be taken.
	 */
	public void goodshrooms_effect(Player player) {
		// Same drug effect as 'shrooms', except this one's got regen instead of
		// poison. :P
		player.addPotionEffect(new PotionEffect(REGEN, 20 * 120, 1), true);    
		player.addPotionEffect(
				new PotionEffect(HUNGER, 20 * 120, 1), true);
		player.addPotionEffect(new PotionEffect(BLIND, 20 * 120, 1), true);
		player.addPotionEffect(
				new PotionEffect(SPEED, 20 * 120, 1), true);
		player.addPotionEffect(
				new PotionEffect(WEAK, 20 * 120, 1), true);
		if (goodshrooms_nausea)
			player.addPotionEffect(new PotionEffect(
					NAUSEA, 20 * 120, 20), true);
	}

	/**
	 * Amplifier 2 is Slowness III. The two-minute length matches the 2400-tick pWeed removal.
	 */
	public void weed_effect(Player player) {
		player.addPotionEffect(new PotionEffect(SLOW, 20 * 120, 2), true);
		player.addPotionEffect(
				new PotionEffect(SLOWD, 20 * 120, 1), true);
		if (weed_nausea)
			player.addPotionEffect(new PotionEffect(
					NAUSEA, 20 * 120, 20), true);
	}

	/**
	 * Speed and haste last 20 * 30 = 600 ticks, the same delay as the burnout task in onPlayerUse.
	 * The burnout therefore lands as the boost ends, while optional nausea runs on for the full
	 * 2400 ticks.
	 */
	public void caffeine_good_effect(Player player) {
		player.addPotionEffect(
				new PotionEffect(SPEED, 20 * 30, 5), true);
		player.addPotionEffect(new PotionEffect(HASTE, 20 * 30, 5), true);
		if (caffeine_nausea)
			player.addPotionEffect(new PotionEffect(
					NAUSEA, 20 * 120, 20), true);
	}

	/**
	 * Slowness II and Mining Fatigue VI for 300 ticks (15 s), applied by the burnout task.
	 */
	public void caffeine_bad_effect(Player player) {
		player.addPotionEffect(
				new PotionEffect(SLOW, 20 * 15, 1), true);
		player.addPotionEffect(
				new PotionEffect(SLOWD, 20 * 15, 5), true);
	}

	/**
	 * Mining fatigue at amplifier 30 all but stops block breaking for the two minutes of the
	 * ecstasy dose.
	 */
	public void ecstasy_effect(Player player) {
		player.addPotionEffect(new PotionEffect(SPEED, 20 * 120, 5), true);
		player.addPotionEffect(
				new PotionEffect(SLOWD, 20 * 120, 30), true);
		if (ecstasy_nausea)
			player.addPotionEffect(new PotionEffect(
					NAUSEA, 20 * 120, 20), true);
	}

	/**
	 * Poison at amplifier 27 does heavy damage, but the kill comes from the scheduled task: 20 * 5
	 * = 100 ticks after the call, the player's health is set to 0.
	 */
	public void cyanide_effect(final Player player) {
		player.addPotionEffect(new PotionEffect(POISON, 20 * 120, 27), true);
		// Runs on the main thread after the delay. It captures the Player object passed in.
		server.getScheduler().scheduleSyncDelayedTask(this,
				new Runnable() {
					public void run() {
						player.setHealth(0);
					}
				}, 20 * 5);
		if (cyanide_nausea)
			player.addPotionEffect(new PotionEffect(
					NAUSEA, 20 * 120, 20), true);
	}

	/**
	 * Acid's visible effect is only blindness and optional nausea. Its sounds come from the
	 * repeating task in onEnable while pAcid holds the player.
	 */
	public void acid_effect(Player player) {
		player.addPotionEffect(new PotionEffect(BLIND, 20 * 120, 1), true);
		if (acid_nausea)
			player.addPotionEffect(new PotionEffect(
					NAUSEA, 20 * 120, 20), true);
	}

	/**
	 * 20 * 60 = 1200 ticks, the same as bad meth's pMeth removal delay. Resistance at amplifier 0
	 * is level I.
	 */
	public void badmeth_effect(Player player) {
		player.addPotionEffect(new PotionEffect(RES, 20 * 60, 0), true);
		if (meth_nausea)
			player.addPotionEffect(new PotionEffect(
					NAUSEA, 20 * 60, 30), true);
	}

	/**
	 * All effects last 600 ticks (30 s), matching cheap meth's pMeth removal after 600 ticks.
	 */
	public void cheapmeth_effect(Player player) {
		player.addPotionEffect(
				new PotionEffect(STR, 20 * 30, 1), true);
		player.addPotionEffect(new PotionEffect(RES, 20 * 30, 1), true);
		player.addPotionEffect(
				new PotionEffect(SPEED, 20 * 30, 3), true);
		if (meth_nausea)
			player.addPotionEffect(new PotionEffect(
					NAUSEA, 20 * 30, 10), true);
	}

	/**
	 * 20 * 90 = 1800 ticks, matching ok meth's 1800-tick removal.
	 */
	public void okmeth_effect(Player player) {
		player.addPotionEffect(
				new PotionEffect(STR, 20 * 90, 1), true);
		player.addPotionEffect(
				new PotionEffect(RES, 20 * 90, 1), true);
		if (meth_nausea)
			player.addPotionEffect(new PotionEffect(
					NAUSEA, 20 * 90, 4), true);
	}

	/**
	 * Fine meth swaps resistance for Regeneration IV over two minutes.
	 */
	public void finemeth_effect(Player player) {
		player.addPotionEffect(
				new PotionEffect(STR, 20 * 120, 1), true);
		player.addPotionEffect(new PotionEffect(REGEN, 20 * 120, 3), true);
		if (meth_nausea)
			player.addPotionEffect(new PotionEffect(
					NAUSEA, 20 * 120, 5), true);
	}

	/**
	 * Expensive meth gives Strength V and Resistance V for 2400 ticks.
	 */
	public void expensivemeth_effect(Player player) {
		player.addPotionEffect(
				new PotionEffect(STR, 20 * 120, 4), true);
		player.addPotionEffect(
				new PotionEffect(RES, 20 * 120, 4), true);
		if (meth_nausea)
			player.addPotionEffect(new PotionEffect(
					NAUSEA, 20 * 120, 9), true);
	}

	/**
	 * Very good meth gives Strength IV and Resistance V. Its nausea amplifier of 7 is lower than
	 * expensive meth's 9.
	 */
	public void qualitymeth_effect(Player player) {
		player.addPotionEffect(
				new PotionEffect(STR, 20 * 120, 3), true);
		player.addPotionEffect(
				new PotionEffect(RES, 20 * 120, 4), true);
		if (meth_nausea)
			player.addPotionEffect(new PotionEffect(
					NAUSEA, 20 * 120, 7), true);
	}

	/**
	 * Changes the display name on the given stack's meta and returns that same stack, so calls can
	 * be nested inside addItem or ShapelessRecipe.
	 */
	public ItemStack setName(ItemStack is, String name) {
		ItemMeta m = is.getItemMeta();
		m.setDisplayName(name);
		is.setItemMeta(m);
		return is;
	}

	/**
	 * A non-null lore becomes a one-line lore list, and null clears the lore. Either way the same
	 * stack is returned for chaining.
	 */
	public ItemStack setLore(ItemStack is, String lore) {
		if (lore != null) {
			ItemMeta m = is.getItemMeta();
			String lore1[] = { lore };
			m.setLore(Arrays.asList(lore1));
			is.setItemMeta(m);
		} else {
			ItemMeta m = is.getItemMeta();
			m.setLore(null);
			is.setItemMeta(m);
		}
		return is;
	}

	/**
	 * Returns the lore lines as an array, or null when the stack has no lore. Callers test for
	 * null before reading element 0.
	 */
	public Object[] getLore(ItemStack is) {
		ItemMeta m = is.getItemMeta();
		if (m.getLore() != null) {
			return m.getLore().toArray();
		} else
			return null;
	}

	@EventHandler
	public void onPlayerEat(PlayerItemConsumeEvent e) {
		Player p = e.getPlayer();
		ItemStack is = e.getItem();
		// ItemStack.isSimilar compares type, data and meta, not the amount, against the poisoned bread
		// built in onEnable. A match runs the full cyanide effect with no use-permission check.
		if (is.isSimilar(poison_bread)) {
			cyanide_effect(p);
		}
	}

	/**
	 * Calls updateInventory with delay 0, which runs on a later tick, after the craft has been
	 * applied, so the client is resynchronised with the server-side inventory.
	 */
	@EventHandler
	public void onPlayerCraft(CraftItemEvent e) {
		final Player p = (Player) e.getWhoClicked();
		new BukkitRunnable() {
			public void run() {
				p.updateInventory();

			}
		}.runTaskLater(this, 0);
	}

	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
		if (auto) {
			final Player player = event.getPlayer();
			// Lower-casing makes "/GIVE" match too.
			String cmd = event.getMessage().toLowerCase();
			final Inventory inv = player.getInventory();
			// The scan is delayed 5 ticks so that the command has run and the given items are
			// already in the inventory.
			if (cmd.contains("/give")) {
				new BukkitRunnable() {
					public void run() {
						// Each slot is tested against all ten drugs independently. A stack whose
						// id and data match two configured drugs ends up with the later name in
						// this sequence.
						for (int i = 0; i < inv.getSize(); i++) {
							if (inv.getItem(i) != null) {
								ItemStack itemStack = inv.getItem(i);
								Material item = inv.getItem(i).getType();
								// A stack is renamed only when the material, the durability (data
								// value) and the player's get-permission all match.
								if (item == Material.getMaterial(cocaine_id)
										&& player
										.hasPermission(cocaine_permission)
										&& itemStack.getDurability() == cocaine_data) {
									setName(itemStack, cocaine);
								}
								if (item == Material.getMaterial(meth_id)
										&& player.hasPermission(meth_permission)
										&& itemStack.getDurability() == meth_data) {
									setName(itemStack, meth);
									if (getLore(itemStack) == null) {
										// A meth stack without lore gets the OK-quality line and
										// is written back with setItem, so onPlayerUse later
										// treats it as meth_qualities[2].
										inv.setItem(i,setLore(itemStack, meth_qualities[2]));
									}

								}
								if (item == Material.getMaterial(weed_id)
										&& itemStack.getDurability() == weed_data
										&& player
										.hasPermission(weed_permission)) {
									setName(itemStack, weed);
								}
								if (item == Material.getMaterial(caffeine_id)
										&& itemStack.getDurability() == caffeine_data
										&& player
										.hasPermission(caffeine_permission)) {
									setName(itemStack, caffeine);
								}
								if (item == Material.getMaterial(ecstasy_id)
										&& itemStack.getDurability() == ecstasy_data
										&& player
										.hasPermission(ecstasy_permission)) {
									setName(itemStack, ecstasy);
								}
								if (item == Material.getMaterial(cyanide_id)
										&& itemStack.getDurability() == cyanide_data
										&& player
										.hasPermission(cyanide_permission)) {
									setName(itemStack, cyanide);
								}
								if (item == Material.getMaterial(acid_id)
										&& itemStack.getDurability() == acid_data
										&& player
										.hasPermission(acid_permission)) {
									setName(itemStack, acid);
								}
								if (item == Material.getMaterial(meridiem_id)
										&& player.hasPermission(meridiem_permission)
										&& itemStack.getDurability() == meridiem_data) {
									setName(itemStack, meridiem);
								}
								if (item == Material.getMaterial(shrooms_id)
										&& player.hasPermission(shrooms_permission)
										&& itemStack.getDurability() == shrooms_data) {
									setName(itemStack, shrooms);
								}
								if (item == Material
										.getMaterial(goodshrooms_id)
										&& player
										.hasPermission(goodshrooms_permission)
										&& itemStack.getDurability() == goodshrooms_data) {
									setName(itemStack, goodshrooms);
								}
							}
						}
					}
				}.runTaskLater(this, 5);
			}
		}
	}

	/**
	 * Renames matching stacks at once, with no delay, because the inventory is already loaded when
	 * the join event fires. The slur and acid-location maps are seeded here only when automatic
	 * drugs are on.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		if (auto == true) {
			final Player player = event.getPlayer();
			final Inventory inv = player.getInventory();
			// Seeds a slur key so onPlayerChat can read one for this player before any dose.
			pslur.put(player, "none");
			// Gives lastAcid a location for this player before any acid dose.
			lastAcid.put(player, player.getLocation());
			// The same per-slot renaming as the /give scan, including the OK-quality lore for meth
			// stacks that have none.
			for (int i = 0; i < inv.getSize(); i++) {
				if (inv.getItem(i) != null) {
					ItemStack itemStack = inv.getItem(i);
					Material item = inv.getItem(i).getType();
					if (item == Material.getMaterial(cocaine_id)
							&& player.hasPermission(cocaine_permission)
							&& itemStack.getDurability() == cocaine_data) {
						setName(itemStack, cocaine);
					}
					if (item == Material.getMaterial(meth_id)
							&& player.hasPermission(meth_permission)
							&& itemStack.getDurability() == meth_data) {
						setName(itemStack, meth);
						if (getLore(itemStack) == null) {
							inv.setItem(i, setLore(itemStack, meth_qualities[2]));
						}
					}
					if (item == Material.getMaterial(weed_id)
							&& itemStack.getDurability() == weed_data
							&& player.hasPermission(weed_permission)) {
						setName(itemStack, weed);
					}
					if (item == Material.getMaterial(caffeine_id)
							&& itemStack.getDurability() == caffeine_data
							&& player.hasPermission(caffeine_permission)) {
						setName(itemStack, caffeine);
					}
					if (item == Material.getMaterial(ecstasy_id)
							&& itemStack.getDurability() == ecstasy_data
							&& player.hasPermission(ecstasy_permission)) {
						setName(itemStack, ecstasy);
					}
					if (item == Material.getMaterial(cyanide_id)
							&& itemStack.getDurability() == cyanide_data
							&& player.hasPermission(cyanide_permission)) {
						setName(itemStack, cyanide);
					}
					if (item == Material.getMaterial(acid_id)
							&& itemStack.getDurability() == acid_data
							&& player.hasPermission(acid_permission)) {
						setName(itemStack, acid);
					}
					if (item == Material.getMaterial(meridiem_id)
							&& player.hasPermission(meridiem_permission)
							&& itemStack.getDurability() == meridiem_data) {
						setName(itemStack, meridiem);
					}
					if (item == Material.getMaterial(shrooms_id)
							&& player.hasPermission(shrooms_permission)
							&& itemStack.getDurability() == shrooms_data) {
						setName(itemStack, shrooms);
					}
					if (item == Material.getMaterial(goodshrooms_id)
							&& player.hasPermission(goodshrooms_permission)
							&& itemStack.getDurability() == goodshrooms_data) {
						setName(itemStack, goodshrooms);
					}
				}
			}
		}
	}

	/**
	 * Creative-mode spawns put the item in place after the event, so the rescan waits 5 ticks.
	 */
	@EventHandler
	public void onPlayerSpawnCreativeItem(InventoryCreativeEvent event) {
		if (auto == true) {
			final Player player = (Player) event.getWhoClicked();
			final Inventory inv = player.getInventory();
			// This is the same renaming scan as on join, run against the whole player inventory.
			new BukkitRunnable() {
				public void run() {
					for (int i = 0; i < inv.getSize(); i++) {
						if (inv.getItem(i) != null) {
							ItemStack itemStack = inv.getItem(i);
							Material item = inv.getItem(i).getType();
							if (item == Material.getMaterial(cocaine_id)
									&& player.hasPermission(cocaine_permission)
									&& itemStack.getDurability() == cocaine_data) {
								setName(itemStack, cocaine);
							}
							if (item == Material.getMaterial(meth_id)
									&& player.hasPermission(meth_permission)
									&& itemStack.getDurability() == meth_data) {
								setName(itemStack, meth);
								if (getLore(itemStack) == null) {
									inv.setItem(i,setLore(itemStack, meth_qualities[2]));
								}

							}
							if (item == Material.getMaterial(weed_id)
									&& itemStack.getDurability() == weed_data
									&& player.hasPermission(weed_permission)) {
								setName(itemStack, weed);
							}
							if (item == Material.getMaterial(caffeine_id)
									&& itemStack.getDurability() == caffeine_data
									&& player
									.hasPermission(caffeine_permission)) {
								setName(itemStack, caffeine);
							}
							if (item == Material.getMaterial(ecstasy_id)
									&& itemStack.getDurability() == ecstasy_data
									&& player.hasPermission(ecstasy_permission)) {
								setName(itemStack, ecstasy);
							}
							if (item == Material.getMaterial(cyanide_id)
									&& itemStack.getDurability() == cyanide_data
									&& player.hasPermission(cyanide_permission)) {
								setName(itemStack, cyanide);
							}
							if (item == Material.getMaterial(acid_id)
									&& itemStack.getDurability() == acid_data
									&& player.hasPermission(acid_permission)) {
								setName(itemStack, acid);
							}
							if (item == Material.getMaterial(meridiem_id)
									&& player
									.hasPermission(meridiem_permission)
									&& itemStack.getDurability() == meridiem_data) {
								setName(itemStack, meridiem);
							}
							if (item == Material.getMaterial(shrooms_id)
									&& player.hasPermission(shrooms_permission)
									&& itemStack.getDurability() == shrooms_data) {
								setName(itemStack, shrooms);
							}
							if (item == Material
									.getMaterial(goodshrooms_id)
									&& player
									.hasPermission(goodshrooms_permission)
									&& itemStack.getDurability() == goodshrooms_data) {
								setName(itemStack, goodshrooms);
							}
						}
					}
				}
			}.runTaskLater(this, 5);
		}
	}

	/**
	 * Every inventory click triggers a full rescan 5 ticks later, once the click has moved the
	 * stacks.
	 */
	@EventHandler
	public void onPlayerInvClick(InventoryClickEvent event) {
		if (auto == true) {
			final Player player = (Player) event.getWhoClicked();
			final Inventory inv = player.getInventory();
			// The same renaming scan again. It covers stacks moved in from chests and other
			// containers.
			new BukkitRunnable() {
				public void run() {
					for (int i = 0; i < inv.getSize(); i++) {
						if (inv.getItem(i) != null) {
							ItemStack itemStack = inv.getItem(i);
							Material item = inv.getItem(i).getType();
							if (item == Material.getMaterial(cocaine_id)
									&& player.hasPermission(cocaine_permission)
									&& itemStack.getDurability() == cocaine_data) {
								setName(itemStack, cocaine);
							}
							if (item == Material.getMaterial(meth_id)
									&& player.hasPermission(meth_permission)
									&& itemStack.getDurability() == meth_data) {
								setName(itemStack, meth);
								if (getLore(itemStack) == null) {
									inv.setItem(i,setLore(itemStack, meth_qualities[2]));
								}

							}
							if (item == Material.getMaterial(weed_id)
									&& itemStack.getDurability() == weed_data
									&& player.hasPermission(weed_permission)) {
								setName(itemStack, weed);
							}
							if (item == Material.getMaterial(caffeine_id)
									&& itemStack.getDurability() == caffeine_data
									&& player
									.hasPermission(caffeine_permission)) {
								setName(itemStack, caffeine);
							}
							if (item == Material.getMaterial(ecstasy_id)
									&& itemStack.getDurability() == ecstasy_data
									&& player.hasPermission(ecstasy_permission)) {
								setName(itemStack, ecstasy);
							}
							if (item == Material.getMaterial(cyanide_id)
									&& itemStack.getDurability() == cyanide_data
									&& player.hasPermission(cyanide_permission)) {
								setName(itemStack, cyanide);
							}
							if (item == Material.getMaterial(acid_id)
									&& itemStack.getDurability() == acid_data
									&& player.hasPermission(acid_permission)) {
								setName(itemStack, acid);
							}
							if (item == Material.getMaterial(meridiem_id)
									&& player
									.hasPermission(meridiem_permission)
									&& itemStack.getDurability() == meridiem_data) {
								setName(itemStack, meridiem);
							}
							if (item == Material.getMaterial(shrooms_id)
									&& player.hasPermission(shrooms_permission)
									&& itemStack.getDurability() == shrooms_data) {
								setName(itemStack, shrooms);
							}
							if (item == Material
									.getMaterial(goodshrooms_id)
									&& player
									.hasPermission(goodshrooms_permission)
									&& itemStack.getDurability() == goodshrooms_data) {
								setName(itemStack, goodshrooms);
							}
						}
					}
				}
			}.runTaskLater(this, 5);
		}
	}

	/**
	 * Renames the ground item's stack before it enters the inventory, so no delay is needed.
	 */
	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent event) {
		if (auto == true) {
			Player player = event.getPlayer();
			// Only the meth branch cancels the pickup, when it has to add lore. The other drugs
			// are renamed on the entity's stack and picked up normally.
			ItemStack itemStack = event.getItem().getItemStack();
			Material item = event.getItem().getItemStack().getType();
			if (item == Material.getMaterial(cocaine_id)
					&& player.hasPermission(cocaine_permission)
					&& itemStack.getDurability() == cocaine_data) {
				setName(itemStack, cocaine);
			}
			if (item == Material.getMaterial(meth_id)
					&& player.hasPermission(meth_permission)
					&& itemStack.getDurability() == meth_data) {
				setName(itemStack, meth);
				// For meth without lore, the pickup is cancelled, the item taken off the ground and
				// the stack, now carrying the OK-quality line, added to the inventory directly.
				if (getLore(itemStack) == null) {
					event.setCancelled(true);
					player.getInventory().addItem(setLore(itemStack, meth_qualities[2])); 
					event.getItem().remove();
				}

			}
			if (item == Material.getMaterial(weed_id)
					&& itemStack.getDurability() == weed_data
					&& player.hasPermission(weed_permission)) {
				setName(itemStack, weed);
			}
			if (item == Material.getMaterial(caffeine_id)
					&& itemStack.getDurability() == caffeine_data
					&& player.hasPermission(caffeine_permission)) {
				setName(itemStack, caffeine);
			}
			if (item == Material.getMaterial(ecstasy_id)
					&& itemStack.getDurability() == ecstasy_data
					&& player.hasPermission(ecstasy_permission)) {
				setName(itemStack, ecstasy);
			}
			if (item == Material.getMaterial(cyanide_id)
					&& itemStack.getDurability() == cyanide_data
					&& player.hasPermission(cyanide_permission)) {
				setName(itemStack, cyanide);
			}
			if (item == Material.getMaterial(acid_id)
					&& itemStack.getDurability() == acid_data
					&& player.hasPermission(acid_permission)) {
				setName(itemStack, acid);
			}
			if (item == Material.getMaterial(meridiem_id)
					&& player.hasPermission(meridiem_permission)
					&& itemStack.getDurability() == meridiem_data) {
				setName(itemStack, meridiem);
			}
			if (item == Material.getMaterial(shrooms_id)
					&& player.hasPermission(shrooms_permission)
					&& itemStack.getDurability() == shrooms_data) {
				setName(itemStack, shrooms);
			}
			if (item == Material.getMaterial(goodshrooms_id)
					&& player.hasPermission(goodshrooms_permission)
					&& itemStack.getDurability() == goodshrooms_data) {
				setName(itemStack, goodshrooms);
			}
		}
	}

	/**
	 * Drops the player from every dose set so doses end on death. Removal tasks already scheduled
	 * still run later and remove a player who is no longer there.
	 */
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		Player player = event.getEntity();
		// pslur is not touched here. It becomes "none" on the next tick of the onEnable timer, or
		// on the next chat, once no set holds the player.
		if (pLoveDrug.contains(player))
			pLoveDrug.remove(player);
		if (pAcid.contains(player))
			pAcid.remove(player);
		if (pWeed.contains(player))
			pWeed.remove(player);
		if (pMeth.contains(player))
			pMeth.remove(player);
		if (pCoke.contains(player))
			pCoke.remove(player);
		if (pCaffeine.contains(player))
			pCaffeine.remove(player);
		if (pMeridiem.contains(player))
			pMeridiem.remove(player);
		if (pShrooms.contains(player))
			pShrooms.remove(player);
		if (pGoodShrooms.contains(player))
			pGoodShrooms.remove(player);
	}

	/**
	 * Runs off the main thread. It resets the slur key when no set holds the player, then rewrites
	 * the message according to pslur and the matching slur switch. Unless an ecstasy or acid swap
	 * changed msg, each rewrite starts again from the original characters.
	 */
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		// pShrooms and pGoodShrooms count here, so a name-gated shrooms dose keeps its slur for
		// the 2400 ticks the set holds the player.
		if (!pCoke.contains(p) && !pMeth.contains(p)
				&& !pMeridiem.contains(p) && !pShrooms.contains(p) && !pGoodShrooms.contains(p) && !pWeed.contains(p)
				&& !pCaffeine.contains(p) && !pAcid.contains(p)
				&& !pLoveDrug.contains(p)) {
			pslur.put(p, "none");
		}
		// newMsg starts as the unmodified message. A player whose key is "none", or whose drug has
		// its slur switched off, therefore sends the text unchanged.
		String message = e.getMessage();
		char[] msg = message.toCharArray();
		String newMsg = e.getMessage();
		// The index is picked before any swap. After the swaps, that position is overwritten with
		// a space, so ecstasy and acid each lose one character.
		int remove = (int) (Math.random() * msg.length);
		// Ecstasy and acid share the letter-swap scramble. Ecstasy later also gets emoticons,
		// which are wrapped around this already scrambled text.
		if (pslur.get(p).equals("ecstasy") && ecstasy_slur
				|| pslur.get(p).equals("acid") && acid_slur) {
			int length = msg.length;
			// The number of swaps grows with length: over 30 characters gives 9, 21 to 30 gives 6,
			// 11 to 20 gives 3, and 10 or fewer gives 1. For example, "hello world" has 11
			// characters and gets three swaps.
			if (length > 30) {
				for (int i = 0; i < 9; i++) {
					int rand = (int) (Math.random() * msg.length);
					// A position holding a space is re-drawn once. The second draw is used even if
					// it is another space.
					if (msg[rand] == ' ') {
						rand = (int) (Math.random() * msg.length);
					}
					// Swaps the character with its right neighbour. For "abcd" and rand 1 the
					// result is "acbd". A draw on the last index swaps nothing.
					if (rand < msg.length - 1) {
						char next = msg[rand + 1];
						msg[rand + 1] = msg[rand];
						msg[rand] = next;
					} else if (rand > msg.length + 1) {
						msg[rand - 1] = msg[rand];
						msg[rand] = msg[rand - 1];
					}
				}
			} else if (length > 20) {
				for (int i = 0; i < 6; i++) {
					int rand = (int) (Math.random() * msg.length);
					if (msg[rand] == ' ') {
						rand = (int) (Math.random() * msg.length);
					}
					if (rand < msg.length - 1) {
						char next = msg[rand + 1];
						msg[rand + 1] = msg[rand];
						msg[rand] = next;
					} else if (rand > msg.length + 1) {
						msg[rand - 1] = msg[rand];
						msg[rand] = msg[rand - 1];
					}
				}
			} else if (length > 10) {
				for (int i = 0; i < 3; i++) {
					int rand = (int) (Math.random() * msg.length);
					if (msg[rand] == ' ') {
						rand = (int) (Math.random() * msg.length);
					}
					if (rand < msg.length - 1) {
						char next = msg[rand + 1];
						msg[rand + 1] = msg[rand];
						msg[rand] = next;
					} else if (rand > msg.length + 1) {
						msg[rand - 1] = msg[rand];
						msg[rand] = msg[rand - 1];
					}
				}
			} else {
				int rand = (int) (Math.random() * msg.length);
				if (msg[rand] == ' ') {
					rand = (int) (Math.random() * msg.length);
				}
				if (rand < msg.length - 1) {
					char next = msg[rand + 1];
					msg[rand + 1] = msg[rand];
					msg[rand] = next;
				} else if (rand > msg.length + 1) {
					msg[rand - 1] = msg[rand];
					msg[rand] = msg[rand - 1];
				}
			}
			// Writes the scrambled text back to the event right away. The final setMessage at the
			// end of the method then sets it again from newMsg.
			msg[remove] = ' ';
			newMsg = new String(msg);
			e.setMessage(newMsg);
		}
		// Uppercases the whole message, so "hi there" becomes "HI THERE".
		if (pslur.get(p).equals("meth") && meth_slur == true) {
			newMsg = new String(msg).toUpperCase();
		}
		// Removes every whitespace character, so "hi there" becomes "hithere".
		if (pslur.get(p).equals("caffeine") && caffeine_slur == true) {
			newMsg = new String(msg).replaceAll("\\s", "");
		}
		// replaceAll treats $ and \ in weed_slurtext as group references and escapes, not literal
		// text.
		if (pslur.get(p).equals("weed") && weed_slur == true) {
			newMsg = new String(msg).replaceAll("\\s", weed_slurtext);
		}
		if (pslur.get(p).equals("coke") && cocaine_slur == true) {
			newMsg = new String(msg).replaceAll(
					"([" + cocaine_slurtext + "])", "§k$1§r");
		}
		// Builds from msg, which the shared scramble above has already changed for ecstasy.
		if (pslur.get(p).equals("ecstasy") && ecstasy_slur == true) {
			final String LOVE = new String(msg);
			// The value is 0 to 3, and each value picks a fixed layout. With the default list, 0
			// gives ecs5 + text + ecs, so "hey" becomes "<3 hey :)".
			int random = (int) (Math.random() * 4);
			if (random == 0) {
				newMsg = String.format("%s %s %s", ecs5, LOVE, ecs);
			} else if (random == 1) {
				newMsg = String.format("%s %s %s", ecs6, LOVE, ecs2 + " " + ecs);
			} else if (random == 2) {
				newMsg = String.format("%s %s %s", ecs7 + " " + ecs2, LOVE, ecs4 + " " + ecs5 + " " + ecs3 + " " + ecs2);
			} else if (random == 3) {
				newMsg = String.format("%s %s %s", ecs7 + " " + ecs1, LOVE, ecs1 + " " + ecs2 + " " + ecs3 + " " + ecs4 + " " + ecs5);
			} else {
				newMsg = String.format("%s %s %s", ecs5 + " " + ecs6 + " " + ecs7, LOVE, ecs + " " + ecs1 + " " + ecs5 + " " + ecs4);
			}
		}

		// Stutters each space-separated word. "hello world" becomes "h-hello w-world ", with a
		// trailing space after every word.
		if (pslur.get(p).equals("meridiem") && meridiem_slur == true) {
			ArrayList<String> words = new ArrayList<String>();
			for (String s : new String(msg).split(" ")) {
				words.add(s);
			}
			String[] neww = new String[words.size()];
			neww = words.toArray(neww);
			for (int i = 0; i < neww.length; i++) {
				// charAt(0) reads the word's first character, so a word made of a single character
				// w becomes "w-w ".
				neww[i] = String.format("%s-%s ", neww[i].charAt(0), neww[i]);
			}

			newMsg = "";
			for (String str : neww) {
				newMsg += str;
			}
		}
		// Same stutter as meridiem, used for the name-gated bad shrooms dose.
		if (pslur.get(p).equals("shrooms") && shrooms_slur == true) {
			ArrayList<String> words = new ArrayList<String>();
			for (String s : new String(msg).split(" ")) {
				words.add(s);
			}
			String[] neww = new String[words.size()];
			neww = words.toArray(neww);
			for (int i = 0; i < neww.length; i++) {
				neww[i] = String.format("%s-%s ", neww[i].charAt(0), neww[i]);
			}

			newMsg = "";
			for (String str : neww) {
				newMsg += str;
			}
		}
		// Same stutter again, used for the name-gated good shrooms dose.
		if (pslur.get(p).equals("goodshrooms") && goodshrooms_slur == true) {
			ArrayList<String> words = new ArrayList<String>();
			for (String s : new String(msg).split(" ")) {
				words.add(s);
			}
			String[] neww = new String[words.size()];
			neww = words.toArray(neww);
			for (int i = 0; i < neww.length; i++) {
				neww[i] = String.format("%s-%s ", neww[i].charAt(0), neww[i]);
			}

			newMsg = "";
			for (String str : neww) {
				newMsg += str;
			}
		}

		// Sets the final text. Only the branch chosen by pslur produced newMsg, so at most one
		// distortion style reaches chat, apart from ecstasy's scramble plus emoticons.
		e.setMessage(newMsg);
	}

	/**
	 * Checks every recipe the grid matches against each plugin recipe. When it matches one and the
	 * player lacks the permission tied to it, the visible result becomes empty.
	 */
	@EventHandler
	public void onPlayerPrepareCraft(PrepareItemCraftEvent e) {
		// Repair combinations are left alone, because they never match a plugin recipe.
		if (!e.isRepair()) {
			if (e.getView().getPlayer() instanceof Player) {
				Player p = (Player) e.getView().getPlayer();
				// All six meth qualities share meth_permission, so that one permission covers
				// every meth upgrade recipe.
				if (RecipeUtil.areEqual(e.getRecipe(), cocaine_recipe)
						&& !p.hasPermission(cocaine_permission)) {
					// An AIR result shows an empty output slot. The ingredients stay in the grid.
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
				if (RecipeUtil.areEqual(e.getRecipe(), cheapmeth_recipe)
						&& !p.hasPermission(meth_permission)) {
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
				if (RecipeUtil.areEqual(e.getRecipe(), badmeth_recipe)
						&& !p.hasPermission(meth_permission)) {
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
				if (RecipeUtil.areEqual(e.getRecipe(), okmeth_recipe)
						&& !p.hasPermission(meth_permission)) {
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
				if (RecipeUtil.areEqual(e.getRecipe(), finemeth_recipe)
						&& !p.hasPermission(meth_permission)) {
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
				if (RecipeUtil.areEqual(e.getRecipe(), expensivemeth_recipe)
						&& !p.hasPermission(meth_permission)) {
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
				if (RecipeUtil.areEqual(e.getRecipe(), qualitymeth_recipe)
						&& !p.hasPermission(meth_permission)) {
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
				if (RecipeUtil.areEqual(e.getRecipe(), meridiem_recipe)
						&& !p.hasPermission(meridiem_permission)) {
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
				if (RecipeUtil.areEqual(e.getRecipe(), shrooms_recipe)
						&& !p.hasPermission(shrooms_permission)) {
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
				if (RecipeUtil.areEqual(e.getRecipe(), goodshrooms_recipe)
						&& !p.hasPermission(goodshrooms_permission)) {
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
				if (RecipeUtil.areEqual(e.getRecipe(), weed_recipe)
						&& !p.hasPermission(weed_permission)) {
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
				if (RecipeUtil.areEqual(e.getRecipe(), ecstasy_recipe)
						&& !p.hasPermission(ecstasy_permission)) {
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
				if (RecipeUtil.areEqual(e.getRecipe(), caffeine_recipe)
						&& !p.hasPermission(caffeine_permission)) {
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
				if (RecipeUtil.areEqual(e.getRecipe(), cyanide_recipe)
						&& !p.hasPermission(cyanide_permission)) {
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
				if (RecipeUtil.areEqual(e.getRecipe(), acid_recipe)
						&& !p.hasPermission(acid_permission)) {
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
				// Crafting poisoned bread needs Settings.poison-bread-permission, not cyanide's
				// get-permission.
				if (RecipeUtil.areEqual(e.getRecipe(), bread_recipe)
						&& !p.hasPermission(poison_breadpermission)) {
					e.getInventory().setResult(new ItemStack(Material.AIR));
				}
			}
		}

	}

	/**
	 * Handles each drug dose. Every branch follows the same order: use-permission and sneaking, a
	 * too-high or precondition check, removal of one item, set and slur updates, the effect, the
	 * message, and a scheduled removal from the set.
	 */
	@EventHandler
	public void onPlayerUse(final PlayerInteractEvent event) {
		final Player player = event.getPlayer();
		// Only right-clicks count. Left clicks and physical actions such as pressure plates are
		// ignored.
		if (event.getAction().equals(Action.RIGHT_CLICK_AIR)
				|| event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			// The stack in the main hand decides the drug. It is matched by material and
			// durability against the configured id and data.
			ItemStack is = player.getItemInHand();
			// The automatic branch trusts material and data alone. The else branch requires item
			// meta, and for meth also the configured display name.
			if (auto) {
				// Meth needs both a flint and steel and an iron ingot anywhere in the inventory.
				// Only one iron ingot is consumed; the flint and steel is kept.
				if (is.getType() == Material.getMaterial(meth_id)
						&& is.getDurability() == meth_data) {
					// Sneaking is required, so a normal right-click with the item does not take a
					// dose.
					if (player.hasPermission(meth_usepermission)
							&& player.isSneaking()) {
						// Inventory.contains(Material) checks material only, so any iron ingot or
						// flint and steel counts, named or not.
						if (player.getInventory().contains(
								Material.FLINT_AND_STEEL)
								&& player.getInventory().contains(
										Material.IRON_INGOT)) {
							if (pMeth.contains(player)) {
								player.sendMessage(ChatColor.GRAY
										+ meth_toohigh);
							} else {
								// The player joins pMeth before the effect is chosen. A stack
								// whose lore matches no quality still blocks repeat doses until a
								// caffeine reset or death, since no removal task is scheduled for
								// it.
								pMeth.add(player);
								pslur.put(player, "meth");
								// A single item is removed with removeItem. A larger stack loses
								// one, so 5 becomes 4.
								if (is.getAmount() < 2) {
									player.getInventory().removeItem(is);
								} else {
									is.setAmount(player.getItemInHand()
											.getAmount() - 1);
								}
								// A new ItemStack(Material) has amount 1, so exactly one iron
								// ingot is removed.
								player.getInventory().removeItem(
										new ItemStack(Material.IRON_INGOT));
								player.updateInventory();
								if (getLore(is) == null) {
									setLore(is, meth_qualities[2]);
								}
								// Quality is decided only by string equality of the first lore
								// line against meth_qualities. A lore line that matches none of the
								// six entries runs none of the quality blocks below.
								if ((getLore(is)[0].equals(meth_qualities[0]))) {
									badmeth_effect(player);
									// Runs every tick for as long as pMeth holds the player. It
									// cancels itself on the first tick after the scheduled
									// removal, death or a caffeine reset.
									new BukkitRunnable() {
										public void run() {
											if (pMeth.contains(player)) {
												// For each online player p, calls
												// ParticleUtils.spawnParticles with p's location,
												// the dosed player, 5 and "NOTE". Each reflective
												// exception is printed, and the loop continues with
												// the next player.
												for (Player p : Bukkit
														.getOnlinePlayers()) {
													try {
														ParticleUtils
														.spawnParticles(
																p.getLocation(),
																player,
																5,
																"NOTE");
													} catch (ClassNotFoundException e) {
														e.printStackTrace();
													} catch (IllegalAccessException e) {
														e.printStackTrace();
													} catch (InstantiationException e) {
														e.printStackTrace();
													} catch (NoSuchMethodException e) {
														e.printStackTrace();
													} catch (NoSuchFieldException e) {
														e.printStackTrace();
													} catch (IllegalArgumentException e) {
														e.printStackTrace();
													} catch (InvocationTargetException e) {
														e.printStackTrace();
													}
												}
											} else {
												this.cancel();
											}
										}
									}.runTaskTimer(this, 0, 1);
									// Removal after 1200 ticks (60 s) matches badmeth_effect's
									// duration, which ends the particles and allows another dose.
									server.getScheduler()
									.scheduleSyncDelayedTask(this,
											new Runnable() {
										public void run() {
											pMeth.remove(player);
										}
									}, 1200L);
								}
								// Cheap meth: 600 ticks (30 s) of effects and dose lock.
								if ((getLore(is)[0].equals(meth_qualities[1]))) {
									cheapmeth_effect(player);
									new BukkitRunnable() {
										public void run() {
											if (pMeth.contains(player)) {
												for (Player p : Bukkit
														.getOnlinePlayers()) {
													try {
														ParticleUtils
														.spawnParticles(
																p.getLocation(),
																player,
																5,
																"NOTE");
													} catch (ClassNotFoundException e) {
														e.printStackTrace();
													} catch (IllegalAccessException e) {
														e.printStackTrace();
													} catch (InstantiationException e) {
														e.printStackTrace();
													} catch (NoSuchMethodException e) {
														e.printStackTrace();
													} catch (NoSuchFieldException e) {
														e.printStackTrace();
													} catch (IllegalArgumentException e) {
														e.printStackTrace();
													} catch (InvocationTargetException e) {
														e.printStackTrace();
													}
												}
											} else {
												this.cancel();
											}
										}
									}.runTaskTimer(this, 0, 1);
									server.getScheduler()
									.scheduleSyncDelayedTask(this,
											new Runnable() {
										public void run() {
											pMeth.remove(player);
										}
									}, 600L);
								}
								// OK quality is also the fallback given to lore-less stacks. It
								// locks for 1800 ticks (90 s).
								if ((getLore(is)[0].equals(meth_qualities[2]))) {
									okmeth_effect(player);
									new BukkitRunnable() {
										public void run() {
											if (pMeth.contains(player)) {
												for (Player p : Bukkit
														.getOnlinePlayers()) {
													try {
														ParticleUtils
														.spawnParticles(
																p.getLocation(),
																player,
																5,
																"NOTE");
													} catch (ClassNotFoundException e) {
														e.printStackTrace();
													} catch (IllegalAccessException e) {
														e.printStackTrace();
													} catch (InstantiationException e) {
														e.printStackTrace();
													} catch (NoSuchMethodException e) {
														e.printStackTrace();
													} catch (NoSuchFieldException e) {
														e.printStackTrace();
													} catch (IllegalArgumentException e) {
														e.printStackTrace();
													} catch (InvocationTargetException e) {
														e.printStackTrace();
													}
												}
											} else {
												this.cancel();
											}
										}
									}.runTaskTimer(this, 0, 1);
									server.getScheduler()
									.scheduleSyncDelayedTask(this,
											new Runnable() {
										public void run() {
											pMeth.remove(player);
										}
									}, 1800L);
								}
								// Fine meth locks pMeth for 2400 ticks, the full two minutes of
								// its effects.
								if ((getLore(is)[0].equals(meth_qualities[3]))) {
									finemeth_effect(player);
									new BukkitRunnable() {
										public void run() {
											if (pMeth.contains(player)) {
												for (Player p : Bukkit
														.getOnlinePlayers()) {
													try {
														ParticleUtils
														.spawnParticles(
																p.getLocation(),
																player,
																5,
																"NOTE");
													} catch (ClassNotFoundException e) {
														e.printStackTrace();
													} catch (IllegalAccessException e) {
														e.printStackTrace();
													} catch (InstantiationException e) {
														e.printStackTrace();
													} catch (NoSuchMethodException e) {
														e.printStackTrace();
													} catch (NoSuchFieldException e) {
														e.printStackTrace();
													} catch (IllegalArgumentException e) {
														e.printStackTrace();
													} catch (InvocationTargetException e) {
														e.printStackTrace();
													}
												}
											} else {
												this.cancel();
											}
										}
									}.runTaskTimer(this, 0, 1);
									server.getScheduler()
									.scheduleSyncDelayedTask(this,
											new Runnable() {
										public void run() {
											pMeth.remove(player);
										}
									}, 2400L);
								}
								if ((getLore(is)[0].equals(meth_qualities[4]))) {
									expensivemeth_effect(player);
									new BukkitRunnable() {
										public void run() {
											if (pMeth.contains(player)) {
												for (Player p : Bukkit
														.getOnlinePlayers()) {
													try {
														ParticleUtils
														.spawnParticles(
																p.getLocation(),
																player,
																5,
																"NOTE");
													} catch (ClassNotFoundException e) {
														e.printStackTrace();
													} catch (IllegalAccessException e) {
														e.printStackTrace();
													} catch (InstantiationException e) {
														e.printStackTrace();
													} catch (NoSuchMethodException e) {
														e.printStackTrace();
													} catch (NoSuchFieldException e) {
														e.printStackTrace();
													} catch (IllegalArgumentException e) {
														e.printStackTrace();
													} catch (InvocationTargetException e) {
														e.printStackTrace();
													}
												}
											} else {
												this.cancel();
											}
										}
									}.runTaskTimer(this, 0, 1);
									server.getScheduler()
									.scheduleSyncDelayedTask(this,
											new Runnable() {
										public void run() {
											pMeth.remove(player);
										}
									}, 2400L);
								}
								if ((getLore(is)[0]
										.equals(meth_qualities[5]))) {
									qualitymeth_effect(player);
									new BukkitRunnable() {
										public void run() {
											if (pMeth.contains(player)) {
												for (Player p : Bukkit
														.getOnlinePlayers()) {
													try {
														ParticleUtils
														.spawnParticles(
																p.getLocation(),
																player,
																5,
																"NOTE");
													} catch (ClassNotFoundException e) {
														e.printStackTrace();
													} catch (IllegalAccessException e) {
														e.printStackTrace();
													} catch (InstantiationException e) {
														e.printStackTrace();
													} catch (NoSuchMethodException e) {
														e.printStackTrace();
													} catch (NoSuchFieldException e) {
														e.printStackTrace();
													} catch (IllegalArgumentException e) {
														e.printStackTrace();
													} catch (InvocationTargetException e) {
														e.printStackTrace();
													}
												}
											} else {
												this.cancel();
											}
										}
									}.runTaskTimer(this, 0, 1);
									server.getScheduler()
									.scheduleSyncDelayedTask(this,
											new Runnable() {
										public void run() {
											pMeth.remove(player);
										}
									}, 2400L);
								}
								// Sent for any dose that passed the checks, even when the lore
								// matched no quality.
								player.sendMessage(ChatColor.GRAY
										+ meth_message);
							}
						} else {
							// Sent when either the flint and steel or the iron ingot is missing.
							// Nothing is consumed.
							player.sendMessage(ChatColor.GRAY + meth_error);
						}
					}

				} else if (is.getType() == Material.getMaterial(cocaine_id)
						&& is.getDurability() == cocaine_data) {
					// Cocaine has no tool requirement, only permission, sneaking and not already
					// being in pCoke.
					if (player.hasPermission(cocaine_usepermission)
							&& player.isSneaking()) {
						if (pCoke.contains(player)) {
							player.sendMessage(ChatColor.GRAY
									+ cocaine_toohigh);
						} else {
							// The set entry blocks repeat doses for 2400 ticks, the same length as
							// cocaine_effect.
							pCoke.add(player);
							pslur.put(player, "coke");
							if (is.getAmount() < 2) {
								player.getInventory().removeItem(is);
							} else {
								is.setAmount(player.getItemInHand().getAmount() - 1);
							}
							player.updateInventory();
							cocaine_effect(player);
							player.sendMessage(ChatColor.GRAY
									+ cocaine_message);
							server.getScheduler().scheduleSyncDelayedTask(
									this, new Runnable() {
										public void run() {
											pCoke.remove(player);
										}
									}, 2400L);
						}
					}
				} else if (is.getType() == Material.getMaterial(weed_id)
						&& is.getDurability() == weed_data) {
					// Weed needs paper and a flint and steel. One paper and one weed item are
					// consumed.
					if (player.hasPermission(weed_usepermission)
							&& player.isSneaking()) {
						// The too-high check comes before the tool check, so a dosed player gets
						// weed_toohigh even without paper.
						if (pWeed.contains(player)) {
							player.sendMessage(ChatColor.GRAY + weed_toohigh);
						} else if (player.getInventory().contains(
								Material.PAPER)
								&& player.getInventory().contains(
										Material.FLINT_AND_STEEL)) {
							if (is.getAmount() < 2) {
								player.getInventory().removeItem(is);
							} else {
								is.setAmount(player.getItemInHand().getAmount() - 1);
							}
							// Removes exactly one paper, because the new stack's amount is 1.
							player.getInventory().removeItem(
									new ItemStack(Material.PAPER));
							player.updateInventory();
							pWeed.add(player);
							pslur.put(player, "weed");
							weed_effect(player);
							player.sendMessage(ChatColor.GRAY + weed_message);
							new BukkitRunnable() {
								public void run() {
									if (!pWeed.contains(player))
										this.cancel();
								}
							}.runTaskTimer(this, 0, 60);
							// After 2400 ticks the player leaves pWeed, and the chat slur ends
							// once no other set holds them.
							server.getScheduler().scheduleSyncDelayedTask(
									this, new Runnable() {
										public void run() {
											pWeed.remove(player);
										}
									}, 2400L);
						} else {
							player.sendMessage(ChatColor.GRAY + weed_error);
						}
					}
				} else if (is.getType() == Material.getMaterial(caffeine_id)
						&& is.getDurability() == caffeine_data) {
					// Caffeine has two roles. When the player is in any of the listed dose sets it
					// acts as a reset; otherwise it gives its own high.
					if (player.hasPermission(caffeine_usepermission)
							&& player.isSneaking()) {
						// pShrooms and pGoodShrooms are not in this list. A shrooms-only player
						// takes the normal caffeine path instead, and pCaffeine is in it, so a
						// second pill during a caffeine high takes the reset path.
						if (pMeth.contains(player) || pWeed.contains(player)
								|| pCoke.contains(player)
								|| pLoveDrug.contains(player)
								|| pAcid.contains(player)
								|| pMeridiem.contains(player)
								|| pCaffeine.contains(player)) {
							if (is.getAmount() < 2) {
								player.getInventory().removeItem(is);
							} else {
								is.setAmount(player.getItemInHand().getAmount() - 1);
							}
							player.sendMessage(ChatColor.GRAY
									+ caffeine_message);
							// Clears every active potion effect, whatever its source, including
							// potions drunk before the dose.
							for (PotionEffect effect : player
									.getActivePotionEffects()) {
								player.removePotionEffect(effect.getType());
							}
							// Plays RECORD_PLAY with data 0 at the location saved when the acid
							// was taken, which is also the call the good-trip timer makes two
							// minutes after the dose.
							if (pAcid.contains(player))
								player.playEffect(lastAcid.get(player),
										Effect.RECORD_PLAY, 0);
							// Removes the player from all seven listed sets. Their pending removal
							// tasks later remove an absent player, and pCaffeine's burnout task
							// finds the player gone and skips the bad effect.
							pMeth.remove(player);
							pWeed.remove(player);
							pCoke.remove(player);
							pLoveDrug.remove(player);
							pAcid.remove(player);
							pMeridiem.remove(player);
							pCaffeine.remove(player);
							// Returns without adding a caffeine effect, so a reset pill only
							// clears the other drugs.
							return;
						} else {
							// The normal caffeine path also clears all active effects before
							// applying the boost.
							if (!pCaffeine.contains(player)) {
								if (is.getAmount() < 2) {
									player.getInventory().removeItem(is);
								} else {
									is.setAmount(player.getItemInHand().getAmount() - 1);
								}
								// Runs before caffeine_good_effect, so the boost is the only
								// effect left when the method returns.
								for (PotionEffect effect : player
										.getActivePotionEffects()) {
									player.removePotionEffect(effect.getType());
								}
								caffeine_good_effect(player);
								pCaffeine.add(player);
								pslur.put(player, "caffeine");
								player.sendMessage(ChatColor.GRAY
										+ caffeine_message);
								// After 600 ticks, when the boost ends, a player still in
								// pCaffeine is burnt out.
								server.getScheduler().scheduleSyncDelayedTask(
										this, new Runnable() {
											public void run() {
												// The check skips the burnout for a player already
												// removed by a reset pill or by death.
												if (pCaffeine
														.contains(player)) {
													pCaffeine
													.remove(player);
													caffeine_bad_effect(player);
													player.sendMessage(ChatColor.GRAY
															+ caffeine_burntout);
												}
											}
										}, 600L);
							} else {
								player.sendMessage(ChatColor.GRAY
										+ caffeine_toohigh);
							}
						}
					}
				} else if (is.getType() == Material.getMaterial(ecstasy_id)
						&& is.getDurability() == ecstasy_data) {
					// Ecstasy locks pLoveDrug for 2400 ticks. The onEnable timer spawns HEART
					// particles every tick while the player is in that set.
					if (player.hasPermission(ecstasy_usepermission)
							&& player.isSneaking()) {
						if (!pLoveDrug.contains(player)) {
							pLoveDrug.add(player);
							pslur.put(player, "ecstasy");
							if (is.getAmount() < 2) {
								player.getInventory().removeItem(is);
							} else {
								is.setAmount(player.getItemInHand().getAmount() - 1);
							}
							player.updateInventory();
							player.sendMessage(ChatColor.GRAY + ecstasy_message);
							ecstasy_effect(player);
							server.getScheduler().scheduleSyncDelayedTask(
									this, new Runnable() {
										public void run() {
											pLoveDrug.remove(player);
										}
									}, 2400L);
						} else {
							player.sendMessage(ChatColor.GRAY + ecstasy_toohigh);
						}
					}
				} else if (is.getType() == Material.getMaterial(cyanide_id)
						&& is.getDurability() == cyanide_data) {
					if (player.hasPermission(cyanide_usepermission)
							&& player.isSneaking()) {
						// Any active POISON blocks cyanide, including poison from bad shrooms or a
						// potion, and cyanide_toohigh is sent instead.
						if (!player.hasPotionEffect(PotionEffectType.POISON)) {
							if (is.getAmount() < 2) {
								player.getInventory().removeItem(is);
							} else {
								is.setAmount(player.getItemInHand().getAmount() - 1);
							}
							player.updateInventory();
							player.sendMessage(ChatColor.GRAY + cyanide_message);
							cyanide_effect(player);
						} else {
							player.sendMessage(ChatColor.GRAY + cyanide_toohigh);
						}
					}
				} else if (is.getType() == Material.getMaterial(shrooms_id)
						&& is.getDurability() == shrooms_data) {
					if (player.hasPermission(shrooms_usepermission)
							&& player.isSneaking()) {
						// Automatic-path shrooms keep no set. Any active CONFUSION refuses them,
						// so with shrooms nausea disabled they can be taken again at once.
						if (!player.hasPotionEffect(PotionEffectType.CONFUSION)) {
							if (is.getAmount() < 2) {
								player.getInventory().removeItem(is);
							} else {
								is.setAmount(player.getItemInHand().getAmount() - 1);
							}
							player.updateInventory();
							player.sendMessage(ChatColor.GRAY + shrooms_message);
							shrooms_effect(player);
						} else {
							player.sendMessage(ChatColor.GRAY + shrooms_toohigh);
						}
					}
				} else if (is.getType() == Material.getMaterial(goodshrooms_id)
						&& is.getDurability() == goodshrooms_data) {
					if (player.hasPermission(goodshrooms_usepermission)
							&& player.isSneaking()) {
						if (!player.hasPotionEffect(PotionEffectType.CONFUSION)) {
							if (is.getAmount() < 2) {
								player.getInventory().removeItem(is);
							} else {
								is.setAmount(player.getItemInHand().getAmount() - 1);
							}
							player.updateInventory();
							player.sendMessage(ChatColor.GRAY
									+ goodshrooms_message);
							goodshrooms_effect(player);
						} else {
							player.sendMessage(ChatColor.GRAY
									+ goodshrooms_toohigh);
						}
					}
				} else if (is.getType() == Material.getMaterial(acid_id)
						&& is.getDurability() == acid_data) {
					if (player.hasPermission(acid_usepermission)
							&& player.isSneaking()) {
						// pAcid holds the player for 2400 ticks. The onEnable sound task reads it
						// every 10 ticks.
						if (pAcid.contains(player)) {
							player.sendMessage(ChatColor.GRAY + acid_toohigh);
						} else {
							if (is.getAmount() < 2) {
								player.getInventory().removeItem(is);
							} else {
								is.setAmount(player.getItemInHand().getAmount() - 1);
							}
							player.updateInventory();
							pAcid.add(player);
							pslur.put(player, "acid");
							// Saves the dose location for the later record calls. A later acid
							// dose overwrites it.
							lastAcid.put(player, player.getLocation());
							acid_effect(player);
							// Only "good" starts a record effect. "bad" relies on the hostile
							// sounds in the onEnable task.
							if (acid_trip.equals("good")) {
								player.playEffect(player.getLocation(),
										Effect.RECORD_PLAY, Material.getMaterial(2257).getId());
								// Runs 2400 ticks later and plays RECORD_PLAY with data 0 at the
								// lastAcid location current at that moment.
								new BukkitRunnable() {
									public void run() {
										player.playEffect(lastAcid.get(player),
												Effect.RECORD_PLAY, 0);
									}
								}.runTaskLater(this, 20 * 120);
							}
							player.sendMessage(ChatColor.GRAY + acid_message);
							server.getScheduler().scheduleSyncDelayedTask(
									this, new Runnable() {
										public void run() {
											pAcid.remove(player);
										}
									}, 2400L);
						}
					}
				} else if (is.getType() == Material.getMaterial(meridiem_id)
						&& is.getDurability() == meridiem_data) {
					// Meridiem requires a blaze rod in the inventory, but does not consume it.
					if (player.hasPermission(meridiem_usepermission)
							&& player.isSneaking()) {
						if (pMeridiem.contains(player)) {
							player.sendMessage(ChatColor.GRAY + meridiem_toohigh);
						} else if (player.getInventory().contains(Material.BLAZE_ROD)) {
							if (is.getAmount() < 2) {
								player.getInventory().removeItem(is);
							} else {
								is.setAmount(player.getItemInHand().getAmount() - 1);
							}
							player.updateInventory();
							pMeridiem.add(player);
							pslur.put(player, "meridiem");
							meridiem_effect(player);
							player.sendMessage(ChatColor.GRAY + meridiem_message);
							server.getScheduler().runTaskLater(this,
									new Runnable() {
								public void run() {
									pMeridiem.remove(player);
								}
							}, 2400L);
						} else {
							player.sendMessage(ChatColor.GRAY + meridiem_error);
						}
					}
				}
			} else {
				// Name-gated path used when automatic drugs are off. Stacks without meta are
				// ignored, so raw items from the ground or a chest never act as drugs until
				// crafted.
				if (is.hasItemMeta()) {
					String name = is.getItemMeta().getDisplayName();
					// Only meth compares the display name. The other drugs here still match by id
					// and data alone once the stack carries any meta.
					if (is.getType() == Material.getMaterial(meth_id)
							&& is.getDurability() == meth_data
							&& name.equals(meth)) {
						if (player.hasPermission(meth_usepermission)
								&& player.isSneaking()) {
							if (player.getInventory().contains(
									Material.FLINT_AND_STEEL)
									&& player.getInventory().contains(
											Material.IRON_INGOT)) {
								if (pMeth.contains(player)) {
									player.sendMessage(ChatColor.GRAY
											+ meth_toohigh);
								} else {
									pMeth.add(player);
									pslur.put(player, "meth");
									if (is.getAmount() < 2) {
										player.getInventory().removeItem(is);
									} else {
										is.setAmount(player.getItemInHand()
												.getAmount() - 1);
									}
									player.getInventory().removeItem(
											new ItemStack(Material.IRON_INGOT));
									player.updateInventory();
									if (getLore(is) == null) {
										setLore(is, meth_qualities[2]);
									}
									if ((getLore(is)[0].equals(meth_qualities[0]))) {
										badmeth_effect(player);
										new BukkitRunnable() {
											public void run() {
												if (pMeth.contains(player)) {
													for (Player p : Bukkit
															.getOnlinePlayers()) {
														try {
															ParticleUtils
															.spawnParticles(
																	p.getLocation(),
																	player,
																	5,
																	"NOTE");
														} catch (ClassNotFoundException e) {
															e.printStackTrace();
														} catch (IllegalAccessException e) {
															e.printStackTrace();
														} catch (InstantiationException e) {
															e.printStackTrace();
														} catch (NoSuchMethodException e) {
															e.printStackTrace();
														} catch (NoSuchFieldException e) {
															e.printStackTrace();
														} catch (IllegalArgumentException e) {
															e.printStackTrace();
														} catch (InvocationTargetException e) {
															e.printStackTrace();
														}
													}
												} else {
													this.cancel();
												}
											}
										}.runTaskTimer(this, 0, 1);
										server.getScheduler()
										.scheduleSyncDelayedTask(this,
												new Runnable() {
											public void run() {
												pMeth.remove(player);
											}
										}, 1200L);
									}
									if ((getLore(is)[0].equals(meth_qualities[1]))) {
										cheapmeth_effect(player);
										new BukkitRunnable() {
											public void run() {
												if (pMeth.contains(player)) {
													for (Player p : Bukkit
															.getOnlinePlayers()) {
														try {
															ParticleUtils
															.spawnParticles(
																	p.getLocation(),
																	player,
																	5,
																	"NOTE");
														} catch (ClassNotFoundException e) {
															e.printStackTrace();
														} catch (IllegalAccessException e) {
															e.printStackTrace();
														} catch (InstantiationException e) {
															e.printStackTrace();
														} catch (NoSuchMethodException e) {
															e.printStackTrace();
														} catch (NoSuchFieldException e) {
															e.printStackTrace();
														} catch (IllegalArgumentException e) {
															e.printStackTrace();
														} catch (InvocationTargetException e) {
															e.printStackTrace();
														}
													}
												} else {
													this.cancel();
												}
											}
										}.runTaskTimer(this, 0, 1);
										server.getScheduler()
										.scheduleSyncDelayedTask(this,
												new Runnable() {
											public void run() {
												pMeth.remove(player);
											}
										}, 600L);
									}
									if ((getLore(is)[0].equals(meth_qualities[2]))) {
										okmeth_effect(player);
										new BukkitRunnable() {
											public void run() {
												if (pMeth.contains(player)) {
													for (Player p : Bukkit
															.getOnlinePlayers()) {
														try {
															ParticleUtils
															.spawnParticles(
																	p.getLocation(),
																	player,
																	5,
																	"NOTE");
														} catch (ClassNotFoundException e) {
															e.printStackTrace();
														} catch (IllegalAccessException e) {
															e.printStackTrace();
														} catch (InstantiationException e) {
															e.printStackTrace();
														} catch (NoSuchMethodException e) {
															e.printStackTrace();
														} catch (NoSuchFieldException e) {
															e.printStackTrace();
														} catch (IllegalArgumentException e) {
															e.printStackTrace();
														} catch (InvocationTargetException e) {
															e.printStackTrace();
														}
													}
												} else {
													this.cancel();
												}
											}
										}.runTaskTimer(this, 0, 1);
										server.getScheduler()
										.scheduleSyncDelayedTask(this,
												new Runnable() {
											public void run() {
												pMeth.remove(player);
											}
										}, 1800L);
									}
									if ((getLore(is)[0].equals(meth_qualities[3]))) {
										finemeth_effect(player);
										new BukkitRunnable() {
											public void run() {
												if (pMeth.contains(player)) {
													for (Player p : Bukkit
															.getOnlinePlayers()) {
														try {
															ParticleUtils
															.spawnParticles(
																	p.getLocation(),
																	player,
																	5,
																	"NOTE");
														} catch (ClassNotFoundException e) {
															e.printStackTrace();
														} catch (IllegalAccessException e) {
															e.printStackTrace();
														} catch (InstantiationException e) {
															e.printStackTrace();
														} catch (NoSuchMethodException e) {
															e.printStackTrace();
														} catch (NoSuchFieldException e) {
															e.printStackTrace();
														} catch (IllegalArgumentException e) {
															e.printStackTrace();
														} catch (InvocationTargetException e) {
															e.printStackTrace();
														}
													}
												} else {
													this.cancel();
												}
											}
										}.runTaskTimer(this, 0, 1);
										server.getScheduler()
										.scheduleSyncDelayedTask(this,
												new Runnable() {
											public void run() {
												pMeth.remove(player);
											}
										}, 2400L);
									}
									if ((getLore(is)[0].equals(meth_qualities[4]))) {
										expensivemeth_effect(player);
										new BukkitRunnable() {
											public void run() {
												if (pMeth.contains(player)) {
													for (Player p : Bukkit
															.getOnlinePlayers()) {
														try {
															ParticleUtils
															.spawnParticles(
																	p.getLocation(),
																	player,
																	5,
																	"NOTE");
														} catch (ClassNotFoundException e) {
															e.printStackTrace();
														} catch (IllegalAccessException e) {
															e.printStackTrace();
														} catch (InstantiationException e) {
															e.printStackTrace();
														} catch (NoSuchMethodException e) {
															e.printStackTrace();
														} catch (NoSuchFieldException e) {
															e.printStackTrace();
														} catch (IllegalArgumentException e) {
															e.printStackTrace();
														} catch (InvocationTargetException e) {
															e.printStackTrace();
														}
													}
												} else {
													this.cancel();
												}
											}
										}.runTaskTimer(this, 0, 1);
										server.getScheduler()
										.scheduleSyncDelayedTask(this,
												new Runnable() {
											public void run() {
												pMeth.remove(player);
											}
										}, 2400L);
									}
									if ((getLore(is)[0]
											.equals(meth_qualities[5]))) {
										qualitymeth_effect(player);
										new BukkitRunnable() {
											public void run() {
												if (pMeth.contains(player)) {
													for (Player p : Bukkit
															.getOnlinePlayers()) {
														try {
															ParticleUtils
															.spawnParticles(
																	p.getLocation(),
																	player,
																	20,
																	"NOTE");
														} catch (ClassNotFoundException e) {
															e.printStackTrace();
														} catch (IllegalAccessException e) {
															e.printStackTrace();
														} catch (InstantiationException e) {
															e.printStackTrace();
														} catch (NoSuchMethodException e) {
															e.printStackTrace();
														} catch (NoSuchFieldException e) {
															e.printStackTrace();
														} catch (IllegalArgumentException e) {
															e.printStackTrace();
														} catch (InvocationTargetException e) {
															e.printStackTrace();
														}
													}
												} else {
													this.cancel();
												}
											}
										}.runTaskTimer(this, 0, 1);
										server.getScheduler()
										.scheduleSyncDelayedTask(this,
												new Runnable() {
											public void run() {
												pMeth.remove(player);
											}
										}, 2400L);
									}
									player.sendMessage(ChatColor.GRAY
											+ meth_message);
									new BukkitRunnable() {
										public void run() {
											if (pMeth.contains(player)) {
												for (Player p : Bukkit
														.getOnlinePlayers()) {
													try {
														ParticleUtils
														.spawnParticles(
																p.getLocation(),
																player,
																5,
																"NOTE");
													} catch (ClassNotFoundException e) {
														e.printStackTrace();
													} catch (IllegalAccessException e) {
														e.printStackTrace();
													} catch (InstantiationException e) {
														e.printStackTrace();
													} catch (NoSuchMethodException e) {
														e.printStackTrace();
													} catch (NoSuchFieldException e) {
														e.printStackTrace();
													} catch (IllegalArgumentException e) {
														e.printStackTrace();
													} catch (InvocationTargetException e) {
														e.printStackTrace();
													}
												}
											} else {
												this.cancel();
											}
										}
									}.runTaskTimer(this, 0, 1);
									server.getScheduler()
									.scheduleSyncDelayedTask(this,
											new Runnable() {
										public void run() {
											pMeth.remove(player);
										}
									}, 2400L);
								}
							} else {
								player.sendMessage(ChatColor.GRAY + meth_error);
							}
						}
					} else if (is.getType() == Material.getMaterial(cocaine_id)
							&& is.getDurability() == cocaine_data) {
						if (player.hasPermission(cocaine_usepermission)
								&& player.isSneaking()) {
							// Cocaine on this path follows the same order and timing as on the
							// automatic path.
							if (pCoke.contains(player)) {
								player.sendMessage(ChatColor.GRAY
										+ cocaine_toohigh);
							} else {
								pCoke.add(player);
								pslur.put(player, "coke");
								if (is.getAmount() < 2) {
									player.getInventory().removeItem(is);
								} else {
									is.setAmount(player.getItemInHand().getAmount() - 1);
								}
								player.updateInventory();
								cocaine_effect(player);
								player.sendMessage(ChatColor.GRAY
										+ cocaine_message);
								server.getScheduler()
								.scheduleSyncDelayedTask(this,
										new Runnable() {
									public void run() {
										pCoke.remove(player);
									}
								}, 2400L);
							}
						}
					} else if (is.getType() == Material.getMaterial(weed_id)
							&& is.getDurability() == weed_data) {
						if (player.hasPermission(weed_usepermission)
								&& player.isSneaking()) {
							if (pWeed.contains(player)) {
								player.sendMessage(ChatColor.GRAY
										+ weed_toohigh);
							} else if (player.getInventory().contains(
									Material.PAPER)
									&& player.getInventory().contains(
											Material.FLINT_AND_STEEL)) {
								if (is.getAmount() < 2) {
									player.getInventory().removeItem(is);
								} else {
									is.setAmount(player.getItemInHand().getAmount() - 1);
								}
								player.getInventory().removeItem(
										new ItemStack(Material.PAPER));
								player.updateInventory();
								pWeed.add(player);
								pslur.put(player, "weed");
								weed_effect(player);
								player.sendMessage(ChatColor.GRAY
										+ weed_message);
								new BukkitRunnable() {
									public void run() {
									}
								}.runTaskTimer(this, 0, 60);
								server.getScheduler()
								.scheduleSyncDelayedTask(this,
										new Runnable() {
									public void run() {
										pWeed.remove(player);
									}
								}, 2400L);
							} else {
								player.sendMessage(ChatColor.GRAY + weed_error);
							}
						}
					} else if (is.getType() == Material
							.getMaterial(caffeine_id)
							&& is.getDurability() == caffeine_data) {
						if (player.hasPermission(caffeine_usepermission)
								&& player.isSneaking()) {
							if (pMeth.contains(player) || pWeed.contains(player)
									|| pCoke.contains(player)
									|| pLoveDrug.contains(player)
									|| pAcid.contains(player)
									|| pMeridiem.contains(player)
									|| pCaffeine.contains(player)) {
								if (is.getAmount() < 2) {
									player.getInventory().removeItem(is);
								} else {
									is.setAmount(player.getItemInHand().getAmount() - 1);
								}
								player.sendMessage(ChatColor.GRAY
										+ caffeine_message);
								for (PotionEffect effect : player
										.getActivePotionEffects()) {
									player.removePotionEffect(effect.getType());
								}
								if (pAcid.contains(player)) {
									player.playEffect(lastAcid.get(player),
											Effect.RECORD_PLAY, 0);
									player.playEffect(lastAcid.get(player),
											Effect.RECORD_PLAY, 0);
								}
								pMeth.remove(player);
								pWeed.remove(player);
								pCoke.remove(player);
								pLoveDrug.remove(player);
								pAcid.remove(player);
								pMeridiem.remove(player);
								pCaffeine.remove(player);
								return;
							} else {
								if (!pCaffeine.contains(player)) {
									if (is.getAmount() < 2) {
										player.getInventory().removeItem(is);
									} else {
										is.setAmount(player.getItemInHand().getAmount() - 1);
									}
									for (PotionEffect effect : player
											.getActivePotionEffects()) {
										player.removePotionEffect(effect
												.getType());
									}
									caffeine_good_effect(player);
									pCaffeine.add(player);
									pslur.put(player, "caffeine");
									player.sendMessage(ChatColor.GRAY
											+ caffeine_message);
									server.getScheduler()
									.scheduleSyncDelayedTask(this,
											new Runnable() {
										public void run() {
											if (pCaffeine
													.contains(player)) {
												pCaffeine.remove(player);
												caffeine_bad_effect(player);
												player.sendMessage(ChatColor.GRAY
														+ caffeine_burntout);
											}
										}
									}, 600L);
								} else {
									player.sendMessage(ChatColor.GRAY
											+ caffeine_toohigh);
								}
							}
						}
					} else if (is.getType() == Material.getMaterial(ecstasy_id)
							&& is.getDurability() == ecstasy_data) {
						if (player.hasPermission(ecstasy_usepermission)
								&& player.isSneaking()) {
							if (!pLoveDrug.contains(player)) {
								pLoveDrug.add(player);
								pslur.put(player, "ecstasy");
								if (is.getAmount() < 2) {
									player.getInventory().removeItem(is);
								} else {
									is.setAmount(player.getItemInHand().getAmount() - 1);
								}
								player.updateInventory();
								player.sendMessage(ChatColor.GRAY
										+ ecstasy_message);
								ecstasy_effect(player);
								server.getScheduler()
								.scheduleSyncDelayedTask(this,
										new Runnable() {
									public void run() {
										pLoveDrug.remove(player);
									}
								}, 2400L);
							} else {
								player.sendMessage(ChatColor.GRAY
										+ ecstasy_toohigh);
							}
						}
					} else if (is.getType() == Material.getMaterial(cyanide_id)
							&& is.getDurability() == cyanide_data) {
						if (player.hasPermission(cyanide_usepermission)
								&& player.isSneaking()) {
							if (!player
									.hasPotionEffect(PotionEffectType.POISON)) {
								if (is.getAmount() < 2) {
									player.getInventory().removeItem(is);
								} else {
									is.setAmount(player.getItemInHand().getAmount() - 1);
								}
								player.updateInventory();
								player.sendMessage(ChatColor.GRAY
										+ cyanide_message);
								cyanide_effect(player);
								server.getScheduler()
								.scheduleSyncDelayedTask(this,
										new Runnable() {
									public void run() {
										player.setHealth(0);
									}
								}, 20 * 5);
							} else {
								player.sendMessage(ChatColor.GRAY
										+ cyanide_toohigh);
							}
						}
					} else if (is.getType() == Material.getMaterial(shrooms_id)
							&& is.getDurability() == shrooms_data) {
						if (player.hasPermission(shrooms_usepermission)
								&& player.isSneaking()) {
							// Unlike the automatic path, shrooms here keep a set. That set blocks
							// repeats for 2400 ticks, gives the stutter slur, and sends
							// shrooms_error instead of a tooHigh text when nausea is the obstacle.
							if (pShrooms.contains(player)) {
								player.sendMessage(ChatColor.GRAY
										+ shrooms_toohigh);
							} else if (!player
									.hasPotionEffect(PotionEffectType.CONFUSION)) {
								if (is.getAmount() < 2) {
									player.getInventory().removeItem(is);
								} else {
									is.setAmount(player.getItemInHand().getAmount() - 1);
								}
								player.updateInventory();
								pShrooms.add(player);
								pslur.put(player, "shrooms");
								shrooms_effect(player);
								player.sendMessage(ChatColor.GRAY
										+ shrooms_message);
								server.getScheduler().runTaskLater(this,
										new Runnable() {
									public void run() {
										pShrooms.remove(player);
									}
								}, 2400L);
							} else {
								player.sendMessage(ChatColor.GRAY
										+ shrooms_error);
							}
						}
					} else if (is.getType() == Material
							.getMaterial(goodshrooms_id)
							&& is.getDurability() == goodshrooms_data) {
						if (player.hasPermission(goodshrooms_usepermission)
								&& player.isSneaking()) {
							// Good shrooms use their own set, so bad and good shrooms can overlap
							// when neither adds nausea.
							if (pGoodShrooms.contains(player)) {
								player.sendMessage(ChatColor.GRAY
										+ goodshrooms_toohigh);
							} else if (!player
									.hasPotionEffect(PotionEffectType.CONFUSION)) {
								if (is.getAmount() < 2) {
									player.getInventory().removeItem(is);
								} else {
									is.setAmount(player.getItemInHand().getAmount() - 1);
								}
								player.updateInventory();
								pGoodShrooms.add(player);
								pslur.put(player, "goodshrooms");
								goodshrooms_effect(player);
								player.sendMessage(ChatColor.GRAY
										+ goodshrooms_message);
								server.getScheduler().runTaskLater(this,
										new Runnable() {
									public void run() {
										pGoodShrooms.remove(player);
									}
								}, 2400L);
							} else {
								player.sendMessage(ChatColor.GRAY
										+ goodshrooms_error);
							}
						}
					} else if (is.getType() == Material.getMaterial(acid_id)
							&& is.getDurability() == acid_data) {

						if (player.hasPermission(acid_usepermission)
								&& player.isSneaking()) {
							if (pAcid.contains(player)) {
								player.sendMessage(ChatColor.GRAY + acid_toohigh);
							} else {
								if (is.getAmount() < 2) {
									player.getInventory().removeItem(is);
								} else {
									is.setAmount(player.getItemInHand().getAmount() - 1);
								}
								player.updateInventory();
								pAcid.add(player);
								pslur.put(player, "acid");
								lastAcid.put(player, player.getLocation());
								acid_effect(player);
								if (acid_trip.equals("good")) {
									player.playEffect(player.getLocation(),
											Effect.RECORD_PLAY, Material.getMaterial(2257).getId());
									new BukkitRunnable() {
										public void run() {
											player.playEffect(
													lastAcid.get(player),
													Effect.RECORD_PLAY, 0);
										}
									}.runTaskLater(this, 20 * 120);
								}
								player.sendMessage(ChatColor.GRAY + acid_message);
								server.getScheduler().scheduleSyncDelayedTask(
										this, new Runnable() {
											public void run() {
												pAcid.remove(player);
											}
										}, 2400L);
							}
						}
					} else if (is.getType() == Material
							.getMaterial(meridiem_id)
							&& is.getDurability() == meridiem_data) {
						if (player.hasPermission(meridiem_usepermission)
								&& player.isSneaking()) {
							if (pMeridiem.contains(player)) {
								player.sendMessage(ChatColor.GRAY
										+ meridiem_toohigh);
							} else if (player.getInventory().contains(Material.BLAZE_ROD)) {
								if (is.getAmount() < 2) {
									player.getInventory().removeItem(is);
								} else {
									is.setAmount(player.getItemInHand()
											.getAmount() - 1);
								}
								player.updateInventory();
								pMeridiem.add(player);
								pslur.put(player, "meridiem");
								meridiem_effect(player);
								player.sendMessage(ChatColor.GRAY
										+ meridiem_message);
								server.getScheduler().runTaskLater(this,
										new Runnable() {
									public void run() {
										pMeridiem.remove(player);
									}
								}, 2400L);
							} else {
								player.sendMessage(ChatColor.GRAY
										+ meridiem_error);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Handles /drugsxl. With no arguments it prints an info banner to any sender. With arguments
	 * it acts only for a player whose first argument is exactly "admin" and who has drugsxl.admin.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Compared case-insensitively against the command name, which is not the alias typed.
		if (cmd.getName().equalsIgnoreCase("drugsxl")) {
			// Any argument other than "admin", and any console sender with arguments, falls
			// through silently.
			if (args.length > 0) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					// String.equals makes the subcommand case-sensitive, so "Admin" does nothing.
					if (args[0].equals("admin")) {
						// Each addItem below hands out a stack of 64, or 1 for the flint and steel
						// and the blaze rod. Items that do not fit are dropped by addItem's return
						// value, which is ignored here.
						if( p.hasPermission("drugsxl.admin")) {
							// Each drug stack is built from the configured id and data and named,
							// so it works on both use paths.
							p.getInventory().addItem(
									setName(new ItemStack(Material
											.getMaterial(cocaine_id), 64,
											(short) cocaine_data), cocaine));
							// The lore literal here must stay equal to meth_qualities[4], or this
							// stack gets no quality effect when used.
							p.getInventory()
							.addItem(
									setName(
											setLore(
													new ItemStack(Material.getMaterial(meth_id),
															64, (short) meth_data), "§eExpensive Quality"),
															meth));
							p.getInventory().addItem(
									setName(new ItemStack(Material
											.getMaterial(meridiem_id), 64,
											(short) meridiem_data), meridiem));
							p.getInventory().addItem(
									setName(
											new ItemStack(Material
													.getMaterial(weed_id), 64,
													(short) weed_data), weed));
							p.getInventory().addItem(
									setName(new ItemStack(Material
											.getMaterial(ecstasy_id), 64,
											(short) ecstasy_data), ecstasy));
							p.getInventory().addItem(
									setName(new ItemStack(Material
											.getMaterial(caffeine_id), 64,
											(short) caffeine_data), caffeine));
							p.getInventory().addItem(
									setName(new ItemStack(Material
											.getMaterial(acid_id), 64,
											(short) acid_data), acid));
							p.getInventory().addItem(
									setName(new ItemStack(Material
											.getMaterial(cyanide_id), 64,
											(short) cyanide_data), cyanide));
							p.getInventory().addItem(
									setName(new ItemStack(Material
											.getMaterial(shrooms_id), 64,
											(short) shrooms_data), shrooms));
							p.getInventory().addItem(
									setName(new ItemStack(Material
											.getMaterial(goodshrooms_id), 64,
											(short) goodshrooms_data), goodshrooms));
							// Accessories are named for show only. The use checks test material
							// alone, so plain iron ingots, flint and steel, paper and blaze rods
							// work the same way.
							p.getInventory().addItem(
									setName(new ItemStack(Material.IRON_INGOT,
											64), "§5Meth Pipe"));
							// A single flint and steel is enough, because onPlayerUse never
							// consumes it.
							p.getInventory().addItem(
									setName(new ItemStack(
											Material.FLINT_AND_STEEL, 1),
											"§7Lighter"));
							p.getInventory().addItem(
									setName(new ItemStack(Material.PAPER, 64),
											"§fPaper"));
							p.getInventory().addItem(
									setName(new ItemStack(Material.BLAZE_ROD, 1),
											"§6Meridiem Pipe"));
						}
					}
				}
			} else {
				// Shown when the command has no arguments.
				sender.sendMessage(ChatColor.DARK_PURPLE
						+ "-------- DRUGS-XL --------");
				sender.sendMessage(ChatColor.AQUA + "Version: 1.6.7");
				sender.sendMessage(ChatColor.AQUA + "Created by: Jane Doe");
				sender.sendMessage(ChatColor.AQUA + "All rights reserved.");
				sender.sendMessage(ChatColor.DARK_PURPLE
						+ "-------- DRUGS-XL --------");
			}
		}
		// Always returns true, so Bukkit never prints the command's usage text.
		return true;
	}

	/**
	 * Order matters here. Defaults are written first, tasks and listeners are set up, then every
	 * config value is copied into fields before the recipes and stacks that depend on them are
	 * built.
	 */
	public void onEnable() {
		// Makes sure every key read below has a value in config.yml.
		loadConfiguration();
		// Runs every tick. It resets the slur key for players in no dose set and spawns ecstasy
		// hearts; because it runs on a later tick, the sets assigned further down exist by its
		// first run.
		new BukkitRunnable() {
			public void run() {
				for (Player player : Bukkit.getOnlinePlayers()) {
					// Ends a slur as soon as the last set releases the player, even if the player
					// never chats again.
					if (!pCoke.contains(player) && !pMeth.contains(player)
							&& !pMeridiem.contains(player) && !pShrooms.contains(player) && !pGoodShrooms.contains(player) && !pWeed.contains(player)
							&& !pCaffeine.contains(player) && !pAcid.contains(player)
							&& !pLoveDrug.contains(player)) {
						pslur.put(player, "none");
					}
					// For each online player p, calls spawnParticles with p's location, the
					// ecstasy player, 5 and "HEART". Each exception is printed and the loop
					// continues.
					if (pLoveDrug.contains(player)) {
						for (Player p : Bukkit
								.getOnlinePlayers()) {
							try {
								ParticleUtils.spawnParticles(p.getLocation(), player, 5, "HEART");
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (InstantiationException e) {
								e.printStackTrace();
							} catch (NoSuchMethodException e) {
								e.printStackTrace();
							} catch (NoSuchFieldException e) {
								e.printStackTrace();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
						}
					}

				}
			}
		}.runTaskTimer(this, 0, 1);
		System.out.println("[DrugsXL] Going on an epic adventure to harvest Meridiem...");
		System.out.println("[DrugsXL] Got it, now planting Marijuana.");
		System.out.println("[DrugsXL] Harvesting that said Marijuana...");
		System.out.println("[DrugsXL] We're all set! DrugsXL has been enabled!");

		// Registers this instance, so every @EventHandler method in the class receives events.
		getServer().getPluginManager().registerEvents(this, this);

		// The drug sets are concurrent key sets, because onPlayerChat reads them off the main
		// thread.
		pAFK = new HashSet<Player>();
		pMeth = ConcurrentHashMap.newKeySet();
		pCoke = ConcurrentHashMap.newKeySet();
		pWeed = ConcurrentHashMap.newKeySet();
		pLoveDrug = ConcurrentHashMap.newKeySet();
		pCaffeine = ConcurrentHashMap.newKeySet();
		pAcid = ConcurrentHashMap.newKeySet();
		pMeridiem = ConcurrentHashMap.newKeySet();
		pShrooms = ConcurrentHashMap.newKeySet();
		pGoodShrooms = ConcurrentHashMap.newKeySet();

		// Read once here. Changing the setting takes effect only on the next enable.
		auto = this.getConfig().getBoolean("Settings.automatic-drugs");

		cocaine = this.getConfig().getString("Drugs.COCAINE.name");
		meth = this.getConfig().getString("Drugs.METH.name");
		weed = this.getConfig().getString("Drugs.MARIJUANA.name");
		ecstasy = this.getConfig().getString("Drugs.ECSTASY.name");
		caffeine = this.getConfig().getString("Drugs.CAFFEINE.name");
		acid = this.getConfig().getString("Drugs.ACID.name");
		cyanide = this.getConfig().getString("Drugs.CYANIDE.name");
		meridiem = this.getConfig().getString("Drugs.MERIDIEM.name");
		shrooms = this.getConfig().getString("Drugs.SHROOMS.name");
		goodshrooms = this.getConfig().getString("Drugs.GOODSHROOMS.name");

		// Turns & codes into § codes. "&5Methamphetamine" becomes "§5Methamphetamine"; "&z" and
		// the uppercase "&A" stay as typed, because the class accepts only 0-9, a-f, k-n and r.
		cocaine = cocaine.replaceAll("&([0-9a-fk-nr])", "§$1");
		meth = meth.replaceAll("&([0-9a-fk-nr])", "§$1");
		weed = weed.replaceAll("&([0-9a-fk-nr])", "§$1");
		ecstasy = ecstasy.replaceAll("&([0-9a-fk-nr])", "§$1");
		caffeine = caffeine.replaceAll("&([0-9a-fk-nr])", "§$1");
		acid = acid.replaceAll("&([0-9a-fk-nr])", "§$1");
		cyanide = cyanide.replaceAll("&([0-9a-fk-nr])", "§$1");
		meridiem = meridiem.replaceAll("&([0-9a-fk-nr])", "§$1");
		shrooms = shrooms.replaceAll("&([0-9a-fk-nr])", "§$1");
		goodshrooms = goodshrooms.replaceAll("&([0-9a-fk-nr])", "§$1");

		// Compared later against "good" and "bad" only.
		acid_trip = this.getConfig().getString("Settings.acid-trip");

		// Error texts are sent as read, with no & to § conversion.
		meth_error = this.getConfig().getString("Drugs.METH.error");
		weed_error = this.getConfig().getString("Drugs.MARIJUANA.error");
		meridiem_error = this.getConfig().getString("Drugs.MERIDIEM.error");
		shrooms_error = this.getConfig().getString("Drugs.SHROOMS.error");
		goodshrooms_error = this.getConfig().getString("Drugs.GOODSHROOMS.error");
		
		// tooHigh texts for all ten drugs.
		cocaine_toohigh = this.getConfig().getString("Drugs.COCAINE.tooHigh");
		meth_toohigh = this.getConfig().getString("Drugs.METH.tooHigh");
		weed_toohigh = this.getConfig().getString("Drugs.MARIJUANA.tooHigh");
		ecstasy_toohigh = this.getConfig().getString("Drugs.ECSTASY.tooHigh");
		caffeine_toohigh = this.getConfig()
				.getString("Drugs.CAFFEINE.tooHigh");
		acid_toohigh = this.getConfig().getString("Drugs.ACID.tooHigh");
		cyanide_toohigh = this.getConfig().getString("Drugs.CYANIDE.tooHigh");
		meridiem_toohigh = this.getConfig().getString("Drugs.MERIDIEM.tooHigh");
		shrooms_toohigh = this.getConfig().getString("Drugs.SHROOMS.tooHigh");
		goodshrooms_toohigh = this.getConfig().getString("Drugs.GOODSHROOMS.tooHigh");

		cocaine_toohigh = this.getConfig().getString("Drugs.COCAINE.tooHigh");
		meth_toohigh = this.getConfig().getString("Drugs.METH.tooHigh");
		weed_toohigh = this.getConfig().getString("Drugs.MARIJUANA.tooHigh");
		ecstasy_toohigh = this.getConfig().getString("Drugs.ECSTASY.tooHigh");
		caffeine_toohigh = this.getConfig()
				.getString("Drugs.CAFFEINE.tooHigh");
		acid_toohigh = this.getConfig().getString("Drugs.ACID.tooHigh");
		cyanide_toohigh = this.getConfig().getString("Drugs.CYANIDE.tooHigh");
		meridiem_toohigh = this.getConfig().getString("Drugs.MERIDIEM.tooHigh");

		cocaine_message = this.getConfig().getString("Drugs.COCAINE.message");
		meth_message = this.getConfig().getString("Drugs.METH.message");
		weed_message = this.getConfig().getString("Drugs.MARIJUANA.message");
		ecstasy_message = this.getConfig().getString("Drugs.ECSTASY.message");
		caffeine_message = this.getConfig()
				.getString("Drugs.CAFFEINE.message");
		acid_message = this.getConfig().getString("Drugs.ACID.message");
		cyanide_message = this.getConfig().getString("Drugs.CYANIDE.message");
		meridiem_message = this.getConfig().getString("Drugs.MERIDIEM.message");
		shrooms_message = this.getConfig().getString("Drugs.SHROOMS.message");
		goodshrooms_message = this.getConfig().getString("Drugs.GOODSHROOMS.message");
		caffeine_burntout = this.getConfig().getString("Drugs.CAFFEINE.burntOut");

		// Use-permissions are read as plain strings and passed to hasPermission unchanged.
		cocaine_usepermission = this.getConfig().getString(
				"Drugs.COCAINE.use-permission");
		meth_usepermission = this.getConfig().getString(
				"Drugs.METH.use-permission");
		weed_usepermission = this.getConfig().getString(
				"Drugs.MARIJUANA.use-permission");
		ecstasy_usepermission = this.getConfig().getString(
				"Drugs.ECSTASY.use-permission");
		caffeine_usepermission = this.getConfig().getString(
				"Drugs.CAFFEINE.use-permission");
		acid_usepermission = this.getConfig().getString(
				"Drugs.ACID.use-permission");
		cyanide_usepermission = this.getConfig().getString(
				"Drugs.CYANIDE.use-permission");
		meridiem_usepermission = this.getConfig().getString(
				"Drugs.MERIDIEM.use-permission");
		shrooms_usepermission = this.getConfig().getString(
				"Drugs.SHROOMS.use-permission");
		goodshrooms_usepermission = this.getConfig().getString(
				"Drugs.GOODSHROOMS.use-permission");

		// Get-permissions gate renaming and crafting results.
		cocaine_permission = this.getConfig().getString(
				"Drugs.COCAINE.get-permission");
		meth_permission = this.getConfig().getString(
				"Drugs.METH.get-permission");
		weed_permission = this.getConfig().getString(
				"Drugs.MARIJUANA.get-permission");
		ecstasy_permission = this.getConfig().getString(
				"Drugs.ECSTASY.get-permission");
		caffeine_permission = this.getConfig().getString(
				"Drugs.CAFFEINE.get-permission");
		acid_permission = this.getConfig().getString(
				"Drugs.ACID.get-permission");
		cyanide_permission = this.getConfig().getString(
				"Drugs.CYANIDE.get-permission");
		meridiem_permission = this.getConfig().getString(
				"Drugs.MERIDIEM.get-permission");
		shrooms_permission = this.getConfig().getString(
				"Drugs.SHROOMS.get-permission");
		goodshrooms_permission = this.getConfig().getString(
				"Drugs.GOODSHROOMS.get-permission");

		poison_breadpermission = this.getConfig().getString("Settings.poison-bread-permission");

		// Ids stay ints and are resolved to a Material wherever a stack is matched.
		cocaine_id = this.getConfig().getInt("Drugs.COCAINE.item-id");
		meth_id = this.getConfig().getInt("Drugs.METH.item-id");
		weed_id = this.getConfig().getInt("Drugs.MARIJUANA.item-id");
		ecstasy_id = this.getConfig().getInt("Drugs.ECSTASY.item-id");
		caffeine_id = this.getConfig().getInt("Drugs.CAFFEINE.item-id");
		acid_id = this.getConfig().getInt("Drugs.ACID.item-id");
		cyanide_id = this.getConfig().getInt("Drugs.CYANIDE.item-id");
		meridiem_id = this.getConfig().getInt("Drugs.MERIDIEM.item-id");
		shrooms_id = this.getConfig().getInt("Drugs.SHROOMS.item-id");
		goodshrooms_id = this.getConfig().getInt("Drugs.GOODSHROOMS.item-id");

		// The short cast keeps 0 to 32767 unchanged. A configured value above that wraps, so 40000
		// becomes -25536.
		cocaine_data = (short) this.getConfig().getInt("Drugs.COCAINE.item-data");
		meth_data = (short) this.getConfig().getInt("Drugs.METH.item-data");
		weed_data = (short) this.getConfig().getInt("Drugs.MARIJUANA.item-data");
		ecstasy_data = (short) this.getConfig().getInt("Drugs.ECSTASY.item-data");
		caffeine_data = (short) this.getConfig().getInt("Drugs.CAFFEINE.item-data");
		acid_data = (short) this.getConfig().getInt("Drugs.ACID.item-data");
		cyanide_data = (short) this.getConfig().getInt("Drugs.CYANIDE.item-data");
		meridiem_data = (short) this.getConfig().getInt("Drugs.MERIDIEM.item-data");
		shrooms_data = (short) this.getConfig().getInt("Drugs.SHROOMS.item-data");
		goodshrooms_data = (short) this.getConfig().getInt("Drugs.GOODSHROOMS.item-data");

		// Built with amount 1. These stacks are the single-item recipe results used when automatic
		// drugs are off.
		cocaine_renamed = new ItemStack(Material.getMaterial(cocaine_id), 1, (short) cocaine_data);
		cocaine_renamed = setName(cocaine_renamed, cocaine);

		meridiem_renamed = new ItemStack(Material.getMaterial(meridiem_id), 1, (short) meridiem_data);
		meridiem_renamed = setName(meridiem_renamed, meridiem);
		
		shrooms_renamed = new ItemStack(Material.getMaterial(shrooms_id), 1, (short) shrooms_data);
		shrooms_renamed = setName(shrooms_renamed, shrooms);
		
		goodshrooms_renamed = new ItemStack(Material.getMaterial(goodshrooms_id), 1, (short) goodshrooms_data);
		goodshrooms_renamed = setName(goodshrooms_renamed, goodshrooms);

		weed_renamed = new ItemStack(Material.getMaterial(weed_id), 1,
				(short) weed_data);
		weed_renamed = setName(weed_renamed, weed);

		caffeine_renamed = new ItemStack(Material.getMaterial(caffeine_id), 1,
				(short) caffeine_data);
		caffeine_renamed = setName(caffeine_renamed, caffeine);

		ecstasy_renamed = new ItemStack(Material.getMaterial(ecstasy_id), 1,
				(short) ecstasy_data);
		ecstasy_renamed = setName(ecstasy_renamed, ecstasy);

		cyanide_renamed = new ItemStack(Material.getMaterial(cyanide_id), 1,
				(short) cyanide_data);
		cyanide_renamed = setName(cyanide_renamed, cyanide);

		acid_renamed = new ItemStack(Material.getMaterial(acid_id), 1,
				(short) acid_data);
		acid_renamed = setName(acid_renamed, acid);

		// The six meth results differ only in their lore line, which matches meth_qualities[0] to
		// meth_qualities[5] in order; quality is read back from that line.
		bad_meth = new ItemStack(Material.getMaterial(meth_id), 1, (short) meth_data);
		// Each quality stack gets the meth name first and its lore line second, so the result
		// carries both.
		bad_meth = setName(bad_meth, meth);
		bad_meth = setLore(bad_meth, "§cBad Quality");

		cheap_meth = new ItemStack(Material.getMaterial(meth_id), 1, (short) meth_data);
		cheap_meth = setName(cheap_meth, meth);
		cheap_meth = setLore(cheap_meth, "§bCheap Quality");

		ok_meth = new ItemStack(Material.getMaterial(meth_id), 1, (short) meth_data);
		ok_meth = setName(ok_meth, meth);
		ok_meth = setLore(ok_meth, "§7OK Quality");

		fine_meth = new ItemStack(Material.getMaterial(meth_id), 1, (short) meth_data);
		fine_meth = setName(fine_meth, meth);
		fine_meth = setLore(fine_meth, "§9Fine Quality");

		expensive_meth = new ItemStack(Material.getMaterial(meth_id), 1, (short) meth_data);
		expensive_meth = setName(expensive_meth, meth);
		expensive_meth = setLore(expensive_meth, "§eExpensive Quality");

		quality_meth = new ItemStack(Material.getMaterial(meth_id), 1, (short) meth_data);
		quality_meth = setName(quality_meth, meth);
		quality_meth = setLore(quality_meth, "§aVery Good Quality");
		
		// Only the lore line marks the bread as poisoned; onPlayerEat compares eaten items against
		// this stack, amount aside.
		poison_bread = new ItemStack(Material.BREAD);
		poison_bread = setLore(poison_bread, "§7Poisoned");
		

		// Slur switches are read here and checked on every chat message.
		cocaine_slur = this.getConfig().getBoolean("Drugs.COCAINE.slur");
		meth_slur = this.getConfig().getBoolean("Drugs.METH.slur");
		meridiem_slur = this.getConfig().getBoolean("Drugs.MERIDIEM.slur");
		shrooms_slur = this.getConfig().getBoolean("Drugs.SHROOMS.slur");
		goodshrooms_slur = this.getConfig().getBoolean("Drugs.GOODSHROOMS.slur");
		weed_slur = this.getConfig().getBoolean("Drugs.MARIJUANA.slur");
		ecstasy_slur = this.getConfig().getBoolean("Drugs.ECSTASY.slur");
		caffeine_slur = this.getConfig().getBoolean("Drugs.CAFFEINE.slur");
		acid_slur = this.getConfig().getBoolean("Drugs.ACID.slur");

		// Nausea switches, read by each effect method when it runs.
		cocaine_nausea = this.getConfig().getBoolean("Drugs.COCAINE.nausea");
		meth_nausea = this.getConfig().getBoolean("Drugs.METH.nausea");
		weed_nausea = this.getConfig().getBoolean("Drugs.MARIJUANA.nausea");
		meridiem_nausea = this.getConfig().getBoolean("Drugs.MERIDIEM.nausea");
		shrooms_nausea = this.getConfig().getBoolean("Drugs.SHROOMS.nausea");
		goodshrooms_nausea = this.getConfig().getBoolean("Drugs.GOODSHROOMS.nausea");
		ecstasy_nausea = this.getConfig().getBoolean("Drugs.ECSTASY.nausea");
		acid_nausea = this.getConfig().getBoolean("Drugs.ACID.nausea");
		cyanide_nausea = this.getConfig().getBoolean("Drugs.CYANIDE.nausea");
		caffeine_nausea = this.getConfig().getBoolean("Drugs.CAFFEINE.nausea");

		// Per-drug prices.
		cocaine_price = this.getConfig().getInt("Drugs.COCAINE.price");
		meth_price = this.getConfig().getInt("Drugs.METH.price");
		meridiem_price = this.getConfig().getInt("Drugs.MERIDIEM.price");
		shrooms_price = this.getConfig().getInt("Drugs.SHROOMS.price");
		goodshrooms_price = this.getConfig().getInt("Drugs.GOODSHROOMS.price");
		weed_price = this.getConfig().getInt("Drugs.MARIJUANA.price");
		ecstasy_price = this.getConfig().getInt("Drugs.ECSTASY.price");
		caffeine_price = this.getConfig().getInt("Drugs.CAFFEINE.price");
		acid_price = this.getConfig().getInt("Drugs.ACID.price");
		cyanide_price = this.getConfig().getInt("Drugs.CYANIDE.price");
		
		// Accessory prices under Settings.accessories.
		pipe_price = this.getConfig().getInt("Settings.accessories.meth-pipe.price");
		paper_price = this.getConfig().getInt("Settings.accessories.paper.price");
		lighter_price = this.getConfig().getInt("Settings.accessories.lighter.price");
		straw_price = this.getConfig().getInt("Settings.accessories.golden-straw.price");

		// Taken as raw regex character-class content for the cocaine slur.
		cocaine_slurtext = this.getConfig().getString(
				"Drugs.COCAINE.slur-text");
		weed_slurtext = this.getConfig()
				.getString("Drugs.MARIJUANA.slur-text");
		// getList keeps the configured element types. The casts below throw ClassCastException for
		// a non-string entry, and a list with fewer than eight entries throws
		// IndexOutOfBoundsException, which ends onEnable before the recipes are registered.
		ecstasy_slurtext = this.getConfig().getList(
				"Drugs.ECSTASY.slur-text");
		// Entries beyond index 7 are never read.
		ecs = (String) ecstasy_slurtext.get(0);
		ecs1 = (String) ecstasy_slurtext.get(1);
		ecs2 = (String) ecstasy_slurtext.get(2);
		ecs3 = (String) ecstasy_slurtext.get(3);
		ecs4 = (String) ecstasy_slurtext.get(4);
		ecs5 = (String) ecstasy_slurtext.get(5);
		ecs6 = (String) ecstasy_slurtext.get(6);
		ecs7 = (String) ecstasy_slurtext.get(7);

		// Bread plus one cyanide item gives poisoned bread. onPlayerPrepareCraft blanks the result
		// for players without the bread permission.
		bread_recipe = new ShapelessRecipe(poison_bread);
		
		// The meth quality recipes are registered in both modes. Meth therefore has no plain
		// renaming recipe; crafting it alone gives the bad-quality result.
		badmeth_recipe = new ShapelessRecipe(bad_meth);
		cheapmeth_recipe = new ShapelessRecipe(cheap_meth);
		okmeth_recipe = new ShapelessRecipe(ok_meth);
		finemeth_recipe = new ShapelessRecipe(fine_meth);
		expensivemeth_recipe = new ShapelessRecipe(expensive_meth);
		qualitymeth_recipe = new ShapelessRecipe(quality_meth);

		bread_recipe.addIngredient(Material.BREAD);
		bread_recipe.addIngredient(Material.getMaterial(cyanide_id), cyanide_data);
		
		// A single meth item in the grid gives bad quality.
		badmeth_recipe.addIngredient(Material.getMaterial(meth_id), meth_data);

		// Meth plus one cocaine item gives cheap quality.
		cheapmeth_recipe.addIngredient(Material.getMaterial(meth_id), meth_data);
		cheapmeth_recipe
		.addIngredient(Material.getMaterial(cocaine_id), cocaine_data);

		// Meth plus the item with numeric id 37 gives OK quality.
		okmeth_recipe.addIngredient(Material.getMaterial(meth_id), meth_data);
		okmeth_recipe.addIngredient(Material.getMaterial(37));

		// Meth plus ids 372 and 348 gives fine quality. 348 is also the default meridiem item id,
		// so it is used as a raw item here.
		finemeth_recipe.addIngredient(Material.getMaterial(meth_id), meth_data);
		finemeth_recipe.addIngredient(Material.getMaterial(372));
		finemeth_recipe.addIngredient(Material.getMaterial(348));

		// Meth plus id 399 gives expensive quality.
		expensivemeth_recipe.addIngredient(Material.getMaterial(meth_id), meth_data);
		expensivemeth_recipe.addIngredient(Material.getMaterial(399));

		// Two meth items plus ids 289 and 361 give very good quality. The two meth items make this
		// the only upgrade that uses up two doses.
		qualitymeth_recipe.addIngredient(Material.getMaterial(meth_id), meth_data);
		qualitymeth_recipe.addIngredient(Material.getMaterial(meth_id), meth_data);
		qualitymeth_recipe.addIngredient(Material.getMaterial(289));
		qualitymeth_recipe.addIngredient(Material.getMaterial(361));

		// Recipes are added to the server's global recipe list, so they apply to every crafting
		// grid.
		Bukkit.getServer().addRecipe(bread_recipe);
		
		Bukkit.getServer().addRecipe(badmeth_recipe);
		Bukkit.getServer().addRecipe(cheapmeth_recipe);
		Bukkit.getServer().addRecipe(okmeth_recipe);
		Bukkit.getServer().addRecipe(finemeth_recipe);
		Bukkit.getServer().addRecipe(expensivemeth_recipe);
		Bukkit.getServer().addRecipe(qualitymeth_recipe);

		// With automatic drugs off, crafting each raw drug item alone yields the named stack that
		// the name-gated use path accepts.
		if (auto == false) {
			// The result stacks are the renamed templates, so each craft produces one named item.
			cocaine_recipe = new ShapelessRecipe(cocaine_renamed);
			meridiem_recipe = new ShapelessRecipe(meridiem_renamed);
			shrooms_recipe = new ShapelessRecipe(shrooms_renamed);
			goodshrooms_recipe = new ShapelessRecipe(goodshrooms_renamed);
			weed_recipe = new ShapelessRecipe(weed_renamed);
			ecstasy_recipe = new ShapelessRecipe(ecstasy_renamed);
			caffeine_recipe = new ShapelessRecipe(caffeine_renamed);
			cyanide_recipe = new ShapelessRecipe(cyanide_renamed);
			acid_recipe = new ShapelessRecipe(acid_renamed);

			// Each recipe matches only the configured data value, so for example data 2 of id 351
			// gives marijuana and data 3 gives caffeine.
			cocaine_recipe.addIngredient(Material.getMaterial(cocaine_id), cocaine_data);
			meridiem_recipe.addIngredient(Material.getMaterial(meridiem_id), meridiem_data);
			shrooms_recipe.addIngredient(Material.getMaterial(shrooms_id), shrooms_data);
			goodshrooms_recipe.addIngredient(Material.getMaterial(goodshrooms_id), goodshrooms_data);
			weed_recipe.addIngredient(Material.getMaterial(weed_id), weed_data);
			ecstasy_recipe.addIngredient(Material.getMaterial(ecstasy_id),
					ecstasy_data);
			caffeine_recipe.addIngredient(Material.getMaterial(caffeine_id),
					caffeine_data);
			cyanide_recipe.addIngredient(Material.getMaterial(cyanide_id),
					cyanide_data);
			acid_recipe.addIngredient(Material.getMaterial(acid_id), acid_data);

			Bukkit.getServer().addRecipe(cocaine_recipe);
			Bukkit.getServer().addRecipe(meridiem_recipe);
			Bukkit.getServer().addRecipe(shrooms_recipe);
			Bukkit.getServer().addRecipe(goodshrooms_recipe);
			Bukkit.getServer().addRecipe(weed_recipe);
			Bukkit.getServer().addRecipe(ecstasy_recipe);
			Bukkit.getServer().addRecipe(caffeine_recipe);
			Bukkit.getServer().addRecipe(cyanide_recipe);
			Bukkit.getServer().addRecipe(acid_recipe);
		} else {
			// In automatic mode, a sweep renames matching stacks in every online inventory every 4
			// * 50 = 200 ticks (10 s). It catches items that reached an inventory without
			// triggering any of the event-based scans.
			new BukkitRunnable() {
				public void run() {
					// The same per-slot checks as the event scans, including the OK-quality lore
					// for bare meth.
					for (Player player : Bukkit.getServer().getOnlinePlayers()) {
						Inventory inv = player.getInventory();
						for (int i = 0; i < inv.getSize(); i++) {
							if (inv.getItem(i) != null) {
								ItemStack itemStack = inv.getItem(i);
								Material item = inv.getItem(i).getType();
								if (item == Material.getMaterial(cocaine_id)
										&& player
										.hasPermission(cocaine_permission)
										&& itemStack.getDurability() == cocaine_data) {
									setName(itemStack, cocaine);
								}
								if (item == Material.getMaterial(meth_id)
										&& player.hasPermission(meth_permission)
										&& itemStack.getDurability() == meth_data) {
									setName(itemStack, meth);
									if (getLore(itemStack) == null) {
										inv.setItem(i,setLore(itemStack, meth_qualities[2]));
									}
								}
								if (item == Material.getMaterial(weed_id)
										&& itemStack.getDurability() == weed_data
										&& player
										.hasPermission(weed_permission)) {
									setName(itemStack, weed);
								}
								if (item == Material.getMaterial(caffeine_id)
										&& itemStack.getDurability() == caffeine_data
										&& player
										.hasPermission(caffeine_permission)) {
									setName(itemStack, caffeine);
								}
								if (item == Material.getMaterial(ecstasy_id)
										&& itemStack.getDurability() == ecstasy_data
										&& player
										.hasPermission(ecstasy_permission)) {
									setName(itemStack, ecstasy);
								}
								if (item == Material.getMaterial(cyanide_id)
										&& itemStack.getDurability() == cyanide_data
										&& player
										.hasPermission(cyanide_permission)) {
									setName(itemStack, cyanide);
								}
								if (item == Material.getMaterial(acid_id)
										&& itemStack.getDurability() == acid_data
										&& player
										.hasPermission(acid_permission)) {
									setName(itemStack, acid);
								}
								if (item == Material.getMaterial(meridiem_id)
										&& player
										.hasPermission(meridiem_permission)
										&& itemStack.getDurability() == meridiem_data) {
									setName(itemStack, meridiem);
								}
								if (item == Material.getMaterial(shrooms_id)
										&& player
										.hasPermission(shrooms_permission)
										&& itemStack.getDurability() == shrooms_data) {
									setName(itemStack, shrooms);
								}
								if (item == Material
										.getMaterial(goodshrooms_id)
										&& player
										.hasPermission(goodshrooms_permission)
										&& itemStack.getDurability() == goodshrooms_data) {
									setName(itemStack, goodshrooms);
								}
							}
						}
					}
				}
			}.runTaskTimer(this, 0, 4 * 50);
		}

		// Plays acid sounds to each player in pAcid. The task starts after 20 ticks and repeats
		// every 10 ticks, so each player gets a draw twice a second.
		new BukkitRunnable() {
			@EventHandler
			public void run() {
				for (Player player : Bukkit.getOnlinePlayers()) {
					// The trip style is read on every run, but acid_trip is only set in onEnable.
					if (acid_trip.equals("bad")) {
						if (pAcid.contains(player)) {
							// The draw is 0 to 32. Values 0 to 11 and 21 to 32 play a sound, while
							// 12 to 20 play nothing, so 9 of every 33 draws add no extra sound.
							final int playSound = (int) (Math.random() * 33);
							// The bad trip also plays a cat hiss on every run, on top of any drawn
							// sound.
							player.playSound(player.getLocation(),
									Sound.ENTITY_CAT_HISS, 4f, 1f);
							// Each matched value plays one sound at volume 5 and pitch 1 at the
							// player's own location, heard by that player only.
							if (playSound == 0) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ENDERDRAGON_DEATH, 5f, 1f);
							} else if (playSound == 1) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ENDERDRAGON_GROWL, 5f, 1f);
							} else if (playSound == 2) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ENDERDRAGON_FLAP, 5f, 1f);
							} else if (playSound == 3) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ENDERDRAGON_HURT, 5f, 1f);
							} else if (playSound == 4) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ENDERMEN_HURT, 5f, 1f);
							} else if (playSound == 5) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ENDERMEN_SCREAM, 5f, 1f);
							} else if (playSound == 6) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ENDERMEN_AMBIENT, 5f, 1f);
							} else if (playSound == 7) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ENDERMEN_TELEPORT, 5f, 1f);
							} else if (playSound == 8) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ZOMBIE_PIG_ANGRY, 5f, 1f);
							} else if (playSound == 9) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ZOMBIE_AMBIENT, 5f, 1f);
							} else if (playSound == 10) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ZOMBIE_ATTACK_DOOR_WOOD, 5f, 1f);
							} else if (playSound == 11) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ZOMBIE_ATTACK_IRON_DOOR, 5f, 1f);
							} else if (playSound == 21) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ZOMBIE_BREAK_DOOR_WOOD, 5f, 1f);
							} else if (playSound == 22) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ZOMBIE_HURT, 5f, 1f);
							} else if (playSound == 23) {
								player.playSound(player.getLocation(),
										Sound.BLOCK_ANVIL_USE, 5f, 1f);
							} else if (playSound == 24) {
								player.playSound(player.getLocation(),
										Sound.BLOCK_ANVIL_LAND, 5f, 1f);
							} else if (playSound == 25) {
								player.playSound(player.getLocation(),
										Sound.AMBIENT_CAVE, 5f,
										1f);
							} else if (playSound == 26) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_LIGHTNING_THUNDER, 5f, 1f);
							} else if (playSound == 27) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_CREEPER_HURT, 5f, 1f);
							} else if (playSound == 28) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_GENERIC_EXPLODE, 5f, 1f);
							} else if (playSound == 29) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_PLAYER_HURT, 5f, 1f);
							} else if (playSound == 30) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_WOLF_HOWL, 5f, 1f);
							} else if (playSound == 31) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_WITHER_SPAWN, 5f, 1f);
							} else if (playSound == 32) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_WITHER_HURT, 5f, 1f);
							}
						}
					} else if (acid_trip.equals("good")) {
						if (pAcid.contains(player)) {
							// The same 0 to 32 draw and the same silent range 12 to 20 as the bad
							// trip.
							final int playSound = (int) (Math.random() * 33);
							if (playSound == 0) {
								player.playSound(player.getLocation(),
										Sound.AMBIENT_CAVE, 5f,
										1f);
							} else if (playSound == 1) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_BAT_AMBIENT, 5f, 1f);
							} else if (playSound == 2) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ENDERDRAGON_FLAP, 5f, 1f);
							} else if (playSound == 3) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_CAT_PURREOW, 5f, 1f);
							} else if (playSound == 4) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_CAT_PURR, 5f, 1f);
							} else if (playSound == 5) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_CAT_AMBIENT, 5f, 1f);
							} else if (playSound == 6) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_SHEEP_AMBIENT, 5f, 1f);
							} else if (playSound == 7) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_SHEEP_SHEAR, 5f, 1f);
							} else if (playSound == 8) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ITEM_PICKUP, 5f, 1f);
							} else if (playSound == 9) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ITEM_PICKUP, 5f, 1f);
							} else if (playSound == 10) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_ITEM_PICKUP, 5f, 1f);
							} else if (playSound == 11) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_CHICKEN_AMBIENT, 5f, 1f);
							} else if (playSound == 21) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_PIG_AMBIENT, 5f, 1f);
							} else if (playSound == 22) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_COW_AMBIENT, 5f, 1f);
							} else if (playSound == 23) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_PLAYER_BURP, 5f, 1f);
							} else if (playSound == 24) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_GENERIC_EAT, 5f, 1f);
							} else if (playSound == 25) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_BAT_LOOP, 5f,
										1f);
							} else if (playSound == 26) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_GENERIC_DRINK, 5f, 1f);
							} else if (playSound == 27) {
								player.playSound(player.getLocation(),
										Sound.BLOCK_GRASS_STEP, 5f, 1f);
							} else if (playSound == 28) {
								player.playSound(player.getLocation(),
										Sound.BLOCK_GRAVEL_STEP, 5f, 1f);
							} else if (playSound == 29) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_CAT_PURR, 5f, 1f);
							} else if (playSound == 30) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_CAT_PURREOW, 5f, 1f);
							} else if (playSound == 31) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_CAT_PURREOW, 5f, 1f);
							} else if (playSound == 32) {
								player.playSound(player.getLocation(),
										Sound.ENTITY_CAT_PURREOW, 5f, 1f);
							}
						}
					}
				}
			}
		}.runTaskTimer(this, 20, 10);
		// Logs the acid trip setting. With any value other than "good" or "bad", the sound task
		// and the good-trip record calls do nothing, while the effects and the dose set still
		// apply.
		if (acid_trip.equals("good")) {
			getLogger().info("Acid's trip will be good!");
		} else if (acid_trip.equals("bad")) {
			getLogger().info("Acid's trip will be bad!");
		} else {
			getLogger().severe("|-----====[PLEASE NOTICE THIS]====-----|");
			getLogger().severe("| acid-trip parameter is incorrect!    |");
			getLogger().severe("| Acid will not work until you set it  |");
			getLogger().severe("| to either 'good' or 'bad'!           |");
			getLogger().severe("| (and not '" + acid_trip + "'!)            |");
			getLogger().severe("|-----====[PLEASE NOTICE THIS]====-----|");
		}
	}

	/**
	 * Only logs. The dose sets, pslur and lastAcid are not saved, so every dose in progress is
	 * forgotten when the plugin is disabled.
	 */
	public void onDisable() {
		System.out
		.println("[DrugsXL] Throwing away all the drugs before the cops get here..");
		System.out.println("[DrugsXL] Done! DrugsXL was disabled!");
	}
}

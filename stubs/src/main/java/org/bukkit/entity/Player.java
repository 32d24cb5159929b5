// Stand-in for the Bukkit API (see README.md): an online or known player, with what a server keeps of
// it. What it is shown (sounds, effects, particles) is kept until the host shows it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
	private final String name;
	private final Location location;
	private final Inventory inventory = new Inventory(36);
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private final Map<String, Integer> shown = new LinkedHashMap<String, Integer>();
	public final Set<String> permissions = new HashSet<String>();
	public boolean op, sneaking;
	public int held;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** The live stack in the held slot, AIR for an empty hand. */
	public ItemStack getItemInHand() {
		ItemStack stack = inventory.getItem(held);
		return stack == null ? new ItemStack(Material.AIR) : stack;
	}

	/**
	 * Does nothing here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/** With force, replaces an effect of the same type. */
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (!force && effects.containsKey(effect.getType()))
			return false;
		effects.put(effect.getType(), effect);
		return true;
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	/** Health 0 kills the player: its death event fires and its effects end. */
	public void setHealth(double health) {
		// Only a health of 0 or less does anything here; Bukkit stores the health and throws
		// IllegalArgumentException outside 0 to the maximum.
		if (health <= 0) {
			System.out.println(name + " died");
			Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(this));
			effects.clear();
		}
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		see("sound " + sound + " at " + location);
	}

	public void playEffect(Location location, Effect effect, int data) {
		see("effect " + effect + " " + data + " at " + location);
	}

	public void spawnParticle(Particle particle, Location location, int count) {
		see("particle " + particle + " " + count + " at " + location);
	}

	private void see(String what) {
		shown.merge(what, 1, Integer::sum);
	}

	/** A tick passes: effects run out. */
	public void tick() {
		effects.replaceAll((type, effect) -> new PotionEffect(type, effect.getDuration() - 1, effect.getAmplifier()));
		effects.values().removeIf(effect -> effect.getDuration() <= 0);
	}

	/** Prints the inventory, the effects, and what the player was shown since the last time. */
	public void show() {
		for (int i = 0; i < inventory.getSize(); i++)
			if (inventory.getItem(i) != null)
				System.out.println(name + " slot " + i + ": " + inventory.getItem(i));
		for (PotionEffect effect : effects.values())
			System.out.println(name + " effect: " + effect);
		shown.forEach((what, times) -> System.out.println(name + " shown: " + what + " x" + times));
		shown.clear();
	}
}

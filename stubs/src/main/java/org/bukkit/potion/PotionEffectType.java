// Stand-in for the Bukkit API (see README.md): the kinds of potion effect that the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
	BLINDNESS, CONFUSION, DAMAGE_RESISTANCE, FAST_DIGGING, GLOWING, HUNGER, INCREASE_DAMAGE, JUMP,
	NIGHT_VISION, POISON, REGENERATION, SLOW, SLOW_DIGGING, SPEED, WEAKNESS
}

/*
 * Draws one named Bukkit particle kind for a single viewer; the only logic is turning the name
 * into a Particle constant.
 */
package me.galnovik.drugsxl;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * Shows particles to one player through the Bukkit API.
 */
public class ParticleUtils {

	/**
	 * Shows amount particles of the kind that name names (e.g. "HEART" or "NOTE") at location to
	 * player. An unknown name throws IllegalArgumentException. The checked exceptions are the ones
	 * that the callers in Main catch.
	 */
	public static void spawnParticles(Location location, Player player,
			int amount, String name) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException,
			NoSuchMethodException, NoSuchFieldException,
			InvocationTargetException {
		// Particle.valueOf is case-sensitive, so "heart" fails where "HEART" works, and a null
		// name throws NullPointerException; Player.spawnParticle shows the particles to this
		// player only.
		player.spawnParticle(Particle.valueOf(name), location, amount);
	}
}

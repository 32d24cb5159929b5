// Stand-in for the Bukkit API (see README.md): the particles that the plug-in shows.
package org.bukkit;

public enum Particle {
	HEART, NOTE
}

// Stand-in for the Bukkit API (see README.md): the effects that the plug-in plays.
package org.bukkit;

public enum Effect {
	/**
	 * Bukkit defines many more effects.
	 */
	RECORD_PLAY
}

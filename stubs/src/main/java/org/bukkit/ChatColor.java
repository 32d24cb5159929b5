// Stand-in for the Bukkit API (see README.md): the chat colours that the plug-in sends.
package org.bukkit;

public enum ChatColor {
	/**
	 * Bukkit defines many more colours.
	 */
	DARK_PURPLE('5'), GRAY('7'), AQUA('b');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "§" + code;
	}
}

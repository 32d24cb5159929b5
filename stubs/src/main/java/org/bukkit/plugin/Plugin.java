// Stand-in for the Bukkit API (see README.md): a plug-in.
package org.bukkit.plugin;

public interface Plugin {
}

// Stand-in for the Bukkit API (see README.md): a place in the world.
package org.bukkit;

public record Location(double x, double y, double z) {
}

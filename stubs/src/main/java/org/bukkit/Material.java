// Stand-in for the Bukkit API (see README.md): the items of the 1.12 era that the plug-in and its
// config defaults name, with their numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), YELLOW_FLOWER(37), BROWN_MUSHROOM(39), RED_MUSHROOM(40), FLINT_AND_STEEL(259),
	IRON_INGOT(265), SULPHUR(289), BREAD(297), PAPER(339), GLOWSTONE_DUST(348), INK_SACK(351),
	SUGAR(353), PUMPKIN_SEEDS(361), BLAZE_ROD(369), NETHER_STALK(372), NETHER_STAR(399), QUARTZ(406),
	GREEN_RECORD(2257);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values())
			if (material.id == id)
				return material;
		return null;
	}
}

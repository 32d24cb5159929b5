/*
 * With automatic drugs on, checks when a plain stack matching a drug's id and data gets its name.
 * This happens at once on join and pickup, five ticks after a give command, a creative take or an
 * inventory click, and in a rescan of all online players every 200 ticks. Only players with the
 * drug's get-permission are served, and items of other data, such as 351:1, stay plain.
 */
package me.galnovik.drugsxl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Automatic drugs (the default): items of a drug's id and data are renamed for its get-permission. */
class RenameTest extends HostTest {
	@BeforeEach
	void started() throws Exception {
		start(null);
	}

	@Test
	void renamesAtOnceOnJoinAndPickup() throws Exception {
		// The items are given before steve joins, so the join renames them. The brown mushroom
		// (39) stays plain because steve lacks the shrooms permission.
		assertEquals("", run("perm steve drugsxl.get.cocaine", "perm steve drugsxl.get.marijuana",
				"perm steve drugsxl.get.meth", "console /give steve 353", "console /give steve 351:1",
				"console /give steve 39", "join steve"));
		assertEquals("steve slot 0: SUGAR:0 x1 \"§bCocaine\"\n"
				+ "steve slot 1: INK_SACK:1 x1\n"
				+ "steve slot 2: BROWN_MUSHROOM:0 x1\n", run("show steve"));

		assertEquals("", run("steve pickup 406 3"));
		assertEquals("QUARTZ:0 x3 \"§5Methamphetamine\" [§7OK Quality]", slot(3));
	}

	@Test
	void renamesFiveTicksAfterGiveCreativeSpawnOrClick() throws Exception {
		run("tick 1", "join steve", "perm steve drugsxl.get.cocaine", "perm steve drugsxl.get.caffeine",
				"perm steve drugsxl.get.acid");

		run("steve /give steve 353", "tick 4");
		assertEquals("SUGAR:0 x1", slot(0));
		run("tick 1");
		assertEquals("SUGAR:0 x1 \"§bCocaine\"", slot(0));

		run("steve creative 351:3", "tick 4");
		assertEquals("INK_SACK:3 x1", slot(1));
		run("tick 1");
		assertEquals("INK_SACK:3 x1 \"§cCaffeine\"", slot(1));

		run("console /give steve 351:14", "steve click 0", "tick 4");
		assertEquals("INK_SACK:14 x1", slot(2));
		run("tick 1");
		assertEquals("INK_SACK:14 x1 \"§6Acid\"", slot(2));
	}

	@Test
	void rescansEveryOnlinePlayerEvery200TicksShroomsToo() throws Exception {
		run("join steve", "console /give steve 39", "console /give steve 40", "perm steve drugsxl.get.shrooms",
				"perm steve drugsxl.get.goodshrooms", "join alex", "console /give alex 40",
				"perm alex drugsxl.get.goodshrooms", "tick 1");
		assertEquals("BROWN_MUSHROOM:0 x1 \"§cBad Shrooms\"", slot(0));
		assertEquals("RED_MUSHROOM:0 x1 \"§aGood Shrooms\"", slot(1));
		assertEquals("alex slot 0: RED_MUSHROOM:0 x1 \"§aGood Shrooms\"\n", run("show alex"));

		// The scan that named the first items ran on the single tick above, and the next comes 200
		// ticks later. So 199 ticks leave the new mushroom plain, and one more names it.
		run("console /give steve 40", "tick 199");
		assertEquals("RED_MUSHROOM:0 x1", slot(2));
		run("tick 1");
		assertEquals("RED_MUSHROOM:0 x1 \"§aGood Shrooms\"", slot(2));
	}

	/** What steve's inventory slot holds, as the host shows it. */
	String slot(int slot) throws Exception {
		// Returns null for an empty slot, since show prints no line for it.
		for (String line : run("show steve").split("\n"))
			if (line.startsWith("steve slot " + slot + ": "))
				return line.substring(("steve slot " + slot + ": ").length());
		return null;
	}
}

/*
 * Checks the /drugsxl command. With no argument it sends the info block, line by line, to whoever
 * ran it. With admin it fills the sender's inventory with the whole kit, but only for a sender
 * holding drugsxl.admin.
 */
package me.galnovik.drugsxl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CommandTest extends HostTest {
	static final String INFO = "§5-------- DRUGS-XL --------\n§bVersion: 1.6.7\n§bCreated by: Jane Doe\n"
			+ "§bAll rights reserved.\n§5-------- DRUGS-XL --------\n";

	@Test
	void showsTheInfoBlockToConsoleAndPlayers() throws Exception {
		start(null);
		// The regex prefixes every line of INFO, since each line begins with §, the way the host
		// tags messages sent to that sender.
		assertEquals(INFO.replaceAll("(?m)^§", "[console] §"), run("console /drugsxl"));
		assertEquals(INFO.replaceAll("(?m)^§", "[steve] §"), run("join steve", "steve /drugsxl"));
	}

	@Test
	void adminGivesEveryDrugAndAccessoryOnlyWithItsPermission() throws Exception {
		start(null);
		run("join steve", "join alex", "perm steve drugsxl.admin");
		// steve has the permission and gets no chat reply. alex and the console get nothing at
		// all, and alex's show prints nothing.
		assertEquals("", run("steve /drugsxl admin", "alex /drugsxl admin", "console /drugsxl admin", "show alex"));
		assertEquals("steve slot 0: SUGAR:0 x64 \"§bCocaine\"\n"
				+ "steve slot 1: QUARTZ:0 x64 \"§5Methamphetamine\" [§eExpensive Quality]\n"
				+ "steve slot 2: GLOWSTONE_DUST:0 x64 \"§eMeridiem\"\n"
				+ "steve slot 3: INK_SACK:2 x64 \"§2Marijuana\"\n"
				+ "steve slot 4: INK_SACK:9 x64 \"§dEcstasy\"\n"
				+ "steve slot 5: INK_SACK:3 x64 \"§cCaffeine\"\n"
				+ "steve slot 6: INK_SACK:14 x64 \"§6Acid\"\n"
				+ "steve slot 7: INK_SACK:5 x64 \"§8Cyanide\"\n"
				+ "steve slot 8: BROWN_MUSHROOM:0 x64 \"§cBad Shrooms\"\n"
				+ "steve slot 9: RED_MUSHROOM:0 x64 \"§aGood Shrooms\"\n"
				+ "steve slot 10: IRON_INGOT:0 x64 \"§5Meth Pipe\"\n"
				+ "steve slot 11: FLINT_AND_STEEL:0 x1 \"§7Lighter\"\n"
				+ "steve slot 12: PAPER:0 x64 \"§fPaper\"\n"
				+ "steve slot 13: BLAZE_ROD:0 x1 \"§6Meridiem Pipe\"\n", run("show steve"));
	}
}

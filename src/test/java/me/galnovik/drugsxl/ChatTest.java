/*
 * Checks, through the host's say line, how each admin-kit drug rewrites a player's chat message,
 * and that slur: false turns this off for that drug. onDrug gives a fresh player the kit and takes
 * the drug in the slot, so each case uses its own player.
 */
package me.galnovik.drugsxl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** What the others see of a player's chat line while on a drug. */
class ChatTest extends HostTest {
	@Test
	void eachDrugSlursTheLine() throws Exception {
		start(null);
		assertEquals("<nobody> hi there\n", run("join nobody", "nobody say hi there"));
		// Slots follow the kit order listed in CommandTest: 1 meth, 0 cocaine, 3 marijuana, 5
		// caffeine, 2 meridiem, 6 acid, 4 ecstasy.
		assertEquals("<m> HI THERE\n", onDrug("m", 1, "hi there"));
		assertEquals("<c> h§ki§r th§ke§rr§ke§r §k4§r§k2§r\n", onDrug("c", 0, "hi there 42"));
		assertEquals("<w> hi.. uh.. there\n", onDrug("w", 3, "hi there"));
		assertEquals("<f> hithere\n", onDrug("f", 5, "hi there"));
		assertEquals("<r> h-hi t-there \n", onDrug("r", 2, "hi there"));
		// Acid's line is checked only for being altered with its length kept.
		String acid = onDrug("a", 6, "abcdefgh");
		assertNotEquals("<a> abcdefgh\n", acid);
		assertEquals("<a> abcdefgh\n".length(), acid.length());
		assertTrue(onDrug("e", 4, "abcdefgh").startsWith("<e> <3"));
	}

	@Test
	void aDrugWithItsSlurOffLeavesTheLineAsItIs() throws Exception {
		start("Drugs:\n  METH:\n    slur: false\n");
		assertEquals("<m> hi there\n", onDrug("m", 1, "hi there"));
	}

	/** The player takes the admin kit's drug in slot, then says text; returns the chat line. */
	String onDrug(String player, int slot, String text) throws Exception {
		run("join " + player, "op " + player, player + " /drugsxl admin", player + " sneak on",
				player + " hold " + slot, player + " use");
		return run(player + " say " + text);
	}
}

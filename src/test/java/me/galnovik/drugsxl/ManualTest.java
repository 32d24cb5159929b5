/*
 * With automatic-drugs false, checks that plain items are never taken as drugs while crafted ones
 * are. It also checks that shrooms get their own refusal while nauseous and their own slur. Every
 * test starts a fresh host with steve joined and sneaking.
 */
package me.galnovik.drugsxl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Automatic drugs off: only crafted, renamed drugs can be taken. */
class ManualTest extends HostTest {
	@BeforeEach
	void started() throws Exception {
		start("Settings:\n  automatic-drugs: false\n");
		run("join steve", "steve sneak on");
	}

	@Test
	void plainItemsDoNothingCraftedOnesWork() throws Exception {
		run("op steve", "console /give steve 353 2", "console /give steve 406", "console /give steve 37",
				"console /give steve 259", "console /give steve 265");
		// Slot 0 holds plain sugar and slot 1 plain quartz, so neither use prints anything.
		assertEquals("", run("steve use", "steve hold 1", "steve use"));

		// The expected layout follows the order of the crafts. Cocaine comes first and sits in
		// slot 5. Meth takes slot 1, freed by its quartz. The flower's slot 2 stays empty.
		run("steve craft 353", "steve craft 406 37");
		assertEquals("steve slot 0: SUGAR:0 x1\n"
				+ "steve slot 1: QUARTZ:0 x1 \"§5Methamphetamine\" [§7OK Quality]\n"
				+ "steve slot 3: FLINT_AND_STEEL:0 x1\n"
				+ "steve slot 4: IRON_INGOT:0 x1\n"
				+ "steve slot 5: SUGAR:0 x1 \"§bCocaine\"\n", run("show steve"));
		assertEquals("[steve] §7You smoked some Methamphetamine!\n", run("steve use"));
		assertEquals("[steve] §7You snorted some Cocaine!\n", run("steve hold 5", "steve use"));
	}

	@Test
	void shroomsKeepTheirOwnStateErrorAndSlur() throws Exception {
		run("op steve", "console /give steve 39 2", "console /give steve 353", "steve craft 39", "steve craft 39",
				"steve craft 353");
		assertEquals("steve slot 0: SUGAR:0 x1 \"§bCocaine\"\n"
				+ "steve slot 2: BROWN_MUSHROOM:0 x2 \"§cBad Shrooms\"\n", run("show steve"));

		run("steve use", "steve hold 2");
		// Cocaine's CONFUSION, taken just before, makes shrooms refuse with a nausea message, and
		// the stack of two stays whole.
		assertEquals("[steve] §7You're too nauseous to take Bad Shrooms.\n", run("steve use"));
		assertTrue(run("show steve").startsWith("steve slot 2: BROWN_MUSHROOM:0 x2 \"§cBad Shrooms\"\n"));

		assertEquals("[steve] §7You took some Bad Shrooms!\n", run("tick 2400", "steve use"));
		assertEquals("<steve> h-hi t-there \n", run("steve say hi there"));
		assertEquals("[steve] §7You're too high to take Bad Shrooms.\n", run("steve use"));
	}
}

/*
 * Checks crafting through the host's craft line. A matching recipe's result is offered only to a
 * player with its permission; otherwise the ingredients go back. It also covers poisoned bread,
 * which kills 100 ticks after it is eaten, and drugs whose item id and data are set in the config.
 */
package me.galnovik.drugsxl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A recipe's result is offered only to a player with its get-permission. */
class CraftTest extends HostTest {
	@Test
	void withAutomaticDrugsOffTheDrugRecipeNeedsItsGetPermission() throws Exception {
		start("Settings:\n  automatic-drugs: false\n");
		// With automatic drugs off, the given sugar stays plain until it is crafted.
		run("join steve", "join alex", "perm steve drugsxl.get.cocaine", "console /give steve 353",
				"console /give alex 353");
		assertEquals("", run("steve craft 353"));
		assertEquals("steve slot 0: SUGAR:0 x1 \"§bCocaine\"\n", run("show steve"));
		// The host prints this when the prepared result is AIR and hands the plain sugar back.
		assertEquals("alex is offered nothing\n", run("alex craft 353"));
		assertEquals("alex slot 0: SUGAR:0 x1\n", run("show alex"));
	}

	@Test
	void methQualitiesAndPoisonedBreadNeedTheirs() throws Exception {
		start(null);
		for (String name : new String[] { "steve", "alex" })
			run("join " + name, "console /give " + name + " 406", "console /give " + name + " 37",
					"console /give " + name + " 297", "console /give " + name + " 351:5");
		// steve crafts meth (406 with 37) and poisoned bread (297 with 351:5). alex is given the
		// same items but lacks both permissions.
		run("perm steve drugsxl.get.meth", "perm steve drugsxl.poisonbread", "steve craft 406 37", "steve craft 297 351:5");
		assertEquals("steve slot 0: QUARTZ:0 x1 \"§5Methamphetamine\" [§7OK Quality]\n"
				+ "steve slot 1: BREAD:0 x1 [§7Poisoned]\n", run("show steve"));
		assertEquals("alex is offered nothing\nalex is offered nothing\n",
				run("alex craft 406 37", "alex craft 297 351:5"));
		assertEquals("alex slot 0: QUARTZ:0 x1\nalex slot 1: YELLOW_FLOWER:0 x1\n"
				+ "alex slot 2: BREAD:0 x1\nalex slot 3: INK_SACK:5 x1\n", run("show alex"));
	}

	@Test
	void poisonedBreadFromAStackKillsAndPlainBreadDoesNot() throws Exception {
		start(null);
		run("join steve", "perm steve drugsxl.poisonbread", "console /give steve 297 3", "console /give steve 351:5 2",
				"steve craft 297 351:5", "steve craft 297 351:5");
		// The first bite is of unpoisoned bread, and 100 quiet ticks show it carries no poison.
		assertEquals("", run("steve eat", "tick 100"));
		run("steve hold 2", "steve eat");
		assertTrue(run("show steve").endsWith("steve effect: POISON 27 for 2400\n"));
		assertEquals("", run("tick 99"));
		// Death comes exactly 100 ticks after the poisoned bite: 99 ticks print nothing, and the
		// next prints the death.
		assertEquals("steve died\n", run("tick 1"));
	}

	@Test
	void craftedDrugsCarryTheirConfiguredItemData() throws Exception {
		// COCAINE and METH are moved to item 351 with data 1 and data 4, so crafting must carry
		// that data into the named result.
		start("Settings:\n  automatic-drugs: false\nDrugs:\n  COCAINE:\n    item-id: 351\n    item-data: 1\n"
				+ "  METH:\n    item-id: 351\n    item-data: 4\n");
		run("join steve", "op steve", "console /give steve 351:1", "console /give steve 351:4",
				"console /give steve 37", "steve craft 351:1", "steve craft 351:4 37");
		assertEquals("steve slot 0: INK_SACK:1 x1 \"§bCocaine\"\n"
				+ "steve slot 1: INK_SACK:4 x1 \"§5Methamphetamine\" [§7OK Quality]\n", run("show steve"));
		assertEquals("[steve] §7You snorted some Cocaine!\n", run("steve sneak on", "steve use"));
	}
}

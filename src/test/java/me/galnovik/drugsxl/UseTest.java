/*
 * Checks taking drugs with automatic drugs on, by sneaking and right-clicking with the item held.
 * A dose needs its use-permission and a sneaking player, and a second dose is refused until the
 * dose time has passed. Meth, marijuana and meridiem need their accessories. Caffeine either ends
 * in a burnout or clears the other drugs. Cyanide kills, and death clears the drug state. Shrooms
 * are refused while the player is already on shrooms.
 */
package me.galnovik.drugsxl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Taking drugs with automatic drugs on: sneaking, right click, holding the item. */
class UseTest extends HostTest {
	@Test
	void takesADoseOnlySneakingWithItsUsePermissionAndAgainAfterItsTime() throws Exception {
		start(null);
		run("join steve", "join alex", "perm steve drugsxl.use.cocaine", "console /give steve 353 2",
				"console /give alex 353", "alex sneak on");
		// alex sneaks but lacks the permission, and steve has it but is not sneaking. Both uses
		// print nothing, and alex keeps his sugar.
		assertEquals("", run("alex use", "steve use"));
		assertEquals("alex slot 0: SUGAR:0 x1\n", run("show alex"));

		run("steve sneak on");
		assertEquals("[steve] §7You snorted some Cocaine!\n", run("steve use"));
		assertEquals("steve slot 0: SUGAR:0 x1\n"
				+ "steve effect: JUMP 5 for 2400\n"
				+ "steve effect: SPEED 5 for 2400\n"
				+ "steve effect: FAST_DIGGING 5 for 2400\n"
				+ "steve effect: CONFUSION 20 for 2400\n", run("show steve"));
		// The dose is refused while steve is high. After 2400 ticks, the length of its effects,
		// the same stack is taken again.
		assertEquals("[steve] §7You're too high to snort Cocaine.\n", run("steve use"));
		assertEquals("[steve] §7You snorted some Cocaine!\n", run("tick 2400", "steve use"));
	}

	@Test
	void methWeedAndMeridiemNeedTheirAccessories() throws Exception {
		start(null);
		run("join steve", "steve sneak on", "perm steve drugsxl.use.meth", "perm steve drugsxl.use.marijuana",
				"perm steve drugsxl.use.meridiem", "console /give steve 406", "console /give steve 351:2",
				"console /give steve 348");
		// With none of the accessories, each drug names what it lacks and takes nothing.
		assertEquals("[steve] §7You need a lighter and an iron ingot to smoke Methamphetamine.\n", run("steve use"));
		assertEquals("[steve] §7You need a lighter and a paper to smoke Marijuana.\n", run("steve hold 1", "steve use"));
		assertEquals("[steve] §7You need a meridiem pipe to snort Meridiem.\n", run("steve hold 2", "steve use"));

		// Two iron and two paper are given, and one of each is left at the end, so each smoke uses
		// one; the lighter and the pipe are kept.
		run("console /give steve 259", "console /give steve 265 2", "console /give steve 339 2", "console /give steve 369");
		assertEquals("[steve] §7You smoked some Methamphetamine!\n", run("steve hold 0", "steve use"));
		assertEquals("[steve] §7You smoked some Marijuana!\n", run("steve hold 1", "steve use"));
		assertEquals("[steve] §7You snorted some Meridiem!\n", run("steve hold 2", "steve use"));
		String shown = run("show steve");
		assertTrue(shown.startsWith("steve slot 3: FLINT_AND_STEEL:0 x1\n"
				+ "steve slot 4: IRON_INGOT:0 x1\n"
				+ "steve slot 5: PAPER:0 x1\n"
				+ "steve slot 6: BLAZE_ROD:0 x1\n"
				+ "steve effect: INCREASE_DAMAGE 1 for 1800\n"
				+ "steve effect: DAMAGE_RESISTANCE 1 for 1800\n"
				+ "steve effect: CONFUSION 20 for 2400\n"
				+ "steve effect: SLOW 2 for 2400\n"
				+ "steve effect: SLOW_DIGGING 1 for 2400\n"
				+ "steve effect: REGENERATION 1 for 2400\n"
				+ "steve effect: HUNGER 1 for 2400\n"
				+ "steve effect: NIGHT_VISION 1 for 2400\n"), shown);
	}

	@Test
	void caffeineBurnsOutWithItsMessageOrClearsEveryDrug() throws Exception {
		// The config sets only the burnout message; the rest of CAFFEINE keeps its defaults.
		start("Drugs:\n  CAFFEINE:\n    burntOut: Crashed!\n");
		run("join steve", "steve sneak on", "perm steve drugsxl.use.caffeine", "perm steve drugsxl.use.cocaine",
				"console /give steve 351:3 4", "console /give steve 353 2");
		assertEquals("[steve] §7You swallowed some Caffeine Pills!\n", run("steve use"));
		assertTrue(run("show steve").endsWith("steve effect: SPEED 5 for 600\nsteve effect: FAST_DIGGING 5 for 600\n"));
		assertEquals("", run("tick 599"));
		// The burnout comes at tick 600, when the 600-tick boost ends. show then lists slowness in
		// its place, at 299.
		assertEquals("[steve] §7Crashed!\n", run("tick 1"));
		assertTrue(run("show steve").endsWith("steve effect: SLOW 1 for 299\nsteve effect: SLOW_DIGGING 5 for 299\n"));

		// Takes cocaine, then caffeine. The test expects that caffeine to clear every effect, and
		// two more caffeine doses straight after to leave none either.
		run("steve hold 1", "steve use", "steve hold 0");
		assertEquals("[steve] §7You swallowed some Caffeine Pills!\n", run("steve use"));
		assertFalse(run("show steve").contains("effect"));
		assertEquals("[steve] §7You swallowed some Caffeine Pills!\n", run("steve use"));
		assertEquals("[steve] §7You swallowed some Caffeine Pills!\n", run("steve use"));
		assertFalse(run("show steve").contains("effect"));
		// Cocaine is accepted at once, so the clear also reset the cocaine dose that would
		// otherwise refuse it for 2400 ticks.
		assertEquals("[steve] §7You snorted some Cocaine!\n", run("steve hold 1", "steve use"));
	}

	@Test
	void cyanidePoisonsAndKillsAndDeathClearsTheDrugState() throws Exception {
		start(null);
		run("join steve", "steve sneak on", "perm steve drugsxl.use.cyanide", "perm steve drugsxl.use.cocaine",
				"console /give steve 351:5 2", "console /give steve 353 2", "steve hold 1", "steve use", "steve hold 0");
		assertEquals("[steve] §7You swallowed a Cyanide Pill!\n", run("steve use"));
		assertTrue(run("show steve").contains("steve effect: POISON 27 for 2400\n"));
		assertEquals("[steve] §7You're already poisoned.\n", run("steve use"));
		assertEquals("", run("tick 99"));
		// Death falls exactly 100 ticks after the pill, as with poisoned bread in CraftTest.
		assertEquals("steve died\n", run("tick 1"));
		// Cocaine was taken before the cyanide, yet works right after the death, so the death
		// cleared the drug state.
		assertEquals("[steve] §7You snorted some Cocaine!\n", run("steve hold 1", "steve use"));
	}

	@Test
	void shroomsAreRefusedWhileNauseous() throws Exception {
		start(null);
		run("join steve", "steve sneak on", "perm steve drugsxl.use.shrooms", "perm steve drugsxl.use.goodshrooms",
				"console /give steve 39 2", "console /give steve 40");
		assertEquals("[steve] §7You took some Bad Shrooms!\n", run("steve use"));
		assertTrue(run("show steve").endsWith("steve effect: HUNGER 1 for 2400\n"
				+ "steve effect: POISON 1 for 2400\n"
				+ "steve effect: BLINDNESS 1 for 2400\n"
				+ "steve effect: SPEED 1 for 2400\n"
				+ "steve effect: WEAKNESS 1 for 2400\n"
				+ "steve effect: CONFUSION 20 for 2400\n"));
		// In ManualTest, cocaine came first and the refusal was about nausea. Here the bad shrooms
		// give their own CONFUSION, and both kinds of shrooms are refused as too high.
		assertEquals("[steve] §7You're too high to take Bad Shrooms.\n", run("steve use"));
		assertEquals("[steve] §7You're too high to take Good Shrooms.\n", run("steve hold 1", "steve use"));
		assertEquals("[steve] §7You took some Good Shrooms!\n", run("tick 2400", "steve use"));
	}
}

/*
 * Checks the three acid-trip settings by driving the host. With no config the default bad trip
 * adds blindness and a repeating hiss. With good, a record plays and stops when the dose ends or
 * when caffeine is taken. Any other value is reported at start-up and plays nothing. Each test
 * boots its own host, then takeAcid puts steve on acid.
 */
package me.galnovik.drugsxl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Settings.acid-trip: the sounds and the record while on acid. */
class AcidTripTest extends HostTest {
	/**
	 * Where steve stands. Each show line ends in x and the count of how often that same thing was
	 * shown.
	 */
	static final String HERE = " at Location[x=0.0, y=64.0, z=0.0] x";

	@Test
	void aBadTripHissesEveryTenTicks() throws Exception {
		start(null);
		assertEquals("[steve] §7You took some Acid!\n", takeAcid());
		assertTrue(run("show steve").contains("steve effect: BLINDNESS 1 for 2400\n"));
		assertTrue(run("tick 100", "show steve").contains("steve shown: sound ENTITY_CAT_HISS" + HERE + "9\n"));
	}

	@Test
	void aGoodTripPlaysARecordUntilItEndsOrCaffeine() throws Exception {
		start("Settings:\n  acid-trip: good\n");
		takeAcid();
		assertTrue(run("show steve").contains("steve shown: effect RECORD_PLAY 2257" + HERE + "1\n"));
		assertFalse(run("tick 2399", "show steve").contains("RECORD_PLAY"));
		// After 2399 quiet ticks, the 2400th shows RECORD_PLAY with data 0, which stops the
		// record, so the record ends with the dose.
		assertTrue(run("tick 1", "show steve").contains("steve shown: effect RECORD_PLAY 0" + HERE + "1\n"));

		run("steve use", "show steve", "steve hold 5", "steve use");
		assertTrue(run("show steve").contains("steve shown: effect RECORD_PLAY 0" + HERE + "1\n"));
	}

	@Test
	void anyOtherTripIsNoticedAtStartAndSilent() throws Exception {
		assertTrue(start("Settings:\n  acid-trip: calm\n").contains("[DrugsXL] | (and not 'calm'!)            |\n"));
		takeAcid();
		assertFalse(run("tick 100", "show steve").contains("shown"));
	}

	/** steve, on the admin kit, takes acid. */
	String takeAcid() throws Exception {
		return run("join steve", "op steve", "steve /drugsxl admin", "steve sneak on", "steve hold 6", "steve use");
	}
}

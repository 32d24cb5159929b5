/*
 * Checks the particle tasks of ecstasy and meth. On each tick of the dose they draw at every
 * online player's position, seen only by the taker, and they stop when the dose ends. steve and
 * alex join first, and steve sneaks.
 */
package me.galnovik.drugsxl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Particles are shown to the player on the drug, at each online player's place, every tick. */
class ParticleTest extends HostTest {
	@BeforeEach
	void started() throws Exception {
		start(null);
		run("join steve", "join alex", "steve sneak on");
	}

	@Test
	void heartsWhileOnEcstasy() throws Exception {
		run("perm steve drugsxl.use.ecstasy", "console /give steve 351:9", "steve use", "tick 2400");
		// x2400 after 2400 ticks means one HEART per tick at each of the two players' positions.
		assertEquals("steve shown: particle HEART 5 at Location[x=0.0, y=64.0, z=0.0] x2400\n"
				+ "steve shown: particle HEART 5 at Location[x=1.0, y=64.0, z=0.0] x2400\n", run("show steve"));
		assertEquals("", run("tick 10", "show steve", "show alex"));
	}

	@Test
	void notesWhileOnMeth() throws Exception {
		run("perm steve drugsxl.use.meth", "console /give steve 406", "console /give steve 259",
				"console /give steve 265", "steve use", "tick 1800");
		assertTrue(run("show steve").endsWith("steve shown: particle NOTE 5 at Location[x=0.0, y=64.0, z=0.0] x1800\n"
				+ "steve shown: particle NOTE 5 at Location[x=1.0, y=64.0, z=0.0] x1800\n"));
		// Ten ticks past meth's 1800-tick dose nothing more is shown. Only the lighter is left,
		// because the quartz and iron were used up.
		assertEquals("steve slot 1: FLINT_AND_STEEL:0 x1\n", run("tick 10", "show steve"));
	}
}

/*
 * Checks enabling and disabling. The first start writes a default config.yml and logs the
 * acid-trip setting. An edit made between two starts is read at the second start. stop logs its
 * two lines and cancels the repeating tasks.
 */
package me.galnovik.drugsxl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LifecycleTest extends HostTest {
	@Test
	void enablesWritesConfigAndUsesAnEditedValueAtTheNextStart() throws Exception {
		String enabled = start(null);
		assertTrue(enabled.startsWith("[DrugsXL] Loading config file...\n[DrugsXL] Done!\n"), enabled);
		assertTrue(enabled.contains("[DrugsXL] We're all set! DrugsXL has been enabled!\n"), enabled);
		assertTrue(enabled.endsWith("[DrugsXL] Acid's trip will be bad!\n"), enabled);

		Path config = folder.resolve("plugins/DrugsXL/config.yml");
		String written = Files.readString(config);
		assertTrue(written.startsWith("# Plugin Information\n#\n# Hi! Thanks for downloading this plugin!"), written);
		assertTrue(written.contains("\nSettings:\n  automatic-drugs: true\n  acid-trip: bad\n"), written);
		assertTrue(written.contains("  ACID:\n    name: '&6Acid'\n"), written);

		// Restarting in the same temporary folder keeps the jar and the edited file. start(null)
		// writes no config, so the plugin must keep the edit rather than overwrite it.
		Files.writeString(config, written.replace("acid-trip: bad", "acid-trip: good"));
		assertTrue(start(null).endsWith("[DrugsXL] Acid's trip will be good!\n"));
		assertTrue(Files.readString(config).contains("acid-trip: good\n"));
	}

	@Test
	void disablingLogsItsLinesAndStopsItsTasks() throws Exception {
		start(null);
		run("join steve", "perm steve drugsxl.use.ecstasy", "console /give steve 351:9", "steve sneak on", "steve use");
		assertTrue(run("tick 1", "show steve").contains("steve shown: particle HEART"));
		assertEquals("[DrugsXL] Throwing away all the drugs before the cops get here..\n"
				+ "[DrugsXL] Done! DrugsXL was disabled!\n", run("stop"));
		// After stop, ten more ticks must show no particles, so the ecstasy task no longer runs.
		assertFalse(run("tick 10", "show steve").contains("shown"));
	}
}

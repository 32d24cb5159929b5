/*
 * Base of the tests. start copies the built jar and an optional config into a temporary server
 * folder and boots a Host there; run then feeds it input lines. Both capture what the host prints
 * to standard output and return it as text. start must come before run, since host is null until
 * then.
 */
package me.galnovik.drugsxl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import org.bukkit.Host;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the built plug-in jar under the stand-in host, as a server does: the tests act through the
 * host's input lines and read what it prints.
 */
abstract class HostTest {
	@TempDir
	Path folder;
	Host host;

	/** Starts the host with the jar in plugins/ and, if given, this config.yml; returns its output. */
	String start(String config) throws Exception {
		Path data = Files.createDirectories(folder.resolve("plugins/DrugsXL"));
		Files.copy(Path.of("target/DrugsXL.jar"), folder.resolve("plugins/DrugsXL.jar"),
				StandardCopyOption.REPLACE_EXISTING);
		if (config != null)
			Files.writeString(data.resolve("config.yml"), config);
		return printed(() -> host = new Host(folder.toFile()));
	}

	/** Runs the lines on the started host; returns what they printed. */
	String run(String... lines) throws Exception {
		return printed(() -> {
			for (String line : lines)
				host.run(line);
			return null;
		});
	}

	private static String printed(Callable<?> work) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Redirects System.out for the call, using UTF-8 so the § colour sign survives, and
		// restores it in finally even when the work throws.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			work.call();
		} finally {
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}
}

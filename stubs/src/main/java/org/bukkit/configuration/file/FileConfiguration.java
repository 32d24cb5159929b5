// Stand-in for the Bukkit API (see README.md): a plug-in's config.yml, read and written with SnakeYAML.
// Paths are dotted; defaults answer for the keys that the file lacks.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final Options options = new Options();
	private String header;
	private boolean copyDefaults;

	public class Options {
		public Options header(String text) {
			header = text;
			return this;
		}

		public Options copyDefaults(boolean copy) {
			copyDefaults = copy;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/** The value at path in the file, else its default. */
	public Object get(String path) {
		Object value = find(path, false);
		return value != null ? value : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		// A file value that is not a number gives 0 here, where Bukkit falls back to the default.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		// A file value that is not a boolean gives false here, where Bukkit falls back to the
		// default.
		return Boolean.TRUE.equals(get(path));
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	/** The value at path in the file; with create, the section that would hold it, made if missing. */
	@SuppressWarnings("unchecked")
	private Object find(String path, boolean create) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) {
				if (!create)
					return null;
				section.put(keys[i], next = new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) next;
		}
		return create ? section : section.get(keys[keys.length - 1]);
	}

	@SuppressWarnings("unchecked")
	public void load(File file) {
		// A missing file is skipped here, where Bukkit's load throws FileNotFoundException.
		if (file.exists())
			try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Map<String, Object> read = new Yaml().load(in);
				if (read != null)
					values.putAll(read);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
	}

	/** Writes the header as # lines, then the values; with copyDefaults, the missing defaults too. */
	@SuppressWarnings("unchecked")
	public void save(File file) {
		if (copyDefaults)
			defaults.forEach((path, value) -> {
				if (find(path, false) == null)
					((Map<String, Object>) find(path, true)).put(path.substring(path.lastIndexOf('.') + 1), value);
			});
		StringBuilder text = new StringBuilder();
		if (header != null)
			for (String line : header.split("\r?\n"))
				text.append(("# " + line).trim()).append('\n');
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		text.append(new Yaml(style).dump(values));
		try {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

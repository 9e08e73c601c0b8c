// Stand-in for the server API.
package org.bukkit.configuration.file;

import java.util.Map;
import java.util.Objects;

public class FileConfiguration {
	private final FileConfigurationOptions options = new FileConfigurationOptions();
	private final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	/**
	 * Flat key lookup; Bukkit splits paths at dots.
	 */
	public String getString(String path) {
		return Objects.toString(values.get(path), null);
	}
}

// Stand-in for the server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	File dataFolder;
	private FileConfiguration config;

	public Server getServer() {
		return Bukkit.getServer();
	}

	// The data folder's config.yml, and the bundled one for keys it lacks.
	public FileConfiguration getConfig() {
		if (config == null) try {
			Map<String, Object> values = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
			File file = new File(dataFolder, "config.yml");
			// File keys replace bundled top-level keys wholesale; Bukkit instead keeps the bundled
			// file as defaults, consulted per path.
			if (file.exists()) values.putAll(new Yaml().<Map<String, Object>>load(new FileInputStream(file)));
			config = new FileConfiguration(values);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) try {
			dataFolder.mkdirs();
			Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}

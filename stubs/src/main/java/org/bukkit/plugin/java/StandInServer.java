// Stand-in for the game server: loads one plug-in from its jar or class folder and reads console lines.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ScoreboardManager {
	private final Console console = new Console();
	private final Map<String, Person> players = new HashMap<>();
	private final List<Consumer<PlayerJoinEvent>> joinHandlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private final Map<String, Map<String, String>> commands = new HashMap<>();
	private final JavaPlugin plugin;
	private long now;

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File(args[0]), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) server.console(line);
	}

	@SuppressWarnings("unchecked")
	public StandInServer(File jar, File plugins) throws Exception {
		Bukkit.setServer(this);
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		commands.putAll((Map<String, Map<String, String>>) description.get("commands"));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(plugins, (String) description.get("name"));
		plugin.onEnable();
	}

	public void console(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "join":
			PlayerJoinEvent event = new PlayerJoinEvent(player(words[1]));
			for (Consumer<PlayerJoinEvent> handler : joinHandlers) handler.accept(event);
			break;
		case "op":
			player(words[1]).op = true;
			break;
		case "as":
			dispatch(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
			break;
		case "tick":
			for (int n = Integer.parseInt(words[1]); n > 0; n--, now++) for (int i = 0; i < tasks.size(); i++) {
				Task task = tasks.get(i);
				if (task.next <= now) {
					task.next += task.period;
					task.run.run();
				}
			}
			break;
		case "show":
			Board board = player(words[1]).board;
			if (board != null) for (Sidebar objective : board) if (objective.slot == DisplaySlot.SIDEBAR) {
				System.out.println(objective.title);
				objective.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(row -> System.out.println(row.getKey()));
			}
			break;
		default:
			dispatch(console, words);
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		for (Map.Entry<String, Map<String, String>> declared : commands.entrySet()) if (declared.getKey().equalsIgnoreCase(words[0])) {
			Command command = new Command(declared.getKey(), declared.getValue().get("usage"));
			if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) sender.sendMessage(command.getUsage().replace("<command>", words[0]));
			return;
		}
		sender.sendMessage("Unknown command.");
	}

	private Person player(String name) {
		return players.computeIfAbsent(name, Person::new);
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public ScoreboardManager getScoreboardManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public @EventHandler methods taking a single PlayerJoinEvent get registered, and
		// others are skipped silently; Bukkit registers handlers for every event type.
		for (Method method : listener.getClass().getMethods()) if (method.isAnnotationPresent(EventHandler.class) && Arrays.equals(method.getParameterTypes(), new Class<?>[] {PlayerJoinEvent.class})) joinHandlers.add(event -> {
			try {
				method.invoke(listener, event);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable run, long delay, long period) {
		Task task = new Task();
		task.run = run;
		task.next = now + delay;
		task.period = period;
		tasks.add(task);
		return tasks.size();
	}

	public void cancelTask(int taskId) {
		// An unknown ID throws IndexOutOfBoundsException here, while Bukkit ignores it.
		tasks.get(taskId - 1).next = Long.MAX_VALUE;
	}

	public Scoreboard getNewScoreboard() {
		return new Board();
	}

	private static class Task {
		Runnable run;
		long next, period;
	}

	private static class Sender implements CommandSender {
		private final String name;
		boolean op;

		Sender(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		// An operator holds every permission, other players none.
		public boolean hasPermission(String permission) {
			return op;
		}
	}

	private static class Console extends Sender implements ConsoleCommandSender {
		Console() {
			super("CONSOLE");
			op = true;
		}
	}

	private static class Person extends Sender implements Player {
		Board board;

		Person(String name) {
			super(name);
		}

		/**
		 * A null board is accepted here and just clears the sidebar; Bukkit rejects null.
		 */
		public void setScoreboard(Scoreboard scoreboard) {
			board = (Board) scoreboard;
		}
	}

	private static class Board extends ArrayList<Sidebar> implements Scoreboard {
		/**
		 * Name and criteria are ignored, so a repeated name adds another objective; Bukkit throws
		 * IllegalArgumentException for a name already registered.
		 */
		public Objective registerNewObjective(String name, String criteria) {
			Sidebar objective = new Sidebar();
			add(objective);
			return objective;
		}
	}

	// An objective: its title, slot and each entry's score.
	private static class Sidebar extends HashMap<String, Integer> implements Objective {
		String title;
		DisplaySlot slot;

		/**
		 * Other objectives keep the slot as well, so show prints each of them; in Bukkit, setting
		 * a slot clears it from the objective that held it.
		 */
		public void setDisplaySlot(DisplaySlot slot) {
			this.slot = slot;
		}

		public void setDisplayName(String title) {
			this.title = title;
		}

		public Score getScore(String entry) {
			return score -> put(entry, score);
		}
	}
}

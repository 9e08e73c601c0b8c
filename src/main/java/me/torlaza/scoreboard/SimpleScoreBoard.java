/*
 * Shows each joining player a sidebar scoreboard built from config strings and rebuilt every 200
 * ticks by a repeating main-thread task. A player with the admin permission can run /sb admin to
 * switch to a second board read from the Admin-prefixed keys. Both paths pass their task id to
 * replaceTask, so each player name has at most one live board task in the tasks map. The config
 * values are read once, when the task is scheduled, and the runnable keeps them, so config edits
 * reach a player only on their next join or command.
 */
package me.torlaza.scoreboard;

import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class SimpleScoreBoard extends JavaPlugin implements Listener{
	/**
	 * Maps a player name to the scheduler id of that player's current board task, so that a later
	 * task can cancel it.
	 */
	private final Map<String, Integer> tasks = new HashMap<>();

	// A player's new board task, from a rejoin or /sb admin, cancels the one before.
	private void replaceTask(Player player, int task) {
		// put returns the previous id. For example, a join schedules task 5, then /sb admin
		// schedules task 9: put returns 5, task 5 is cancelled, and the map now holds 9.
		Integer old = tasks.put(player.getName(), task);
		if(old != null) Bukkit.getServer().getScheduler().cancelTask(old);
	}

	@Override
	public void onEnable() {
		getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + " SimpleScoreBoard has been Enabled!! ");
		// The plugin is registered as its own listener, which is what lets join receive
		// PlayerJoinEvent.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		getConfig().options().copyDefaults();
		// Writes the bundled config.yml only when none exists on disk yet, so server edits survive
		// restarts.
		saveDefaultConfig();
	}
 
	@EventHandler
	public void join(PlayerJoinEvent event) {
		final Player player = event.getPlayer();
		// These are final locals so the anonymous Runnable can capture them; the task keeps these
		// values even if the config changes later.
		final String title = getConfig().getString("Title");
		final String Line1 = getConfig().getString("Line1");
		final String Line2 = getConfig().getString("Line2");
		final String Line3 = getConfig().getString("Line3");
		final String Line4 = getConfig().getString("Line4");
		final String Line5 = getConfig().getString("Line5");
		final String Line6 = getConfig().getString("Line6");
		final String Line7 = getConfig().getString("Line7");
		final String Line8 = getConfig().getString("Line8");
		final String Line9 = getConfig().getString("Line9");
		final String Line10 = getConfig().getString("Line10");
		final String Line11 = getConfig().getString("Line11");
		final String Line12 = getConfig().getString("Line12");
		final String Line13 = getConfig().getString("Line13");
		final String Line14 = getConfig().getString("Line14");
		
		
		// Delay 0 shows the board at once, and period 200 ticks rebuilds it every 10 seconds at 20
		// ticks per second; the returned id goes to replaceTask.
		replaceTask(player, Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			
			@Override
			public void run() {
			ScoreboardManager m = Bukkit.getScoreboardManager();
		    // A fresh board on each run avoids registering the objective twice, since
		    // registerNewObjective fails when the name already exists on the same board.
		    Scoreboard b = m.getNewScoreboard();
		            

		            Objective o = b.registerNewObjective("Gold", "");
		            o.setDisplaySlot(DisplaySlot.SIDEBAR);
		            
		            o.setDisplayName(ChatColor.translateAlternateColorCodes('&', title));
		            
		            // The sidebar lists the highest score first, so Line14 gets 2 and Line1 gets
		            // 15, which puts Line1 at the top. Entries are keyed by their translated text,
		            // so two lines with the same text share one entry: if Line3 and Line5 match,
		            // the later setScore(13) wins and the text appears once.
		            Score score2 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line14)));
		            Score score3 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line13)));
		            Score score4 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line12)));
		            Score score5 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line11)));
		            Score score6 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line10)));
		            Score score7 = o.getScore((ChatColor.translateAlternateColorCodes('&',  Line9)));
		            Score score8 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line8)));
		            Score score9 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line7)));
		            Score score10 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line6)));
		            Score score11 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line5)));
		            Score score12 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line4)));
		            Score score13 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line3)));
		            Score score14 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line2)));
		            Score score15 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line1)));
		           
		           
		            
		            // Scores run from 2 to 15, one per line for all fourteen lines.
		            score2.setScore(2);
		            score3.setScore(3);
		            score4.setScore(4);
		            score5.setScore(5);
		            score6.setScore(6);
		            score7.setScore(7);
		            score8.setScore(8);
		            score9.setScore(9);
		            score10.setScore(10);
		            score11.setScore(11);
		            score12.setScore(12);
		            score13.setScore(13);
		            score14.setScore(14);
		            score15.setScore(15);
		        
		            // Replaces whatever board the player had.
		            player.setScoreboard(b);
			
			}
		}, 0, 200L));
		
	}
	

	
	/**
	 * Returning false makes Bukkit send the command's usage message. That happens for console
	 * senders, other commands, a missing or different first argument, and a sender without the
	 * permission.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only players can be shown a scoreboard
		if(!(sender instanceof Player)) {
			return false;
		}
		Player player = (Player) sender;
		// The command name and "admin" are both matched case-insensitively, and any arguments
		// after the first are ignored.
		if(cmd.getName().equalsIgnoreCase("SB") && args.length > 0 && args[0].equalsIgnoreCase("Admin")) {
			if(player.hasPermission("SimpleScoreBoard.admin")) {
				final String title = getConfig().getString("AdminTitle");
				final String Line1 = getConfig().getString("AdminLine1");
				final String Line2 = getConfig().getString("AdminLine2");
				final String Line3 = getConfig().getString("AdminLine3");
				final String Line4 = getConfig().getString("AdminLine4");
				final String Line5 = getConfig().getString("AdminLine5");
				final String Line6 = getConfig().getString("AdminLine6");
				final String Line7 = getConfig().getString("AdminLine7");
				final String Line8 = getConfig().getString("AdminLine8");
				final String Line9 = getConfig().getString("AdminLine9");
				final String Line10 = getConfig().getString("AdminLine10");
				final String Line11 = getConfig().getString("AdminLine11");
				final String Line12 = getConfig().getString("AdminLine12");
				final String Line13 = getConfig().getString("AdminLine13");
				final String Line14 = getConfig().getString("AdminLine14");
				
				// Same schedule as the join board. replaceTask cancels the player's normal board
				// task, so only the admin board keeps refreshing until the player rejoins.
				replaceTask(player, Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
					
					@Override
					public void run() {
					ScoreboardManager m = Bukkit.getScoreboardManager();
				    Scoreboard b = m.getNewScoreboard();
				            

				            // The objective name differs from the join board's, but each run still
				            // registers it on a new board of its own.
				            Objective o = b.registerNewObjective("Admin", "");
				            o.setDisplaySlot(DisplaySlot.SIDEBAR);
				            
				            o.setDisplayName(ChatColor.translateAlternateColorCodes('&', title));
				            
				            Score score2 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line14)));
				            Score score3 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line13)));
				            Score score4 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line12)));
				            Score score5 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line11)));
				            Score score6 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line10)));
				            Score score7 = o.getScore((ChatColor.translateAlternateColorCodes('&',  Line9)));
				            Score score8 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line8)));
				            Score score9 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line7)));
				            Score score10 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line6)));
				            Score score11 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line5)));
				            Score score12 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line4)));
				            Score score13 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line3)));
				            Score score14 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line2)));
				            Score score15 = o.getScore((ChatColor.translateAlternateColorCodes('&', Line1)));
				           
				           
				            
				            score2.setScore(2);
				            score3.setScore(3);
				            score4.setScore(4);
				            score5.setScore(5);
				            score6.setScore(6);
				            score7.setScore(7);
				            score8.setScore(8);
				            score9.setScore(9);
				            score10.setScore(10);
				            score11.setScore(11);
				            score12.setScore(12);
				            score13.setScore(13);
				            score14.setScore(14);
				            score15.setScore(15);
				        
				            player.setScoreboard(b);
					}
				}, 0, 200L));
				// Returns true only once the admin task is scheduled.
				return true;
			}
		}
		return false;
	}
}

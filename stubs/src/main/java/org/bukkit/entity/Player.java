// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends CommandSender {
	void setScoreboard(Scoreboard scoreboard);
}

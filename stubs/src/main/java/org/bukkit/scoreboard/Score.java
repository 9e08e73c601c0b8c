// Stand-in for the server API.
package org.bukkit.scoreboard;

public interface Score {
	void setScore(int score);
}

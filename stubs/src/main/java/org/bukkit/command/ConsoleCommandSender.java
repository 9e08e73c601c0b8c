// Stand-in for the server API.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}

/*
 * Handles kchat: a sender with alrilin.chat.op rebuilds the config through Main.load and gets the
 * "reload" message, others get nothing, and returning true suppresses Bukkit's usage reply.
 */
package ru.alrilin.chat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadExecutor implements CommandExecutor {

    Main plugin = Main.getInstance();

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (commandSender.hasPermission("alrilin.chat.op")){
            plugin.load();
            commandSender.sendMessage(plugin.config.get("msg").getString("reload"));
        }
        return true;
    }

}

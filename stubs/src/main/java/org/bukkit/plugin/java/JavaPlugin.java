// Stand-in for the Bukkit API's JavaPlugin: the base of a plug-in, named by its @Plugin annotation.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    public void onEnable() {
    }

    @Override
    public boolean isEnabled() {
        return getServer().getPluginManager().getPlugin(getName()) == this;
    }

    @Override
    public String getName() {
        return getClass().getAnnotation(org.bukkit.plugin.java.annotation.plugin.Plugin.class).name();
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public File getDataFolder() {
        return new File("plugins", getName());
    }

    public Logger getLogger() {
        return Logger.getLogger(getName());
    }

    public PluginCommand getCommand(String name) {
        // Any name yields a command; Bukkit gives null for undeclared ones.
        return getServer().getPluginCommand(name);
    }
}

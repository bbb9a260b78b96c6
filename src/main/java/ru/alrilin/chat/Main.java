/*
 * Bukkit plugin entry point: on enable it stores itself in a static field, builds the config
 * loader, registers the chat listener and binds the kchat command to the reload executor. The
 * order matters, because the listener and the executor read the static instance and its config as
 * soon as they are constructed.
 */
package ru.alrilin.chat;

import com.google.common.base.Preconditions;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.annotation.command.Command;
import org.bukkit.plugin.java.annotation.command.Commands;
import org.bukkit.plugin.java.annotation.dependency.Dependency;
import org.bukkit.plugin.java.annotation.dependency.DependsOn;
import org.bukkit.plugin.java.annotation.dependency.SoftDependency;
import org.bukkit.plugin.java.annotation.dependency.SoftDependsOn;
import org.bukkit.plugin.java.annotation.plugin.Plugin;
import org.bukkit.plugin.java.annotation.plugin.author.Author;

import ru.alrilin.api.config.ConfigLoader;
import ru.alrilin.chat.events.ChatEvents;

@Plugin(name = "alrilin-Chat", version = "1.0.1")
@Author("chatdev")
@DependsOn({
        @Dependency("alrilin-API")
})
@SoftDependsOn({
        @SoftDependency("PlaceholderAPI")
})
@Commands({
        @Command(name = "kchat", desc = "Reload alrilin-Chat")
})
public class Main extends JavaPlugin {

    // Null until onEnable runs, and it is set only there.
    private static Main instance;

    public ConfigLoader config;

    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onEnable(){
        instance = this;
        load();
        getServer().getPluginManager().registerEvents(new ChatEvents(), this);
        // checkNotNull throws if getCommand finds no kchat command declared for this plugin, so
        // enabling fails rather than leaving the command unbound.
        Preconditions.checkNotNull(getCommand("kchat")).setExecutor(new ReloadExecutor());
    }

    // Replaces config with a fresh ConfigLoader; called both at enable and by the reload command.
    public void load() {
        this.config = new ConfigLoader(this);
    }

}

// Stand-in for the Minecraft server that hosts the plug-in, with a console that reads players' lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.*;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final List<Player> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server() {
        // Each new Server replaces the shared one, where Bukkit.setServer refuses a second.
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        // A live, changeable list; Bukkit returns an unmodifiable view.
        return players;
    }

    public PluginCommand getPluginCommand(String name) {
        // Any unknown name gets a new command without executor; Bukkit returns null instead.
        return commands.computeIfAbsent(name, n -> new PluginCommand());
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (String name : args) {
            server.pluginManager.enablePlugin((JavaPlugin) Class.forName(name).getDeclaredConstructor().newInstance());
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ", 2);
            if (words[0].equals("join")) {
                String[] join = words[1].split(" ");
                Set<String> permissions = Set.copyOf(Arrays.asList(join).subList(3, join.length));
                server.players.add(new Player(join[0], join[1], new Location(Double.parseDouble(join[2])), permissions));
                continue;
            }
            Player player = server.players.stream().filter(p -> p.getName().equals(words[0])).findFirst().orElseThrow();
            if (words[1].startsWith("/")) {
                String label = words[1].substring(1);
                server.getPluginCommand(label).execute(player, label, new String[0]);
                continue;
            }
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, words[1], new LinkedHashSet<>(server.players));
            server.pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                for (Player recipient : event.getRecipients()) {
                    recipient.sendMessage(String.format(event.getFormat(), player.getDisplayName(), event.getMessage()));
                }
            }
        }
    }
}

// Stand-in for PlaceholderAPI: a plug-in that fills %player_name%.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.annotation.plugin.Plugin;

@Plugin(name = "PlaceholderAPI", version = "1.0")
public class PlaceholderAPI extends JavaPlugin {

    public static String setPlaceholders(Player player, String text) {
        // Only %player_name%; PlaceholderAPI fills every registered placeholder.
        return text.replace("%player_name%", player.getName());
    }
}

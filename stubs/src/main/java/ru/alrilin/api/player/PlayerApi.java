// Stand-in for the API plug-in's PlayerApi.
package ru.alrilin.api.player;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerApi {

    public static List<Player> getPlayersNear(Location location, int radius) {
        return Bukkit.getServer().getOnlinePlayers().stream()
                .filter(player -> player.getLocation().distance(location) <= radius)
                .collect(Collectors.toList());
    }
}

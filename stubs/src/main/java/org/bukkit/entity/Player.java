// Stand-in for the Bukkit API's Player: an online player with a place and permissions.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name, displayName;
    private final Location location;
    private final Set<String> permissions;

    public Player(String name, String displayName, Location location, Set<String> permissions) {
        this.name = name;
        this.displayName = displayName;
        this.location = location;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only listed permissions count; Bukkit also applies defaults and op status.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        // Printed to standard output here.
        System.out.println("[" + name + "] " + message);
    }
}

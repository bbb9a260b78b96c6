// Stand-in for the Bukkit API's Location: a point on the one line the console's players stand on.
package org.bukkit;

public class Location {

    private final double x;

    public Location(double x) {
        this.x = x;
    }

    public double distance(Location other) {
        return Math.abs(x - other.x);
    }
}

/*
 * Stores when each player's delay of each type ends and compares that end time with the clock on
 * every query.
 */
package ru.alrilin.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Delays between a player's chat lines, by type; chat events come on several threads.
public class Cooldown {

    private static final Map<String, Long> ends = new ConcurrentHashMap<>();

    public static void setCooldown(String player, int millis, String type) {
        ends.put(type + " " + player, System.currentTimeMillis() + millis);
    }

    public static boolean hasCooldown(String player, String type) {
        return millisLeft(player, type) > 0;
    }

    public static long getCooldown(String player, String type) {
        // Truncates to whole seconds: 1999 ms left gives 1.
        return millisLeft(player, type) / 1000;
    }

    private static long millisLeft(String player, String type) {
        // A missing entry counts as ending at time zero, so no delay holds.
        return ends.getOrDefault(type + " " + player, 0L) - System.currentTimeMillis();
    }
}

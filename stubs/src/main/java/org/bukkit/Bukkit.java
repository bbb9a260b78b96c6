// Stand-in for the Bukkit API's Bukkit: the server the plug-in runs in.
package org.bukkit;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }
}

// Stand-in for the plugin-annotations' Commands.
package org.bukkit.plugin.java.annotation.command;

public @interface Commands {

    Command[] value();
}

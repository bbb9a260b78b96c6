// Stand-in for the plugin-annotations' Author.
package org.bukkit.plugin.java.annotation.plugin.author;

public @interface Author {

    String value();
}

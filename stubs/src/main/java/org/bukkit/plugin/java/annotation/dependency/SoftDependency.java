// Stand-in for the plugin-annotations' SoftDependency.
package org.bukkit.plugin.java.annotation.dependency;

public @interface SoftDependency {

    String value();
}

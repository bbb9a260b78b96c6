// Stand-in for the plugin-annotations' DependsOn.
package org.bukkit.plugin.java.annotation.dependency;

public @interface DependsOn {

    Dependency[] value();
}

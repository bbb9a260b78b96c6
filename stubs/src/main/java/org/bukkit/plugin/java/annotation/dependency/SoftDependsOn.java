// Stand-in for the plugin-annotations' SoftDependsOn.
package org.bukkit.plugin.java.annotation.dependency;

public @interface SoftDependsOn {

    SoftDependency[] value();
}

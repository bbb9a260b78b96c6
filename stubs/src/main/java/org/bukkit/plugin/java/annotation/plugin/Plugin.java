// Stand-in for the plugin-annotations' Plugin: a plug-in's name and version.
package org.bukkit.plugin.java.annotation.plugin;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface Plugin {

    String name();

    String version();
}

// Stand-in for the API plug-in's ConfigLoader: the YAML files in a plug-in's data folder.
package ru.alrilin.api.config;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class ConfigLoader {

    private final JavaPlugin plugin;
    private final Map<String, Config> configs = new HashMap<>();

    public ConfigLoader(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public Config get(String name) {
        return configs.computeIfAbsent(name, n -> new Config(new File(plugin.getDataFolder(), n + ".yml").toPath()));
    }

    public class Config {

        private final Path file;
        private final Map<String, Object> data;

        Config(Path file) {
            this.file = file;
            try (InputStream resource = plugin.getClass().getResourceAsStream("/" + file.getFileName())) {
                Files.createDirectories(file.getParent());
                if (resource != null && Files.notExists(file)) {
                    Files.copy(resource, file);
                }
                Map<String, Object> read = Files.exists(file) ? new Yaml().load(Files.readString(file)) : null;
                data = read == null ? new LinkedHashMap<>() : read;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public Object get(String path) {
            Object value = data;
            for (String key : path.split("\\.")) {
                value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
            }
            return value;
        }

        public String getString(String path) {
            return Objects.toString(get(path), null);
        }

        public void set(String key, Object value) {
            data.put(key, value);
        }

        public void save() {
            DumperOptions options = new DumperOptions();
            options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            try {
                Files.writeString(file, new Yaml(options).dump(data));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public Set<String> getKeys(boolean deep) {
            return data.keySet();
        }
    }
}

/* Stand-in for the Bukkit API: a YAML file read with SnakeYAML, its values found by dotted paths. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    /**
     * No defaults: an absent key reads false, 0 or null, where Bukkit falls back to defaults.
     */
    private final Map<?, ?> root;

    public FileConfiguration(File file) {
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Map<?, ?> loaded = new Yaml().load(in);
            root = loaded == null ? new HashMap<>() : loaded;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The value at a path such as FullInventory.Sound, or null. */
    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** The list at a path; an absent one reads as empty. */
    public List<?> getList(String path) {
        Object value = get(path);
        // Bukkit's getList gives null here.
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }

    public List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        for (Object value : getList(path)) {
            strings.add(String.valueOf(value));
        }
        return strings;
    }
}

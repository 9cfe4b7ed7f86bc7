/* Stand-in for the Bukkit server API: only what the plug-in and the stand-in server call. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Top-level keys of a YAML file; saving writes the defaults too while copyDefaults is on. */
public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public FileConfigurationOptions options() {
        return options;
    }

    /**
     * A dotted path is looked up as one top-level key here; Bukkit reads it as nested sections.
     */
    public int getInt(String path) {
        Object value = values.getOrDefault(path, defaults.get(path));
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void load(File file) {
        // A missing file leaves only the defaults here, where Bukkit's load throws
        // FileNotFoundException.
        if (!file.exists()) {
            return;
        }
        try (Reader reader = new FileReader(file)) {
            Map<String, Object> loaded = new Yaml().load(reader);
            if (loaded != null) {
                values.putAll(loaded);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) {
        Map<String, Object> all = new LinkedHashMap<>();
        if (options.copyDefaults()) {
            all.putAll(defaults);
        }
        all.putAll(values);
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            new Yaml(dumperOptions).dump(all, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

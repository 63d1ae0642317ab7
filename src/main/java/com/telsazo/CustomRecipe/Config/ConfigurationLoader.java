/*
 * Builds a settings object from config.yml in the plugin's data folder. A fresh instance supplies
 * the defaults through its field initializers, and each top-level YAML key then overwrites the
 * public instance field with the same name. The result is published through the class's static
 * field I. When save is set, the file is rewritten from the final field values, so it holds one
 * key per field. I/O and reflection failures come out as IllegalStateException naming the file.
 */
package com.telsazo.CustomRecipe.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * 载入插件数据目录中的 config.yml: 键名对应设置类的字段名, 文件中没有的键保留默认值。
 */
public class ConfigurationLoader {

    /**
     * Reads config.yml into a new instance of the class, puts it in the class's static field I,
     * and with save writes the file back, so that every field stands in it as a key.
     */
    @SuppressWarnings("unchecked")
    public static <T> T loadYamlConfiguration(JavaPlugin plugin, Class<T> clazz, boolean save) {
        File file = new File(plugin.getDataFolder(), "config.yml");
        DumperOptions options = new DumperOptions();
        // Block style writes one key: value pair per line instead of a single inline map.
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Yaml yaml = new Yaml(options);
        try {
            T config = clazz.newInstance();
            Map<String, Object> values = new LinkedHashMap<>();
            if (file.exists()) {
                try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                    Object loaded = yaml.load(in);
                    // An empty file loads as null, and a top-level list or scalar is not a map;
                    // either way every field keeps its default.
                    if (loaded instanceof Map) {
                        values.putAll((Map<String, Object>) loaded);
                    }
                }
            }
            Map<String, Object> keys = new LinkedHashMap<>();
            for (Field field : clazz.getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // 文件中没有的键保留默认值
                Object value = values.get(field.getName());
                // An int or double field needs a YAML number, and intValue truncates, so
                // needVitality: 12.9 becomes 12.
                if (value != null && field.getType() == int.class) {
                    field.setInt(config, ((Number) value).intValue());
                } else if (value != null && field.getType() == double.class) {
                    field.setDouble(config, ((Number) value).doubleValue());
                } else if (value != null) {
                    // Other fields take the value's text form, so MySQL_port: 3306, which YAML
                    // reads as an integer, becomes "3306".
                    field.set(config, String.valueOf(value));
                }
                // Only field names are collected here, so keys in the file that match no field are
                // dropped when it is saved.
                keys.put(field.getName(), field.get(config));
            }
            clazz.getField("I").set(null, config);
            if (save) {
                file.getParentFile().mkdirs();
                try (Writer out = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
                    yaml.dump(keys, out);
                }
            }
            return config;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("无法载入 " + file, e);
        }
    }
}

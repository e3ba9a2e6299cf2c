// Stand-in for Forge's ConfigManager, not part of the mod: only what the mod calls, so that it
// builds and runs here. The real class comes with Forge.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Keeps the public static fields of each {@link Config} class in a plain {@code key=value} file,
 * {@code <configDir>/<name>.cfg}.
 */
public class ConfigManager {

    /** Stand-in only: the folder the files go in. The stand-in server sets it. */
    public static File configDir = new File("config");

    private static final List<Class<?>> configs = new ArrayList<>();

    /** Stand-in only: the stand-in server hands in each {@link Config} class it loads. */
    public static void register(Class<?> config) {
        configs.add(config);
    }

    /**
     * Reads the mod's files into its fields, bringing numbers into their ranges, then writes every
     * field back with its comment, so a missing file or entry is filled with the current value.
     */
    public static void sync(String modid, Config.Type type) {
        // Goes only over classes handed to register(); Forge finds @Config classes itself by
        // scanning annotations.
        for (Class<?> c : configs) {
            Config config = c.getAnnotation(Config.class);
            if (!config.modid().equals(modid)) continue;
            File file = new File(configDir, config.name() + ".cfg");
            try {
                Properties read = new Properties();
                if (file.exists()) {
                    try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                        read.load(in);
                    }
                }
                // Writes flat key=value lines under # comments, where Forge writes typed entries
                // such as B:shareHunger=true inside a general { } block.
                StringBuilder out = new StringBuilder();
                for (Field f : c.getFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) continue;
                    String value = read.getProperty(f.getName());
                    try {
                        if (value != null) f.set(null, parse(f, value.trim()));
                    } catch (NumberFormatException e) {
                        // An unreadable number keeps the field's value, which the write below puts back.
                    }
                    Config.Comment comment = f.getAnnotation(Config.Comment.class);
                    if (comment != null) {
                        for (String line : comment.value()) out.append("# ").append(line).append('\n');
                    }
                    Object now = f.get(null);
                    out.append(f.getName()).append('=')
                       .append(now instanceof String[] ? String.join(",", (String[]) now) : now).append("\n\n");
                }
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException | IllegalAccessException e) {
                throw new IllegalStateException("Could not sync " + file, e);
            }
        }
    }

    private static Object parse(Field f, String value) {
        Class<?> type = f.getType();
        if (type == boolean.class) return Boolean.parseBoolean(value);
        // A list is one comma-joined line here; Forge writes each element on its own line between
        // < and >.
        if (type == String[].class) return value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
        if (type == int.class) {
            Config.RangeInt range = f.getAnnotation(Config.RangeInt.class);
            int i = Integer.parseInt(value);
            return range == null ? i : Math.max(range.min(), Math.min(range.max(), i));
        }
        if (type == double.class) {
            Config.RangeDouble range = f.getAnnotation(Config.RangeDouble.class);
            double d = Double.parseDouble(value);
            return range == null ? d : Math.max(range.min(), Math.min(range.max(), d));
        }
        return value;
    }
}

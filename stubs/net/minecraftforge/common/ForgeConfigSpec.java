// Stand-in of Forge 47's ForgeConfigSpec (Forge is not available here), written from the mod's calls: values with
// defaults and ranges, kept in a TOML file; a missing or out-of-range value is corrected to its default.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Host: reads the file, written from the defaults where a value is missing or out of range. */
    public void load(Path path) {
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        file.load();
        boolean corrected = false;
        for (ConfigValue<?> value : values) {
            if (!value.valid.test(file.get(value.path))) {
                file.set(value.path, value.def);
                corrected = true;
            }
            if (value.comment != null) file.setComment(value.path, " " + value.comment.replace("\n", "\n "));
        }
        if (corrected) save();
    }

    public void save() {
        file.save();
    }

    /**
     * Forge's Builder also has push and pop for sections and many more define methods; this stub
     * has neither.
     */
    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String path, boolean def) {
            return add(new BooleanValue(this, path, def));
        }

        public IntValue defineInRange(String path, int def, int min, int max) {
            return add(new IntValue(this, path, def, min, max));
        }

        public DoubleValue defineInRange(String path, double def, double min, double max) {
            return add(new DoubleValue(this, path, def, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final String path, comment;
        private final T def;
        private final Predicate<Object> valid;
        private final Function<Object, T> read;
        private ForgeConfigSpec spec;

        ConfigValue(Builder builder, String path, T def, Predicate<Object> valid, Function<Object, T> read) {
            this.path = path;
            this.comment = builder.comment;
            this.def = def;
            this.valid = valid;
            this.read = read;
        }

        public T get() {
            if (spec.file == null) throw new IllegalStateException("Cannot get config value before config is loaded");
            // Reads the file's value on every call, whereas Forge's ConfigValue caches it until
            // the config reloads.
            return read.apply(spec.file.get(path));
        }

        public void set(T value) {
            spec.file.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String path, boolean def) {
            super(builder, path, def, Boolean.class::isInstance, Boolean.class::cast);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String path, int def, int min, int max) {
            super(builder, path, def, v -> (v instanceof Integer || v instanceof Long) && ((Number) v).longValue() >= min
                    && ((Number) v).longValue() <= max, v -> ((Number) v).intValue());
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, String path, double def, double min, double max) {
            super(builder, path, def, v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max,
                    v -> ((Number) v).doubleValue());
        }
    }
}

// Stand-in for Minecraft's Registry (class_2378): ids, keys and values in registration order, their entries and tags.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> method_46765();

    class_2960 method_10221(T value);

    T method_63535(class_2960 id);

    Optional<class_6880.class_6883<T>> method_10223(class_2960 id);

    class_6880.class_6883<T> method_46747(class_5321<T> key);

    class_6880<T> method_47983(T value);

    // Stand-in: makes the entries with these ids members of the tag (unknown ids throw).
    void bindTag(class_6862<T> tag, Collection<class_2960> ids);

    // Stand-in: binds every tag file data/<ns>/tags/<registry>/<path>.json found on the classpath.
    void loadTags();

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        return method_39197(registry, class_5321.method_29179(registry.method_46765(), id), value);
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        ((Simple<V>) registry).add(key, value);
        return value;
    }

    // Stand-in for Registry.registerReference: registers the value and returns its entry.
    static <T> class_6880.class_6883<T> registerReference(class_2378<T> registry, class_2960 id, T value) {
        return ((Simple<T>) registry).add(class_5321.method_29179(registry.method_46765(), id), value);
    }

    class Simple<T> implements class_2378<T> {
        private final class_5321<? extends class_2378<T>> key;
        private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
        private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

        Simple(class_5321<? extends class_2378<T>> key) {
            this.key = key;
        }

        /**
         * This registry never freezes, so registering works at any time; the game's registries
         * throw once frozen.
         */
        class_6880.class_6883<T> add(class_5321<T> key, T value) {
            if (byId.containsKey(key.method_29177())) throw new IllegalStateException("Adding duplicate key '" + key + "' to registry");
            if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
            class_6880.class_6883<T> entry = new class_6880.class_6883<>(key, value);
            byId.put(key.method_29177(), entry);
            byValue.put(value, entry);
            return entry;
        }

        @Override public class_5321<? extends class_2378<T>> method_46765() { return key; }

        @Override
        public class_2960 method_10221(T value) {
            class_6880.class_6883<T> entry = byValue.get(value);
            return entry == null ? null : entry.method_40230().orElseThrow().method_29177();
        }

        @Override
        public T method_63535(class_2960 id) {
            class_6880.class_6883<T> entry = byId.get(id);
            return entry == null ? null : entry.comp_349();
        }

        @Override public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) { return Optional.ofNullable(byId.get(id)); }

        @Override
        public class_6880.class_6883<T> method_46747(class_5321<T> key) {
            return method_10223(key.method_29177()).orElseThrow(() -> new IllegalStateException("Missing element " + key));
        }

        @Override
        public class_6880<T> method_47983(T value) {
            class_6880.class_6883<T> entry = byValue.get(value);
            return entry != null ? entry : class_6880.method_40223(value);
        }

        @Override public Iterator<T> iterator() { return byId.values().stream().map(class_6880::comp_349).iterator(); }

        @Override
        public void bindTag(class_6862<T> tag, Collection<class_2960> ids) {
            for (class_2960 id : ids) method_10223(id).orElseThrow(() -> new IllegalStateException("Missing element " + id)).tags.add(tag);
        }

        @Override
        public void loadTags() {
            Map<class_2960, List<String>> defs = new LinkedHashMap<>();
            for (Map.Entry<class_2960, JsonElement> file : readData("tags/" + dir(key))) {
                List<String> values = defs.computeIfAbsent(file.getKey(), id -> new ArrayList<>());
                if (file.getValue().getAsJsonObject().has("replace") && file.getValue().getAsJsonObject().get("replace").getAsBoolean()) values.clear();
                for (JsonElement value : file.getValue().getAsJsonObject().getAsJsonArray("values"))
                    values.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
            }
            Map<class_2960, Set<class_6880.class_6883<T>>> members = new LinkedHashMap<>();
            for (class_2960 id : defs.keySet()) members.put(id, resolve(id, defs, new HashSet<>()));
            // Tags are only ever added to entries here. When the game binds loaded tags, it
            // replaces each entry's tag set.
            members.forEach((id, entries) -> entries.forEach(entry -> entry.tags.add(class_6862.method_40092(key, id))));
        }

        // A tag's members: the entries already bound to it plus those its files list.
        private Set<class_6880.class_6883<T>> resolve(class_2960 id, Map<class_2960, List<String>> defs, Set<class_2960> visiting) {
            Set<class_6880.class_6883<T>> out = new LinkedHashSet<>();
            class_6862<T> tag = class_6862.method_40092(key, id);
            byId.values().stream().filter(entry -> entry.tags.contains(tag)).forEach(out::add);
            if (!defs.containsKey(id)) return out;
            if (!visiting.add(id)) throw new IllegalStateException("Tag cycle at " + tag);
            for (String value : defs.get(id)) {
                // Plain ids that name no entry are skipped silently, and so are tag references
                // with no file or binding. The game fails the tag when such an entry is required,
                // and entries are required unless marked otherwise.
                if (value.startsWith("#")) out.addAll(resolve(class_2960.method_60654(value.substring(1)), defs, visiting));
                else method_10223(class_2960.method_60654(value)).ifPresent(out::add);
            }
            visiting.remove(id);
            return out;
        }

        // The folder of a registry's data: its path, prefixed by its namespace unless that is minecraft.
        static String dir(class_5321<?> registryKey) {
            class_2960 id = registryKey.method_29177();
            return id.method_12836().equals("minecraft") ? id.method_12832() : id.method_12836() + "/" + id.method_12832();
        }

        // Every data/<ns>/<folder>/<path>.json on the classpath (directories and jars), as id -> parsed JSON.
        static List<Map.Entry<class_2960, JsonElement>> readData(String folder) {
            Pattern pattern = Pattern.compile("data/([^/]+)/" + Pattern.quote(folder) + "/(.+)\\.json");
            List<Map.Entry<class_2960, JsonElement>> out = new ArrayList<>();
            try {
                for (Path root : classpathRoots()) {
                    if (Files.isDirectory(root.resolve("data"))) {
                        try (Stream<Path> files = Files.walk(root.resolve("data"))) {
                            for (Path file : files.filter(Files::isRegularFile).toList()) {
                                Matcher m = pattern.matcher(root.relativize(file).toString().replace(File.separatorChar, '/'));
                                if (m.matches()) out.add(Map.entry(class_2960.method_60655(m.group(1), m.group(2)), JsonParser.parseString(Files.readString(file))));
                            }
                        }
                    } else if (Files.isRegularFile(root)) {
                        try (ZipFile zip = new ZipFile(root.toFile())) {
                            for (ZipEntry entry : Collections.list(zip.entries())) {
                                Matcher m = pattern.matcher(entry.getName());
                                if (!m.matches()) continue;
                                try (Reader reader = new InputStreamReader(zip.getInputStream(entry), StandardCharsets.UTF_8)) {
                                    out.add(Map.entry(class_2960.method_60655(m.group(1), m.group(2)), JsonParser.parseReader(reader)));
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out;
        }

        private static Set<Path> classpathRoots() throws IOException {
            Set<Path> roots = new LinkedHashSet<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
                if (!entry.isEmpty()) roots.add(Path.of(entry).toAbsolutePath().normalize());
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            for (URL url : Collections.list((loader != null ? loader : class_2378.class.getClassLoader()).getResources("data"))) {
                try {
                    if (url.getProtocol().equals("file")) roots.add(Path.of(url.toURI()).getParent().toAbsolutePath().normalize());
                    else if (url.getProtocol().equals("jar")) {
                        String path = url.getPath();
                        roots.add(Path.of(new URI(path.substring(0, path.indexOf("!/")))).toAbsolutePath().normalize());
                    }
                } catch (URISyntaxException e) {
                    throw new IllegalStateException(e);
                }
            }
            return roots;
        }
    }

    class Defaulted<T> extends Simple<T> implements class_7922<T> {
        private final class_2960 defaultId;

        Defaulted(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
            super(key);
            this.defaultId = defaultId;
        }

        @Override
        public class_2960 method_10221(T value) {
            class_2960 id = super.method_10221(value);
            return id != null ? id : defaultId;
        }

        @Override
        public T method_63535(class_2960 id) {
            T value = super.method_63535(id);
            return value != null ? value : super.method_63535(defaultId);
        }
    }
}

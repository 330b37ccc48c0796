// Part of the host stand-in (the game is not available here): the client's resources, read from assets/ in every
// directory and jar on the class path.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ClassPathResourceManager implements ResourceManager {
    private static final ClassLoader LOADER = ClassPathResourceManager.class.getClassLoader();

    /** The resource with this id, or FileNotFoundException. */
    public Resource get(ResourceLocation id) throws FileNotFoundException {
        // A missing id throws here, where the game's getResource gives an empty Optional instead.
        URL url = LOADER.getResource("assets/" + id.namespace() + "/" + id.m_135815_());
        if (url == null) throw new FileNotFoundException("Missing resource " + id);
        return new Resource(url);
    }

    @Override public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        try {
            for (URL url : Collections.list(LOADER.getResources("assets"))) {
                try (Stream<Path> namespaces = Files.list(root(url.toURI()))) {
                    for (Path namespace : namespaces.toList()) {
                        Path dir = namespace.resolve(folder);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path file : files.filter(Files::isRegularFile).toList()) {
                                ResourceLocation id = new ResourceLocation(namespace.getFileName().toString().replace("/", ""),
                                        folder + "/" + dir.relativize(file).toString().replace('\\', '/'));
                                // When several class-path roots hold the same id, the last one
                                // listed wins; the game takes it from the highest-priority pack.
                                if (filter.test(id)) found.put(id, new Resource(file.toUri().toURL()));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    /** The folder a class-path URL stands for, inside its jar where it is one. */
    public static Path root(URI uri) throws IOException {
        if (!uri.getScheme().equals("jar")) return Path.of(uri);
        String[] parts = uri.toString().split("!", 2);
        try {
            return FileSystems.newFileSystem(URI.create(parts[0]), Map.of()).getPath(parts[1]);
        } catch (FileSystemAlreadyExistsException e) {
            return FileSystems.getFileSystem(URI.create(parts[0])).getPath(parts[1]);
        }
    }
}

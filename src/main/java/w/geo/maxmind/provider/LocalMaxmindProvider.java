/*
 * Opens a MaxMind database from a file path, reading the file into a fresh reader on each
 * openReader call.
 */
package w.geo.maxmind.provider;

import com.maxmind.geoip2.DatabaseReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;

public final class LocalMaxmindProvider extends AbstractMaxmindProvider {

    public static @NotNull MaxmindProvider create(@NotNull Path path) {
        return new LocalMaxmindProvider(path);
    }

    private final Path path;

    @Override
    public @NotNull DatabaseReader openReader() throws IOException {
        // try-with-resources closes the file stream whether newReader returns or throws.
        try (InputStream is = Files.newInputStream(path)) {
            return newReader(is);
        }
    }

    private LocalMaxmindProvider(Path path) {
        this.path = path;
    }
}

package com.jalnerel.train.needs;

import com.jalnerel.train.testing.StubServerRule;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

/**
 * The server stand-in answering from a copy of src/test/resources/server/needs, so that a test can
 * put an order in another state: serve(path, state) answers path with states/state.json.
 */
class NeedsServer extends StubServerRule {

    private final Path dir;

    NeedsServer(String name) {
        super(copy(name));
        dir = Paths.get("target/needs-server", name);
    }

    private static String copy(String name) {
        Path from = Paths.get("src/test/resources/server/needs");
        Path to = Paths.get("target/needs-server", name);
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return to.toString();
    }

    void serve(String path, String state) throws IOException {
        Files.copy(dir.resolve("states/" + state + ".json"), dir.resolve(path + ".json"), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Whether a logged request sent these form fields, given as name, value, name, value... */
    static boolean sentForm(String logged, String... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            if (!logged.contains("\"" + fields[i] + "\":\"" + fields[i + 1] + "\"")) {
                return false;
            }
        }
        return true;
    }

    /** The requests logged for a path. */
    List<String> sent(String path) throws IOException {
        return requests("\"path\":\"" + path + "\"");
    }
}

package com.jalnerel.train.testing;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Starts the server stand-in (stubs/server/StubServer.java) as its own process on a free
 * loopback port with the given data folder, and points this JVM's proxy settings at it; the
 * trust store for its https certificate is set in surefire's argLine. Use as a @ClassRule.
 * At the end it fails the class when a request carried a login token (in its query, form or
 * JSON body) over plain http, or fetched the upload settings (oss_init) over plain http.
 */
public class StubServerRule extends ExternalResource {

    private static final Pattern TOKEN_OR_UPLOAD_SETTINGS_OVER_HTTP = Pattern.compile(
            "\"scheme\":\"http\",.*(\"query\":\"([^\"]*&)?token=[^&\"]|\\\\?\"token\\\\?\":\\\\?\"[^\"\\\\]|a=oss_init)");

    private final String dataDir;
    private Process process;
    private File log;

    public StubServerRule(String dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    protected void before() throws Throwable {
        File dir = Files.createTempDirectory("stub-server").toFile();
        File portFile = new File(dir, "port");
        log = new File(dir, "requests.log");
        String java = System.getProperty("java.home") + "/bin/java";
        process = new ProcessBuilder(java, "stubs/server/StubServer.java", "--data", dataDir,
                "--port-file", portFile.getPath(), "--log", log.getPath(), "--uploads", new File(dir, "uploads").getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
        long end = System.currentTimeMillis() + 60000;
        while (!portFile.exists()) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("server stand-in did not start: "
                        + new String(Files.readAllBytes(new File(dir, "out.txt").toPath()), StandardCharsets.UTF_8));
            }
            Thread.sleep(50);
        }
        String port = new String(Files.readAllBytes(portFile.toPath()), StandardCharsets.UTF_8).trim();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
    }

    @Override
    protected void after() {
        process.destroy();
        for (String scheme : new String[]{"http", "https"}) {
            System.clearProperty(scheme + ".proxyHost");
            System.clearProperty(scheme + ".proxyPort");
        }
        List<String> cleartext = new ArrayList<>();
        try {
            for (String line : requests()) {
                if (TOKEN_OR_UPLOAD_SETTINGS_OVER_HTTP.matcher(line).find()) {
                    cleartext.add(line);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (!cleartext.isEmpty()) {
            throw new AssertionError("the login token or the upload settings went over plain http: " + cleartext);
        }
    }

    /** Every request received so far, one JSON line each (stubs/server/StubServer.java). */
    public List<String> requests() throws IOException {
        return log.exists() ? Files.readAllLines(log.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
    }

    /** The requests whose line contains the given text, e.g. a path. */
    public List<String> requests(String containing) throws IOException {
        List<String> found = new ArrayList<>();
        for (String line : requests()) {
            if (line.contains(containing)) {
                found.add(line);
            }
        }
        return found;
    }
}

package server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;

/**
 * The replacement server the app is pointed at: the one the server.baseUrl setting names when it is
 * given, otherwise one started here once per class loader on a free port.
 */
public final class TestServer {
    private static BackendServer server;

    private TestServer() {
    }

    public static synchronized void start() {
        if (server == null && System.getProperty("server.baseUrl") == null) {
            try {
                server = BackendServer.start(0, Paths.get("stubs", "server"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("server.baseUrl", server.baseUrl());
            System.setProperty("server.fileHost", server.fileHost());
        }
    }
}

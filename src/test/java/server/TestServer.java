package server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;

/** The replacement server, started once per class loader on a free port, with the app's settings pointed at it. */
public final class TestServer {
    private static BackendServer server;

    private TestServer() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = BackendServer.start(0, Paths.get("stubs", "server"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("server.baseUrl", server.baseUrl());
            System.setProperty("server.fileHost", server.fileHost());
        }
        return server;
    }
}

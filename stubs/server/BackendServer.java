// Stand-in for the app's backend server and for the file host of its test files, which can't be
// reached here. A small HTTP server on this machine: it answers every endpoint of
// app.api.UserApi and app.api.LessonApi under /itest24/ from the data in stubs/server/data.json,
// and serves the test files by their file id at the file host's two addresses
// (uc?id=<id>&export=download and file/d/<id>/view).
//
// Start: mvn -q compile exec:java@server [-Dserver.port=8080]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final String API_PATH = "/itest24/";

    private final HttpServer http;
    private final Backend backend;

    private BackendServer(HttpServer http, Backend backend) {
        this.http = http;
        this.backend = backend;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) with the data in dataDir. */
    public static BackendServer start(int port, Path dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Backend backend = new Backend(dataDir, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        BackendServer server = new BackendServer(http, backend);
        http.createContext(API_PATH, server::api);
        http.createContext("/uc", server::download);
        http.createContext("/file/d/", server::view);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's server.baseUrl setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API_PATH;
    }

    /** The address the app's server.fileHost setting takes. */
    public String fileHost() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void api(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(API_PATH.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Backend.Reply reply;
        try {
            reply = backend.handle(endpoint, body);
        } catch (RuntimeException e) {
            reply = new Backend.Reply(400, "{\"errorCode\":\"BAD_REQUEST\"}");
        }
        send(exchange, reply.status, "application/json; charset=utf-8", reply.json.getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange exchange) throws IOException {
        String id = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("id=")) {
                    id = URLDecoder.decode(pair.substring(3), "UTF-8");
                }
            }
        }
        Path file = backend.file(id);
        if (file == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = file.toString().endsWith(".pdf") ? "application/pdf"
                : file.toString().endsWith(".wav") ? "audio/wav"
                : file.toString().endsWith(".png") ? "image/png" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    /** The viewer page of a file: the file itself, embedded. */
    private void view(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String id = parts.length > 3 ? parts[3] : null;
        if (backend.file(id) == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String page = "<html><body style=\"margin:0\"><embed src=\"/uc?id=" + id
                + "&export=download\" type=\"application/pdf\" width=\"100%\" height=\"100%\"></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "8080"));
        BackendServer server = start(port, Paths.get("stubs", "server"));
        System.out.println("Backend server at " + server.baseUrl() + " (files at " + server.fileHost() + ")");
        System.out.println("Point the app at it with -Dserver.baseUrl=" + server.baseUrl()
                + " -Dserver.fileHost=" + server.fileHost());
    }
}

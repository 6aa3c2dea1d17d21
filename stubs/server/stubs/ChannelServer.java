/* Stand-in for the channel list server (the list, the logos and the stream playlists). */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves the files of one folder on 127.0.0.1 and prints each request it serves. The port comes
 * from the caller's setting (0 picks a free one).
 */
public final class ChannelServer {
    public final File folder;
    public final HttpServer server;
    /** Every path asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public ChannelServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        File file = new File(folder, path);
        boolean found = file.isFile();
        byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        System.out.println("[server] " + exchange.getRequestMethod() + " " + path + " -> " + (found ? 200 : 404));
        exchange.getResponseHeaders().set("Content-Type", type(path));
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String type(String path) {
        if (path.endsWith(".json")) return "application/json";
        if (path.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (path.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }
}

// Stand-in for the app's remote config server (can't be had here): a small HTTP server that serves
// the files of one folder (www/ beside this file by default) to GET requests, 404 for others.
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class ConfigServer {
    private final HttpServer server;

    /** Listens on the loopback address of the given base URL (the app's config_base_url setting). */
    public ConfigServer(String baseUrl, File folder) throws IOException {
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
            exchange.getResponseHeaders().set("Content-Type", found ? "application/json" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public ConfigServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: the base URL to listen on, and optionally the folder to serve. */
    public static void main(String[] args) throws IOException {
        new ConfigServer(args[0], new File(args.length > 1 ? args[1] : "stubs/configserver/www")).start();
        System.out.println("Config server listening on " + args[0]);
    }
}

/*
 * Stand-in for the wallpaper feed server, on 127.0.0.1. From a folder that it is given, it serves
 * at /wallpapers.json a JSON array with one object per file in name order, {"name": file, "url":
 * its address here}, where "url" is left out for a file that is not an image; and each image
 * itself at /images/<name>. Any other path answers 404.
 */
package wallpaperfeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FeedServer {
    private final File folder;
    private final int port;
    private final HttpServer server;

    public FeedServer(File folder, int port) throws IOException {
        this.folder = folder;
        this.port = port;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static boolean isImage(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return type != null && type.startsWith("image/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/wallpapers.json")) {
                send(exchange, 200, "application/json", feed().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/images/")) {
                String name = path.substring("/images/".length());
                File file = new File(folder, name);
                if (isImage(name) && file.isFile() && folder.equals(file.getParentFile())) {
                    send(exchange, 200, URLConnection.guessContentTypeFromName(name), Files.readAllBytes(file.toPath()));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private String feed() throws JSONException {
        String[] names = folder.list();
        Arrays.sort(names);
        JSONArray array = new JSONArray();
        for (String name : names) {
            JSONObject item = new JSONObject().put("name", name);
            if (isImage(name)) {
                item.put("url", "http://127.0.0.1:" + port + "/images/" + name);
            }
            array.put(item);
        }
        return array.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

// Stand-in for the feed server that AppPreferences.primaryLinkKey points at, which is not here: a
// small working replacement. It answers the feed's POST {page_number, is_ads, seed[, type]} with
// {success, data: {presets_list: [...]}} from the presets in presets.json, and serves the files
// that the items link to. Run on its own: java -cp target/classes feed.FeedServer [port [folder]]
package feed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

public class FeedServer {
    /** Items on a full page, the ad slot included. */
    public static final int PAGE_SIZE = 10;
    /** Where a page's ad slot stands, or at its end on a shorter page. */
    static final int AD_POSITION = 4;

    /** One line of presets.json. */
    static class Entry {
        String id;
        String name;
        boolean popular;
        boolean premium;
        boolean before;
    }

    private final HttpServer server;
    private final Path folder;

    private FeedServer(int port, Path folder) throws IOException {
        this.folder = folder;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/presets", this::feed);
        server.createContext("/files/", this::file);
        server.start();
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) with the data of folder. */
    public static FeedServer start(int port, Path folder) throws IOException {
        return new FeedServer(port, folder);
    }

    /** The feed URL, the value for AppPreferences.primaryLinkKey. */
    public String url() {
        return base() + "/presets";
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void feed(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        JsonObject request = null;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException unreadable) {
            // Not a JSON object: answered below with success false.
        }
        List<JsonObject> page = request == null ? null : page(request);
        answer.addProperty("success", page != null);
        if (page != null) {
            JsonArray list = new JsonArray();
            page.forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("presets_list", list);
            answer.add("data", data);
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The requested page, or null for a request that can't be read. */
    private List<JsonObject> page(JsonObject request) throws IOException {
        int pageNumber, seed;
        boolean ads;
        Predicate<Entry> filter;
        try {
            pageNumber = request.get("page_number").getAsInt();
            seed = request.get("seed").getAsInt();
            ads = "1".equals(request.get("is_ads").getAsString());
            String type = request.has("type") ? request.get("type").getAsString() : "";
            filter = type.isEmpty() ? e -> true : type.equals("popular") ? e -> e.popular : type.equals("premium") ? e -> e.premium : null;
        } catch (RuntimeException missing) {
            return null;
        }
        if (filter == null || pageNumber < 1) {
            return null;
        }
        List<Entry> entries = new ArrayList<>();
        for (Entry entry : load()) {
            if (filter.test(entry)) {
                entries.add(entry);
            }
        }
        Collections.shuffle(entries, new Random(seed));
        int presetsPerPage = ads ? PAGE_SIZE - 1 : PAGE_SIZE;
        int from = Math.min((pageNumber - 1) * presetsPerPage, entries.size());
        List<JsonObject> page = new ArrayList<>();
        for (Entry entry : entries.subList(from, Math.min(from + presetsPerPage, entries.size()))) {
            page.add(item(entry));
        }
        if (ads && !page.isEmpty()) {
            JsonObject slot = new JsonObject();
            slot.addProperty("type", "ads");
            page.add(Math.min(AD_POSITION, page.size()), slot);
        }
        return page;
    }

    private List<Entry> load() throws IOException {
        String json = new String(Files.readAllBytes(folder.resolve("presets.json")), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, new TypeToken<List<Entry>>() {
        }.getType());
    }

    private JsonObject item(Entry entry) {
        String files = base() + "/files/" + entry.id + "/";
        JsonObject item = new JsonObject();
        item.addProperty("id", entry.id);
        item.addProperty("name", entry.name);
        item.addProperty("image", files + "after.png");
        item.addProperty("before", entry.before ? files + "before.png" : "");
        item.addProperty("download", files + "preset.dng");
        item.addProperty("popular", entry.popular);
        item.addProperty("premium", entry.premium);
        item.addProperty("type", "preset");
        return item;
    }

    /** GET /files/{id}/{after.png|before.png|preset.dng}: the same placeholder files for every preset. */
    private void file(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String name = parts.length == 4 ? parts[3] : "";
        if (!name.equals("after.png") && !name.equals("before.png") && !name.equals("preset.dng")) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(folder.resolve(name)));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        FeedServer server = start(port, Paths.get(args.length > 1 ? args[1] : "stubs/feed"));
        System.out.println("Feed at " + server.url());
    }
}

package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A stand-in for the app's wallpaper content servers and file host, which do not exist here: the 3D
 * feeds (trending, premium, feed), the HD API (categories and wallpaper lists), the video API (tag lists
 * and feature sections) and the host of every file the app downloads. All of them answer on one address
 * (the app reads it from the system property "wau.server", see ServerUrls.host).
 *
 * Answers are computed per request from the data folder (system property "stubs.data", else "stubs/data"
 * under the working directory):
 * <pre>
 *   3d/models.json             3D models; 3d/scenes/NAME/ their pictures; 3d/effects/NAME/{effect,preview}/
 *                              each an effect.atlas with its page PNG, zipped on request
 *   hd/categories.json, hd/wallpapers.json, hd/pictures/NAME/{image,thumb}.png
 *   video/entries.json, video/features.json, video/clips/NAME/{picture.png,video.mp4}
 * </pre>
 * Endpoints (JSON keys are the Gson keys of the app's beans):
 * <pre>
 *   /trending/v2, /premium/v2 (deal=True: deals only), /feed    offset, limit        ModelGroup
 *   /v2/category/get                                           count, offset        Categories
 *   /v2/list/get (cid or wid), /v3/list/get (pos 102 hot, 101 recent), /tag (tag_id)  WallPapersInfo
 *   /shine/wallpapers?q[tags_name_eq]=TAG&amp;q[s]=hot desc&amp;page=N (from 1)           EntriesListBean
 *   /shine/wallpapers/features                                                      WallpaperSectionsBean
 *   /3d/wallpapers/FOLDER/FILE, /3d/effects/NAME/effect.zip, /3d/effects/NAME/preview_effect.zip,
 *   /hd/wallpapers/ID/FILE, /hd/categories/ID/FILE, /video/wallpapers/ID/FILE       files, "Range: bytes=N-"
 * </pre>
 * While the system property "stubs.down" is "true" it answers every request with 503, as a server that is down.
 * Run by hand from the project folder:
 * {@code java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar stubs/server/stubs/server/ContentServer.java [port]}
 */
public class ContentServer implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int VIDEO_PAGE_SIZE = 12;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
    /** Fixed entry time, so a zip built again for a resumed download has the same bytes. */
    private static final long ZIP_TIME = 1704067200000L;

    private final Path data;
    private final String base;

    private ContentServer(Path data, String base) {
        this.data = data;
        this.base = base;
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) and returns its address, e.g. http://127.0.0.1:8080. */
    public static String start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/", new ContentServer(dataFolder(), base));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "content-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            return base;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Starts one server for the whole JVM and points the app at it through "wau.server". A later call,
     * even through another class loader, finds the property set and returns it.
     */
    public static synchronized String startOnce() {
        String running = System.getProperty("wau.server");
        if (running != null) return running;
        String base = start(0);
        System.setProperty("wau.server", base);
        return base;
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    private static Path dataFolder() {
        return Paths.get(System.getProperty("stubs.data", "stubs/data")).toAbsolutePath();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            // An outage: while the system property "stubs.down" is true every request gets 503.
            if (Boolean.getBoolean("stubs.down")) {
                ex.sendResponseHeaders(503, -1);
                return;
            }
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/trending/v2":
                case "/premium/v2":
                case "/feed":
                    sendJson(ex, models(path, q));
                    break;
                case "/v2/category/get":
                    sendJson(ex, categories(q));
                    break;
                case "/v2/list/get":
                case "/v3/list/get":
                case "/tag":
                    sendJson(ex, wallpapers(path, q));
                    break;
                case "/shine/wallpapers":
                    sendJson(ex, videoList(q));
                    break;
                case "/shine/wallpapers/features":
                    sendJson(ex, features());
                    break;
                default:
                    file(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- 3D feeds ----

    /** ModelGroup: trending by popularity, premium (deal=True: deals only), feed newest first. */
    private JsonObject models(String path, Map<String, String> q) throws IOException {
        List<JsonObject> list = objects(read("3d/models.json"), "models");
        if (path.equals("/trending/v2")) {
            list = filter(list, m -> inList(m, "trending"));
            list.sort(Comparator.comparingInt((JsonObject m) -> m.get("hot").getAsInt()).reversed());
        } else if (path.equals("/premium/v2")) {
            boolean deal = "true".equalsIgnoreCase(q.get("deal"));
            list = filter(list, m -> inList(m, "premium") && (!deal || inList(m, "deal")));
        } else {
            list.sort(Comparator.comparing((JsonObject m) -> m.get("date").getAsString()).reversed());
        }
        int offset = intParam(q, "offset", 0);
        JsonArray items = new JsonArray();
        List<JsonObject> page = slice(list, offset, intParam(q, "limit", 20));
        for (int i = 0; i < page.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("index", page.get(i).get("index").getAsInt());
            item.add("model", wpModel(page.get(i), offset + i));
            items.add(item);
        }
        JsonObject group = new JsonObject();
        group.add("items", items);
        return group;
    }

    /** WPModel keys. EffectPaths builds the file addresses from basePath, effectsDir, folderName and fileName. */
    private JsonObject wpModel(JsonObject m, int position) throws IOException {
        int id = m.get("id").getAsInt();
        JsonObject w = new JsonObject();
        w.addProperty("wallpaperId", id);
        // The app keys a model's downloads and stored layers by layerCount.
        w.addProperty("layerCount", id);
        w.addProperty("basePath", base + "/3d");
        if (m.has("effectsDir")) w.addProperty("effectsDir", base + "/" + m.get("effectsDir").getAsString());
        w.addProperty("folderName", folderName(id));
        w.addProperty("fileName", "thumb.png");
        // The detail screen shows coverUrl as the name and displayName as the author.
        w.addProperty("coverUrl", m.get("title").getAsString());
        w.addProperty("displayName", m.get("author").getAsString());
        w.addProperty("author", m.get("author").getAsString());
        w.addProperty("width", 720);
        w.addProperty("height", 1280);
        w.addProperty("previewWidth", 360);
        w.addProperty("previewHeight", 640);
        w.addProperty("ratio", 0.5625f);
        w.add("tags", m.get("tags"));
        JsonArray categories = new JsonArray();
        categories.add(m.get("scene").getAsString());
        w.add("categories", categories);
        w.addProperty("sortIndex", position);
        w.addProperty("updateTime", epochMillis(m.get("date").getAsString()));
        w.addProperty("status", m.get("hot").getAsInt());
        w.addProperty("mediaType", 0);
        long size = 0;
        JsonArray layers = new JsonArray();
        int order = 0;
        for (JsonElement e : m.getAsJsonArray("layers")) {
            JsonObject in = e.getAsJsonObject();
            String name = in.get("name").getAsString();
            int type = in.get("type").getAsInt();
            size += type == 2
                    ? Files.size(data.resolve("3d/scenes").resolve(m.get("scene").getAsString()).resolve(name))
                    : zip(data.resolve("3d/effects").resolve(name).resolve("effect")).length;
            JsonObject layer = new JsonObject();
            layer.addProperty("name", name);
            layer.addProperty("type", type);
            layer.addProperty("order", order++);
            layer.addProperty("enabled", true);
            layers.add(layer);
        }
        w.addProperty("fileSize", size);
        w.add("layers", layers);
        return w;
    }

    private static String folderName(int id) {
        return "model" + id;
    }

    private static boolean inList(JsonObject m, String name) {
        for (JsonElement e : m.getAsJsonArray("lists")) if (e.getAsString().equals(name)) return true;
        return false;
    }

    // ---- HD API ----

    /** Categories: every category (the app drops those without a name or a thumbnail), paged by count and offset. */
    private JsonObject categories(Map<String, String> q) throws IOException {
        List<JsonObject> all = objects(read("hd/categories.json"), "categories");
        int offset = intParam(q, "offset", 0);
        List<JsonObject> page = slice(all, offset, intParam(q, "count", 30));
        JsonArray items = new JsonArray();
        for (JsonObject c : page) {
            JsonObject item = new JsonObject();
            int id = c.get("id").getAsInt();
            item.addProperty("category_id", id);
            item.addProperty("category_name", c.get("name").getAsString());
            item.addProperty("description", c.get("description").getAsString());
            item.addProperty("lang_text", "");
            item.addProperty("thumbnail", c.has("picture") ? base + "/hd/categories/" + id + "/thumb.png" : "");
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("retCode", 0);
        out.addProperty("message", "ok");
        out.addProperty("serverTime", String.valueOf(System.currentTimeMillis() / 1000));
        out.addProperty("count", page.size());
        out.add("data", items);
        out.add("page", page(offset, page.size(), all.size()));
        return out;
    }

    /**
     * WallPapersInfo: /v2/list/get by category (cid) or one wallpaper (wid), newest first; /v3/list/get by
     * pos (102 most downloaded first, 101 newest first); /tag by tag_id, most downloaded first.
     */
    private JsonObject wallpapers(String path, Map<String, String> q) throws IOException {
        JsonObject catalogue = read("hd/wallpapers.json");
        JsonObject tagNames = catalogue.getAsJsonObject("tags");
        List<JsonObject> list = objects(catalogue, "wallpapers");
        Comparator<JsonObject> hot = Comparator.comparingInt((JsonObject w) -> w.get("hot").getAsInt()).reversed();
        Comparator<JsonObject> recent = Comparator.comparing((JsonObject w) -> w.get("date").getAsString()).reversed();
        if (path.equals("/tag")) {
            int tag = intParam(q, "tag_id", -1);
            list = filter(list, w -> hasTag(w, tag));
            list.sort(hot);
        } else if (path.equals("/v3/list/get")) {
            String pos = q.get("pos");
            if ("102".equals(pos)) list.sort(hot);
            else if ("101".equals(pos)) list.sort(recent);
        } else {
            if (q.containsKey("cid")) list = filter(list, w -> w.get("cid").getAsString().equals(q.get("cid")));
            if (q.containsKey("wid")) list = filter(list, w -> w.get("id").getAsString().equals(q.get("wid")));
            list.sort(recent);
        }
        int offset = intParam(q, "offset", 0);
        List<JsonObject> page = slice(list, offset, intParam(q, "count", 30));
        JsonArray items = new JsonArray();
        for (int i = 0; i < page.size(); i++) items.add(wallpaper(page.get(i), tagNames, offset + i));
        JsonObject out = new JsonObject();
        out.addProperty("ret", 0);
        out.addProperty("message", "ok");
        out.addProperty("serverTime", String.valueOf(System.currentTimeMillis() / 1000));
        out.add("data", items);
        out.add("page", page(offset, page.size(), list.size()));
        return out;
    }

    /** Wallpaper keys. A wallpaper without a title or a picture fails the app's isValid. */
    private JsonObject wallpaper(JsonObject w, JsonObject tagNames, int position) {
        int id = w.get("id").getAsInt();
        String title = w.get("title").getAsString();
        String dir = base + "/hd/wallpapers/" + id + "/";
        boolean pictured = w.has("picture");
        String image = pictured ? dir + "image.png" : "";
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("alias_title", title);
        out.addProperty("title", title);
        out.addProperty("titleEn", title);
        out.addProperty("category_id", w.get("cid").getAsInt());
        out.addProperty("thumbnail_url", pictured ? dir + "thumb.png" : "");
        out.addProperty("image_path", image);
        out.addProperty("preview", image);
        JsonArray previews = new JsonArray();
        if (pictured) previews.add(image);
        out.add("previews", previews);
        JsonArray tags = new JsonArray();
        for (JsonElement t : w.getAsJsonArray("tags")) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagId", t.getAsInt());
            tag.addProperty("tagName", tagNames.get(t.getAsString()).getAsString());
            tags.add(tag);
        }
        out.add("tags", tags);
        String date = w.get("date").getAsString();
        out.addProperty("publish_time", date);
        out.addProperty("uploadTime", String.valueOf(epochMillis(date) / 1000));
        out.addProperty("downloadCount", w.get("hot").getAsInt());
        out.addProperty("favorite_count", String.valueOf(w.get("hot").getAsInt() / 3));
        out.addProperty("vip", w.has("vip") && w.get("vip").getAsBoolean());
        out.addProperty("author", "HD Studio");
        out.addProperty("sortOrder", position);
        return out;
    }

    private static boolean hasTag(JsonObject w, int tag) {
        for (JsonElement e : w.getAsJsonArray("tags")) if (e.getAsInt() == tag) return true;
        return false;
    }

    private static JsonObject page(int offset, int count, int total) {
        JsonObject page = new JsonObject();
        page.addProperty("hasMore", offset + count < total ? 1 : 0);
        page.addProperty("count", count);
        page.addProperty("offset", offset);
        page.addProperty("total", total);
        return page;
    }

    // ---- video API ----

    /** EntriesListBean: the entries of one tag (q[tags_name_eq]), sorted by q[s] "hot desc", page N from 1. */
    private JsonObject videoList(Map<String, String> q) throws IOException {
        String tag = q.getOrDefault("q[tags_name_eq]", "");
        List<JsonObject> list = filter(objects(read("video/entries.json"), "entries"), e -> {
            for (JsonElement t : e.getAsJsonArray("tags")) if (t.getAsString().equalsIgnoreCase(tag)) return true;
            return false;
        });
        if ("hot desc".equals(q.get("q[s]"))) {
            list.sort(Comparator.comparingInt((JsonObject e) -> e.get("hot").getAsInt()).reversed());
        }
        int page = intParam(q, "page", 1);
        List<JsonObject> slice = slice(list, (page - 1) * VIDEO_PAGE_SIZE, VIDEO_PAGE_SIZE);
        JsonArray entries = new JsonArray();
        for (JsonObject e : slice) entries.add(entry(e));
        JsonObject out = new JsonObject();
        out.add("entries", entries);
        return out;
    }

    /** WallpaperSectionsBean: the rows (primaryItems) and the slideshow (secondaryItems), entries by id. */
    private JsonObject features() throws IOException {
        Map<Integer, JsonObject> byId = new HashMap<>();
        for (JsonObject e : objects(read("video/entries.json"), "entries")) byId.put(e.get("id").getAsInt(), e);
        JsonObject in = read("video/features.json");
        JsonObject out = new JsonObject();
        for (String key : new String[] {"primaryItems", "secondaryItems"}) {
            JsonArray sections = new JsonArray();
            for (JsonObject s : objects(in, key)) {
                JsonObject section = new JsonObject();
                section.add("title", s.get("title"));
                section.add("subtitle", s.get("subtitle"));
                JsonArray entries = new JsonArray();
                for (JsonElement id : s.getAsJsonArray("entries")) entries.add(entry(byId.get(id.getAsInt())));
                section.add("entries", entries);
                sections.add(section);
            }
            out.add(key, sections);
        }
        return out;
    }

    /** EntriesBean keys: url is the picture, thumbUrl the video file. */
    private JsonObject entry(JsonObject e) {
        int id = e.get("id").getAsInt();
        String dir = base + "/video/wallpapers/" + id + "/";
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        // The app stores type as the entry's id (entryId).
        out.addProperty("type", id);
        out.addProperty("name", e.get("name").getAsString());
        out.addProperty("desc", "");
        out.addProperty("count", e.get("hot").getAsInt());
        out.addProperty("url", dir + "picture.png");
        out.addProperty("thumbUrl", dir + "video.mp4");
        out.addProperty("timestamp", epochMillis(e.get("date").getAsString()));
        out.add("tags", e.get("tags"));
        return out;
    }

    // ---- files ----

    /** Serves a file named by the path: item folders map to the pictures or clips their catalogue entry names. */
    private void file(HttpExchange ex, String path) throws IOException {
        String[] s = path.substring(1).split("/");
        if (s.length == 4) {
            String area = s[0] + "/" + s[1];
            String key = s[2];
            String name = s[3];
            switch (area) {
                case "3d/wallpapers": {
                    JsonObject m = find(objects(read("3d/models.json"), "models"), o -> folderName(o.get("id").getAsInt()).equals(key));
                    if (m != null) {
                        sendFile(ex, data.resolve("3d/scenes").resolve(m.get("scene").getAsString()).resolve(name));
                        return;
                    }
                    break;
                }
                case "3d/effects": {
                    Path dir = data.resolve("3d/effects").resolve(key);
                    if (name.equals("effect.zip") || name.equals("preview_effect.zip")) {
                        Path folder = dir.resolve(name.equals("effect.zip") ? "effect" : "preview");
                        if (Files.isDirectory(folder)) {
                            sendBytes(ex, zip(folder), "application/zip");
                            return;
                        }
                    }
                    break;
                }
                case "hd/wallpapers":
                case "hd/categories": {
                    String catalogue = area.equals("hd/wallpapers") ? "wallpapers" : "categories";
                    JsonObject w = find(objects(read("hd/" + catalogue + ".json"), catalogue), o -> o.get("id").getAsString().equals(key));
                    if (w != null && w.has("picture")) {
                        sendFile(ex, data.resolve("hd/pictures").resolve(w.get("picture").getAsString()).resolve(name));
                        return;
                    }
                    break;
                }
                case "video/wallpapers": {
                    JsonObject e = find(objects(read("video/entries.json"), "entries"), o -> o.get("id").getAsString().equals(key));
                    if (e != null) {
                        sendFile(ex, data.resolve("video/clips").resolve(e.get("clip").getAsString()).resolve(name));
                        return;
                    }
                    break;
                }
                default:
            }
        }
        notFound(ex);
    }

    /** The folder's files at the zip's root (effect.atlas beside its page PNG), in name order. */
    private static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.list(folder)) {
            for (Path f : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                ZipEntry entry = new ZipEntry(f.getFileName().toString());
                entry.setTime(ZIP_TIME);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(f));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private void sendFile(HttpExchange ex, Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            notFound(ex);
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
        sendBytes(ex, Files.readAllBytes(file), type);
    }

    /** Whole body (200), or with "Range: bytes=N-" the bytes from N on (206), as DownloadManager resumes. */
    private static void sendBytes(HttpExchange ex, byte[] body, String type) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (m == null || !m.matches()) {
            send(ex, 200, type, body);
            return;
        }
        long from = Long.parseLong(m.group(1));
        if (from >= body.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(206, body.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body, (int) from, body.length - (int) from);
        }
    }

    // ---- helpers ----

    private static void sendJson(HttpExchange ex, JsonObject json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain", ("not found: " + ex.getRequestURI()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static List<JsonObject> objects(JsonObject json, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> keep) {
        return list.stream().filter(keep).collect(Collectors.toCollection(ArrayList::new));
    }

    private static JsonObject find(List<JsonObject> list, Predicate<JsonObject> match) {
        return list.stream().filter(match).findFirst().orElse(null);
    }

    private static <T> List<T> slice(List<T> list, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return list.subList(from, Math.min(from + Math.max(limit, 0), list.size()));
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        String v = q.get(name);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
    }

    private static long epochMillis(String date) {
        return LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    /** Decoded query parameters; "q%5Bs%5D" and "q[s]" both give the key "q[s]". */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }
}

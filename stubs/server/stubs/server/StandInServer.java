// Stands in for the outside servers the app talks to: its news API (getNewsLetter, getAdsMobbs), rss2json,
// the radio stream, the app store's details page and the images they name. One local HTTP server; every answer
// is computed from the request and the files in stubs/server/data (read relative to the project root).
package stubs.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    public static final Path DATA = Path.of("stubs/server/data");
    static final String MRSS = "http://search.yahoo.com/mrss/";
    static OkHttpClient appClient;

    /** Requests answered, in order, as "METHOD path[?query] status". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    final HttpServer http;
    final int port;

    record Reply(int status, String type, byte[] body) {}

    StandInServer(HttpServer http) {
        this.http = http;
        this.port = http.getAddress().getPort();
    }

    /** Binds 127.0.0.1 on a free port and serves on daemon threads. */
    public static StandInServer start() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StandInServer server = new StandInServer(http);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        return server;
    }

    public int port() {
        return port;
    }

    /** Sends the app's HTTP here: plain http through the JVM proxy settings, OkHttp by rewriting every URL. */
    public void route() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        if (appClient == null) appClient = app.data.ApiClient.httpClient;
        app.data.ApiClient.httpClient = appClient.newBuilder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
        app.data.ApiClient.retrofit = null;
    }

    /** Stops serving and undoes route(). */
    public void stop() {
        http.stop(0);
        if (String.valueOf(port).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        if (appClient != null) {
            app.data.ApiClient.httpClient = appClient;
            app.data.ApiClient.retrofit = null;
        }
    }

    void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String method = ex.getRequestMethod(), path = uri.getPath();
        Reply reply;
        try (InputStream in = ex.getRequestBody()) {
            Map<String, String> query = form(uri.getRawQuery());
            Map<String, String> form = form(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            reply = answer(method.equals("HEAD") ? "GET" : method, path, query, form);
        } catch (Exception e) {
            reply = text(500, "text/plain", String.valueOf(e));
        }
        // A "bytes=N-[M]" range (ExoPlayer asks one when it resumes) gives that part of the answer.
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (reply.status == 200 && range.matches() && Long.parseLong(range.group(1)) < reply.body.length) {
            int from = Integer.parseInt(range.group(1)), length = reply.body.length;
            int to = range.group(2).isEmpty() ? length - 1 : (int) Math.min(Long.parseLong(range.group(2)), length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
            reply = new Reply(206, reply.type, java.util.Arrays.copyOfRange(reply.body, from, to + 1));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
        boolean head = method.equals("HEAD") || reply.body.length == 0;
        ex.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
        requests.add(method + " " + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) + " " + reply.status);
        if (!head) ex.getResponseBody().write(reply.body);
        ex.close();
    }

    Reply answer(String method, String path, Map<String, String> query, Map<String, String> form) throws Exception {
        switch (method + " " + path) {
            case "POST /api/public/getNewsLetter":
                return json(200, pick("papers.json", form.get("adminId"), null));
            case "POST /api/public/getAdsMobbs":
                LocalDate day;
                try {
                    day = LocalDate.parse(String.valueOf(form.get("currentTime")));
                } catch (Exception e) {
                    return text(400, "text/plain", "currentTime must be yyyy-MM-dd");
                }
                return json(200, pick("ads.json", form.get("adminId"), day));
            case "GET /v1/api.json":
                return rss(query.get("rss_url"));
            case "GET /stream":
                // The stream here is a finite WAV tone lasting the seconds stream.properties
                // gives, so playback reaches an end, where a live radio stream goes on.
                return wav();
            case "GET /store/apps/details":
                // The details page here holds only the app id, a Current Version label and the
                // version from store.properties, much less than the store's real page; an id not
                // listed gets 404.
                String version = properties("store.properties").getProperty(String.valueOf(query.get("id")));
                return version == null ? text(404, "text/html", "<html><body>Not found</body></html>")
                        : text(200, "text/html", "<html><body><h1>" + query.get("id") + "</h1><div>Current Version</div><span>"
                        + version + "</span></body></html>");
        }
        Path image = DATA.resolve(path.substring(1));
        if (method.equals("GET") && path.matches("/images/[\\w-]+\\.png") && Files.isRegularFile(image)) {
            return new Reply(200, "image/png", Files.readAllBytes(image));
        }
        return text(404, "text/plain", "Not found");
    }

    /** The entries of a data file for adminId (and, given a day, whose startDate..endDate cover it), minus those keys. */
    static JsonArray pick(String file, String adminId, LocalDate day) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : new JsonParser().parse(Files.readString(DATA.resolve(file))).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            boolean mine = o.remove("adminId").getAsString().equals(adminId);
            if (day != null && (day.isBefore(LocalDate.parse(o.remove("startDate").getAsString()))
                    || day.isAfter(LocalDate.parse(o.remove("endDate").getAsString())))) continue;
            if (mine) out.add(o);
        }
        return out;
    }

    /** rss2json: the RSS file held for the feed URL (data/rss/host/path, ".xml" added if missing) as JSON. */
    static Reply rss(String rssUrl) throws Exception {
        JsonObject out = new JsonObject();
        Path file = null;
        try {
            URI u = URI.create(rssUrl);
            // Unlike rss2json, which fetches the feed at rss_url, this reads only a file under
            // data/rss named from the URL's host and path; the URL's query is ignored, and a feed
            // with no such file gets the error answer.
            String name = u.getHost() + u.getPath();
            file = DATA.resolve("rss").resolve(name.endsWith(".xml") ? name : name + ".xml").normalize();
            if (u.getHost() == null || !file.startsWith(DATA.resolve("rss"))) file = null;
        } catch (Exception ignored) {
        }
        if (file == null || !Files.isRegularFile(file)) {
            out.addProperty("status", "error");
            out.addProperty("message", rssUrl == null ? "rss_url parameter is required."
                    : "Cannot download this RSS feed, make sure the Rss URL is correct.");
            return json(422, out);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element channel = (Element) factory.newDocumentBuilder().parse(file.toFile()).getElementsByTagName("channel").item(0);
        JsonObject feed = new JsonObject();
        feed.addProperty("url", rssUrl);
        feed.addProperty("title", child(channel, "title"));
        feed.addProperty("link", child(channel, "link"));
        feed.addProperty("author", "");
        feed.addProperty("description", child(channel, "description"));
        NodeList image = channel.getElementsByTagName("image");
        feed.addProperty("image", image.getLength() == 0 ? "" : child((Element) image.item(0), "url"));
        JsonArray items = new JsonArray();
        NodeList list = channel.getElementsByTagName("item");
        for (int i = 0; i < list.getLength(); i++) {
            Element item = (Element) list.item(i);
            JsonObject o = new JsonObject();
            o.addProperty("title", child(item, "title"));
            o.addProperty("pubDate", rssDate(child(item, "pubDate")));
            o.addProperty("link", child(item, "link"));
            o.addProperty("guid", child(item, "guid"));
            o.addProperty("author", child(item, "author"));
            NodeList thumb = item.getElementsByTagNameNS(MRSS, "thumbnail");
            NodeList encl = item.getElementsByTagName("enclosure");
            JsonObject enclosure = new JsonObject();
            String thumbnail = thumb.getLength() > 0 ? ((Element) thumb.item(0)).getAttribute("url") : "";
            if (encl.getLength() > 0) {
                Element e = (Element) encl.item(0);
                for (String a : new String[] {"url", "type", "length"}) enclosure.addProperty(a.equals("url") ? "link" : a, e.getAttribute(a));
                if (thumbnail.isEmpty() && e.getAttribute("type").startsWith("image/")) thumbnail = e.getAttribute("url");
            }
            o.addProperty("thumbnail", thumbnail);
            o.addProperty("description", child(item, "description"));
            o.addProperty("content", child(item, "description"));
            o.add("enclosure", enclosure);
            JsonArray categories = new JsonArray();
            NodeList cats = item.getElementsByTagName("category");
            for (int c = 0; c < cats.getLength(); c++) categories.add(cats.item(c).getTextContent().trim());
            o.add("categories", categories);
            items.add(o);
        }
        out.addProperty("status", "ok");
        out.add("feed", feed);
        out.add("items", items);
        return json(200, out);
    }

    /** Text of the first child element of that name (in no namespace), or "". */
    static String child(Element parent, String name) {
        for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getLocalName()) && n.getNamespaceURI() == null) {
                return n.getTextContent().trim();
            }
        }
        return "";
    }

    /** RFC 822 date to rss2json's "yyyy-MM-dd HH:mm:ss" in UTC; left as is when it does not parse. */
    static String rssDate(String s) {
        try {
            return ZonedDateTime.parse(s, DateTimeFormatter.RFC_1123_DATE_TIME).withZoneSameInstant(ZoneOffset.UTC)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            return s;
        }
    }

    /** A RIFF PCM 16-bit mono sine tone as data/stream.properties describes. */
    static Reply wav() throws IOException {
        Properties p = properties("stream.properties");
        int rate = Integer.parseInt(p.getProperty("rate")), n = rate * Integer.parseInt(p.getProperty("seconds"));
        double hz = Double.parseDouble(p.getProperty("hz"));
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * n);
        for (int i = 0; i < n; i++) b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        return new Reply(200, "audio/wav", b.array());
    }

    static Properties properties(String file) throws IOException {
        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(DATA.resolve(file))) {
            p.load(in);
        }
        return p;
    }

    static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    static Reply json(int status, JsonElement body) {
        return text(status, "application/json;charset=utf-8",
                new GsonBuilder().disableHtmlEscaping().create().toJson(body));
    }

    static Reply text(int status, String type, String body) {
        return new Reply(status, type, body.getBytes(StandardCharsets.UTF_8));
    }
}

// Stand-in for the app's content server (apial1.php API, embed pages, media) and IP-lookup service.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Answers each request from the request and /catalogue.json; answer URLs start with baseUrl. */
public class ContentServer implements HttpHandler {

    public final String baseUrl;
    public final JSONObject catalogue;
    public final List<JSONObject> movies = new ArrayList<>();

    public ContentServer(String baseUrl) throws IOException, JSONException {
        this.baseUrl = baseUrl;
        try (InputStream in = ContentServer.class.getResourceAsStream("/catalogue.json")) {
            catalogue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONArray list = catalogue.getJSONArray("movies");
        for (int i = 0; i < list.length(); i++) movies.add(list.getJSONObject(i));
    }

    /** Returns the running server's base URL, starting one on a free port the first time. */
    public static synchronized String startOnce() {
        String url = System.getProperty("watchmovies.baseUrl");
        if (url != null && url.startsWith("http://127.0.0.1:")) return url;
        return start(0);
    }

    /** Starts a server on port (0: a free one), sets both properties, returns the base URL. */
    public static String start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            server.createContext("/", new ContentServer(base));
            // The dispatcher thread, which also runs the handler, is a daemon like its starter.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty("watchmovies.baseUrl", base);
            System.setProperty("watchmovies.ipLookupUrl", base + "json");
            return base;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the server in the foreground; the optional argument is the port. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.sleep(Long.MAX_VALUE);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath().substring(1), id = p.substring(p.lastIndexOf('/') + 1);
        String type = "application/json; charset=utf-8";
        Object body = null;
        try {
            JSONObject m = find("file", id.replace(".wav", ""));
            if (p.equals("apijoin/apial1.php")) {
                body = api(query(ex.getRequestURI().getRawQuery()));
            } else if (p.startsWith("api/source/")) {
                JSONArray data = new JSONArray();
                for (String label : m == null ? new String[0] : new String[]{"720p", "360p"}) {
                    data.put(new JSONObject().put("file", media(id)).put("label", label));
                }
                body = new JSONObject().put("success", m != null).put("data", data);
            } else if (p.startsWith("file/") || p.startsWith("e/")) {
                type = "text/html; charset=utf-8";
                body = p.startsWith("e/") ? "<script>\nplayer.setup({\n  sources: [" + (m == null ? "" : "\"" + media(id) + "\"")
                        + "]\n});\n</script>" : "<h1>" + id + "</h1>\n" + (m == null ? "<p>File not found</p>"
                        : "<a aria-label=\"Download file\"\n   href=\"" + media(id) + "\" class=\"btn\">Download</a>");
            } else if (p.startsWith("media/") && p.endsWith(".wav") && m != null) {
                type = "audio/wav";
                body = wav(200 + 40 * m.getInt("id"));
            } else if (p.startsWith("subs/") && p.endsWith(".srt")) {
                type = "text/plain; charset=utf-8";
                body = "1\n00:00:00,200 --> 00:00:01,800\n" + id.replace(".srt", "") + "\n\n";
            } else if (p.startsWith("pictures/") && find(catalogue.getJSONArray("actors"), "pic", id) != null) {
                BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, id.hashCode());
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                type = "image/png";
                body = png.toByteArray();
            } else if (p.equals("json") || p.startsWith("json/")) {
                String address = p.equals("json") ? ex.getRemoteAddress().getAddress().getHostAddress() : id;
                JSONObject row = catalogue.getJSONObject("ips").optJSONObject(address);
                body = (row == null ? new JSONObject().put("status", "fail")
                        : new JSONObject(row.toString()).put("status", "success")).put("query", address);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : type);
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
        if (body != null) ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** The apial1.php answers, chosen by the query; null for an unknown request. */
    public JSONObject api(Map<String, String> q) throws JSONException {
        JSONArray list = new JSONArray();
        if (q.containsKey("home")) {
            JSONObject home = new JSONObject().put("categorylist", catalogue.getJSONArray("categories"));
            JSONArray sections = catalogue.getJSONArray("sections");
            for (int i = 0; i < sections.length(); i++) {
                JSONArray rows = new JSONArray();
                for (JSONObject m : movies) if (has(m.getString("sections"), sections.getString(i))) rows.put(movie(m));
                home.put(sections.getString(i), rows);
            }
            return new JSONObject().put("GTEMPAT", home);
        } else if (q.containsKey("detailmovie")) {
            JSONObject m = find("id", q.get("channel_id"));
            JSONArray actors = new JSONArray();
            if (m != null) {
                for (JSONObject o : movies) {
                    boolean shares = false;
                    for (String c : m.getString("cats").split(",")) shares |= has(o.getString("cats"), c);
                    if (shares && o != m) list.put(movie(o));
                }
            }
            for (String name : q.getOrDefault("getactor", "").split(",")) {
                JSONObject a = find(catalogue.getJSONArray("actors"), "name", name.trim());
                if (a != null) actors.put(new JSONObject().put("idact", a.getInt("id"))
                        .put("nameact", a.getString("name")).put("urlpict", baseUrl + "pictures/" + a.getString("pic")));
            }
            return new JSONObject().put("GTEMPAT", new JSONObject()
                    .put("trailerlist", m == null ? new JSONArray() : m.getJSONArray("trailers"))
                    .put("getactor", actors).put("channelid", list));
        } else if (q.containsKey("checkdomain")) {
            if (find("file", q.get("checkdomain")) != null) list.put(new JSONObject().put("urlwatch", media(q.get("checkdomain"))));
        } else if (q.containsKey("mostwatch") || q.containsKey("newrelease")) {
            String key = q.containsKey("mostwatch") ? "views" : "release";
            List<JSONObject> sorted = new ArrayList<>(movies);
            sorted.sort(Comparator.comparingInt((JSONObject m) -> m.optInt(key)).reversed());
            for (JSONObject m : sorted) list.put(movie(m));
        } else if (q.containsKey("search") || q.containsKey("cat_id")) {
            for (JSONObject m : movies) {
                if (q.containsKey("search") ? m.getString("title").toLowerCase().contains(q.get("search").toLowerCase())
                        : has(m.getString("cats"), q.get("cat_id"))) list.put(movie(m));
            }
        } else {
            return null;
        }
        return new JSONObject().put("GTEMPAT", list);
    }

    /** One MOVIE object of the API, from a catalogue entry. */
    public JSONObject movie(JSONObject m) throws JSONException {
        String file = m.getString("file"), play = m.getString("play"), embed = m.optString("embed");
        StringBuilder subtitles = new StringBuilder(), genres = new StringBuilder();
        JSONArray subs = m.getJSONArray("subs");
        for (int i = 0; i < subs.length(); i++) {
            subtitles.append(i > 0 ? "~" : "").append(subs.getString(i)).append('-')
                    .append(baseUrl).append("subs/").append(file).append(subs.getString(i)).append(".srt");
        }
        for (String c : m.getString("cats").split(",")) {
            genres.append(genres.length() > 0 ? "," : "")
                    .append(find(catalogue.getJSONArray("categories"), "cid", c).getString("category_name"));
        }
        JSONObject o = new JSONObject().put("id", m.getInt("id")).put("channel_title", m.getString("title"))
                .put("channel_url", play.equals("url") ? media(file) : "").put("channel_subtitle", subtitles.toString())
                .put("linkfile", play.equals("linkfile") ? file : "").put("image_tmdb", "/" + file + "p.jpg")
                .put("image_backdrophome", "/" + file + "h.jpg").put("image_backdrop", "/" + file + "b.jpg")
                .put("channel_desc", m.getString("desc"));
        for (String k : new String[]{"year", "imdbrating", "rated", "runtime"}) o.put(k, m.getString(k));
        o.put("channel_urlembed", embed.isEmpty() ? "" : baseUrl + embed + file);
        for (String k : new String[]{"director", "stars", "writer", "country"}) o.put(k, m.getString(k));
        return o.put("category_name", genres.toString()).put("cat_id", m.getString("cats"))
                .put("trailer", m.getJSONArray("trailers").getJSONObject(0).getString("key_yt"));
    }

    /** The movie whose key equals value, or null. */
    public JSONObject find(String key, String value) throws JSONException {
        return find(new JSONArray(movies), key, value);
    }

    /** The first entry whose key, as text, equals value (ignoring case); null when none. */
    public static JSONObject find(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equalsIgnoreCase(value)) return list.getJSONObject(i);
        }
        return null;
    }

    public String media(String file) {
        return baseUrl + "media/" + file + ".wav";
    }

    public static boolean has(String commaList, String item) {
        return Arrays.asList(commaList.split(",")).contains(item);
    }

    public static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(eq < 0 ? pair : pair.substring(0, eq),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** 2 s of 8 kHz mono 16-bit PCM sine tone at hz, as a WAV file. */
    public static byte[] wav(int hz) {
        int samples = 16000;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(2 * samples);
        for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / 8000)));
        return b.array();
    }
}

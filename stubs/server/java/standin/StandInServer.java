// Stand-in for the outside hosts the app calls (YouTube Data API, youtube.com pages, search
// suggestions, Last.fm, the ads/exit config and thumbnail hosts). Each answer is computed from the
// request over stubs/server/catalogue.json. Requests arrive as /<original host>/<original path>?<query>
// (OkHttp.route with -Dplayernew.server=<baseUrl>). Run: java standin.StandInServer <port>.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer {
    private static final String THUMBS = "thumbs.example";

    private final HttpServer mServer;
    private final JsonObject mCatalogue;
    private final int mPageSize;

    private StandInServer(HttpServer server, JsonObject catalogue) {
        mServer = server;
        mCatalogue = catalogue;
        mPageSize = catalogue.get("pageSize").getAsInt();
    }

    public static StandInServer start(int port) throws IOException {
        File file = new File(System.getProperty("standin.catalogue", "stubs/server/catalogue.json"));
        JsonObject catalogue;
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            catalogue = new Gson().fromJson(reader, JsonObject.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final StandInServer s = new StandInServer(server, catalogue);
        server.createContext("/", s::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8731);
        System.out.println("Stand-in server at " + s.baseUrl());
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String self = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/" + THUMBS + "/")) {
                // Every path here gets an image with status 200, whereas YouTube's thumbnail host
                // answers 404 for a size a video lacks, such as maxresdefault.
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/www.googleapis.com/youtube/v3/")) {
                dataApi(ex, path.substring("/www.googleapis.com/youtube/v3/".length()), q, self);
            } else if (path.equals("/www.youtube.com/results")) {
                html(ex, searchPage(q.get("sp"), q.getOrDefault("search_query", ""), self));
            } else if (path.equals("/www.youtube.com/watch")) {
                html(ex, watchPage(q.getOrDefault("v", ""), self));
            } else if (path.equals("/clients1.google.com/complete/search")) {
                send(ex, 200, "text/javascript; charset=utf-8", suggestions(q.getOrDefault("q", "")));
            } else if (path.equals("/ws.audioscrobbler.com/2.0") || path.equals("/ws.audioscrobbler.com/2.0/")) {
                lastFm(ex, q.getOrDefault("artist", ""), self);
            } else if (path.startsWith("/ads-config.example/App/Trending_Apps/json/") && path.endsWith(".json")) {
                String pkg = path.substring("/ads-config.example/App/Trending_Apps/json/".length(), path.length() - 5);
                JsonObject app = app(pkg);
                if (app == null) {
                    json(ex, 404, new JsonObject());
                } else {
                    JsonObject o = new JsonObject();
                    o.add("apps", app.get("exit"));
                    json(ex, 200, o);
                }
            } else if (path.equals("/ads-config.example/MoreApp/ManageAds/Services/ManageAds.php")) {
                JsonObject app = app(q.getOrDefault("appid", ""));
                json(ex, 200, app == null ? new JsonArray() : app.get("ads"));
            } else {
                send(ex, 404, "text/plain", bytes("Not found"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", bytes(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    // ---------------------------------------------------------------- YouTube Data API v3

    private void dataApi(HttpExchange ex, String resource, Map<String, String> q, String self) throws IOException {
        // Any non-empty key is accepted; the Data API checks the key itself and rejects ones it
        // does not know.
        if (q.getOrDefault("key", "").isEmpty()) {
            json(ex, 403, apiError(403, "forbidden", "The request is missing a valid API key."));
            return;
        }
        Set<String> parts = new LinkedHashSet<>();
        // An absent part leaves only kind and id in each video, where the Data API answers 400
        // because part is required.
        Collections.addAll(parts, q.getOrDefault("part", "").split(","));
        List<JsonObject> items = new ArrayList<>();
        boolean paged = true;
        switch (resource) {
            case "videos":
                if (q.containsKey("id")) {
                    paged = false;
                    for (String id : q.get("id").split(",")) {
                        JsonObject v = find("videos", id);
                        if (v != null) items.add(videoItem(v, parts, self));
                    }
                } else if ("mostPopular".equals(q.get("chart"))) {
                    String region = q.getOrDefault("regionCode", "US");
                    String category = q.get("videoCategoryId");
                    List<JsonObject> chart = new ArrayList<>();
                    for (JsonElement e : mCatalogue.getAsJsonArray("videos")) {
                        JsonObject v = e.getAsJsonObject();
                        String vc = v.has("category") ? str(v, "category") : "10";
                        if (strings(v.getAsJsonArray("regions")).contains(region) && (category == null || category.equals(vc)))
                            chart.add(v);
                    }
                    chart.sort((a, b) -> Long.compare(b.get("views").getAsLong(), a.get("views").getAsLong()));
                    for (JsonObject v : chart) items.add(videoItem(v, parts, self));
                } else {
                    json(ex, 400, apiError(400, "badRequest", "No filter selected. Expected one of: id, chart."));
                    return;
                }
                break;
            case "playlists":
                // With neither channelId nor id given, the result is an empty 200 list, unlike the
                // Data API, which answers 400 when no filter is given, as the videos branch does
                // here.
                for (JsonElement e : mCatalogue.getAsJsonArray("playlists")) {
                    JsonObject p = e.getAsJsonObject();
                    if (str(p, "channel").equals(q.get("channelId")) || str(p, "id").equals(q.get("id")))
                        items.add(playlistItem(p, self));
                }
                break;
            case "playlistItems": {
                List<String> ids = playlistVideos(q.getOrDefault("playlistId", ""));
                if (ids == null) {
                    json(ex, 404, apiError(404, "playlistNotFound", "The playlist identified with the request's playlistId parameter cannot be found."));
                    return;
                }
                for (String id : ids) items.add(playlistEntry(find("videos", id), self));
                break;
            }
            default:
                json(ex, 404, apiError(404, "notFound", "Not Found"));
                return;
        }
        // Responses carry no etag, which Data API list responses do include.
        JsonObject out = new JsonObject();
        out.addProperty("kind", "youtube#" + resource.substring(0, resource.length() - 1) + "ListResponse");
        int from = 0;
        int size = items.size();
        if (paged) {
            String token = q.get("pageToken");
            if (token != null) {
                // Tokens are plain offsets after CA, so CA10 starts at the eleventh item, and are
                // checked only for form and range (offset up to the item count); Data API tokens
                // are opaque and only those it issued are valid.
                if (!token.matches("CA[0-9]+") || Integer.parseInt(token.substring(2)) > items.size()) {
                    json(ex, 400, apiError(400, "invalidPageToken", "The request specifies an invalid page token."));
                    return;
                }
                from = Integer.parseInt(token.substring(2));
            }
            // A maxResults above the catalogue's pageSize is quietly lowered to it, while the Data
            // API accepts only 0 to 50; with maxResults 5, pageSize 20, 12 items and token CA10,
            // size is min(5, 2) = 2, no nextPageToken is set and prevPageToken is CA5.
            int max = Math.min(Integer.parseInt(q.getOrDefault("maxResults", "5")), mPageSize);
            size = Math.min(max, items.size() - from);
            if (from + size < items.size()) out.addProperty("nextPageToken", "CA" + (from + size));
            if (from > 0) out.addProperty("prevPageToken", "CA" + Math.max(0, from - max));
        }
        JsonObject info = new JsonObject();
        info.addProperty("totalResults", items.size());
        info.addProperty("resultsPerPage", size);
        out.add("pageInfo", info);
        JsonArray arr = new JsonArray();
        for (JsonObject o : items.subList(from, from + size)) arr.add(o);
        out.add("items", arr);
        json(ex, 200, out);
    }

    private JsonObject videoItem(JsonObject v, Set<String> parts, String self) {
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#video");
        item.addProperty("id", str(v, "id"));
        if (parts.contains("snippet")) {
            JsonObject s = new JsonObject();
            s.addProperty("publishedAt", str(v, "published"));
            s.addProperty("channelId", str(v, "channel"));
            s.addProperty("title", str(v, "title"));
            s.addProperty("description", str(v, "description"));
            s.add("thumbnails", thumbnails(self, str(v, "id")));
            s.addProperty("channelTitle", channelTitle(v));
            s.addProperty("categoryId", v.has("category") ? str(v, "category") : "10");
            item.add("snippet", s);
        }
        if (parts.contains("contentDetails")) {
            JsonObject c = new JsonObject();
            // Only duration is given, where the Data API also sends fields such as definition and
            // caption.
            c.addProperty("duration", str(v, "duration"));
            item.add("contentDetails", c);
        }
        if (parts.contains("statistics")) {
            JsonObject st = new JsonObject();
            // Only viewCount is given; the Data API also reports counts such as likeCount and
            // commentCount.
            st.addProperty("viewCount", v.get("views").getAsString());
            item.add("statistics", st);
        }
        return item;
    }

    /**
     * Snippet and contentDetails are always filled whatever part asks for, where the Data API
     * returns only the parts named; playlistEntry likewise always gives its snippet.
     */
    private JsonObject playlistItem(JsonObject p, String self) {
        List<String> ids = playlistVideos(str(p, "id"));
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#playlist");
        item.addProperty("id", str(p, "id"));
        JsonObject s = new JsonObject();
        s.addProperty("channelId", str(p, "channel"));
        s.addProperty("title", str(p, "title"));
        s.addProperty("description", "");
        s.add("thumbnails", ids.isEmpty() ? new JsonObject() : thumbnails(self, ids.get(0)));
        s.addProperty("channelTitle", channelTitle(p));
        item.add("snippet", s);
        JsonObject c = new JsonObject();
        c.addProperty("itemCount", ids.size());
        item.add("contentDetails", c);
        return item;
    }

    private JsonObject playlistEntry(JsonObject v, String self) {
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#playlistItem");
        JsonObject s = new JsonObject();
        s.addProperty("publishedAt", str(v, "published"));
        s.addProperty("title", str(v, "title"));
        s.addProperty("description", str(v, "description"));
        s.add("thumbnails", thumbnails(self, str(v, "id")));
        s.addProperty("channelTitle", channelTitle(v));
        JsonObject r = new JsonObject();
        r.addProperty("kind", "youtube#video");
        r.addProperty("videoId", str(v, "id"));
        s.add("resourceId", r);
        item.add("snippet", s);
        return item;
    }

    private static JsonObject thumbnails(String self, String videoId) {
        JsonObject t = new JsonObject();
        // All five sizes are listed for every video with a url only, whereas the Data API gives
        // width and height for each and lists standard and maxres only when they exist.
        String[][] kinds = {{"default", "default"}, {"medium", "mqdefault"}, {"high", "hqdefault"},
                {"standard", "sddefault"}, {"maxres", "maxresdefault"}};
        for (String[] k : kinds) {
            JsonObject o = new JsonObject();
            o.addProperty("url", thumb(self, videoId, k[1]));
            t.add(k[0], o);
        }
        return t;
    }

    private static String thumb(String self, String videoId, String kind) {
        return self + "/" + THUMBS + "/vi/" + videoId + "/" + kind + ".png";
    }

    /** Video ids of a playlist, or of a channel's uploads ("UU" + channel id minus "UC"); null when unknown. */
    private List<String> playlistVideos(String playlistId) {
        JsonObject p = find("playlists", playlistId);
        if (p != null) {
            List<String> ids = new ArrayList<>();
            for (String id : strings(p.getAsJsonArray("videos"))) if (find("videos", id) != null) ids.add(id);
            return ids;
        }
        if (playlistId.startsWith("UU") && find("channels", "UC" + playlistId.substring(2)) != null) {
            List<JsonObject> uploads = channelVideos("UC" + playlistId.substring(2));
            uploads.sort((a, b) -> str(b, "published").compareTo(str(a, "published")));
            List<String> ids = new ArrayList<>();
            for (JsonObject v : uploads) ids.add(str(v, "id"));
            return ids;
        }
        return null;
    }

    /**
     * Each errors entry has reason and message but no domain, which the Data API's error entries
     * also carry.
     */
    private static JsonObject apiError(int code, String reason, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        JsonArray errors = new JsonArray();
        JsonObject e = new JsonObject();
        e.addProperty("reason", reason);
        e.addProperty("message", message);
        errors.add(e);
        err.add("errors", errors);
        JsonObject out = new JsonObject();
        out.add("error", err);
        return out;
    }

    // ---------------------------------------------------------------- youtube.com pages

    private String searchPage(String sp, String keyword, String self) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><title>")
                .append(esc(keyword)).append(" - YouTube</title></head><body><ol class=\"item-section\">\n");
        // Results are every catalogue entry whose title (plus channel title for videos and
        // playlists) contains all terms, in catalogue order, with none of the relevance ranking
        // youtube.com applies.
        String[] terms = keyword.trim().toLowerCase(Locale.ROOT).split("\\s+");
        if (!keyword.trim().isEmpty()) {
            // An empty or unrecognized sp gives an empty list, where youtube.com returns
            // unfiltered mixed results when sp is absent.
            if ("EgIQAVAU".equals(sp)) {
                for (JsonElement e : mCatalogue.getAsJsonArray("videos")) {
                    JsonObject v = e.getAsJsonObject();
                    if (matches(terms, str(v, "title"), channelTitle(v))) videoTile(sb, v, self);
                }
            } else if ("EgIQAlAU".equals(sp)) {
                for (JsonElement e : mCatalogue.getAsJsonArray("channels")) {
                    JsonObject c = e.getAsJsonObject();
                    if (matches(terms, str(c, "title"))) channelTile(sb, c);
                }
            } else if ("EgIQA1AU".equals(sp)) {
                for (JsonElement e : mCatalogue.getAsJsonArray("playlists")) {
                    JsonObject p = e.getAsJsonObject();
                    List<String> ids = playlistVideos(str(p, "id"));
                    if (!ids.isEmpty() && matches(terms, str(p, "title"), channelTitle(p))) playlistTile(sb, p, ids, self);
                }
            }
        }
        return sb.append("</ol></body></html>").toString();
    }

    private void videoTile(StringBuilder sb, JsonObject v, String self) {
        String id = str(v, "id");
        sb.append("<li><div class=\"yt-lockup yt-lockup-tile yt-lockup-video vve-check clearfix\" data-context-item-id=\"")
                .append(id).append("\"><div class=\"yt-lockup-thumbnail\"><a href=\"/watch?v=").append(id)
                .append("\"><img src=\"").append(thumb(self, id, "hqdefault")).append("\" width=\"196\" height=\"110\"></a></div>")
                .append("<div class=\"yt-lockup-content\"><h3 class=\"yt-lockup-title \"><a href=\"/watch?v=").append(id)
                .append("\" class=\"yt-uix-tile-link yt-ui-ellipsis yt-ui-ellipsis-2\" title=\"").append(esc(str(v, "title"))).append("\">")
                .append(esc(str(v, "title"))).append("</a><span class=\"accessible-description\"> - Duration: ")
                .append(clock(str(v, "duration"))).append(".</span></h3><div class=\"yt-lockup-byline \"><a href=\"/channel/")
                .append(str(v, "channel")).append("\" class=\"yt-uix-sessionlink       spf-link \">").append(esc(channelTitle(v)))
                .append("</a></div><ul class=\"yt-lockup-meta-info\"><li>").append(String.format(Locale.US, "%,d", v.get("views").getAsLong()))
                .append(" views</li></ul><div class=\"yt-lockup-description yt-ui-ellipsis yt-ui-ellipsis-2\">")
                .append(esc(str(v, "description"))).append("</div></div></div></li>\n");
    }

    private void channelTile(StringBuilder sb, JsonObject c) {
        String id = str(c, "id");
        long subs = c.get("subscribers").getAsLong();
        sb.append("<li><div class=\"yt-lockup yt-lockup-tile yt-lockup-channel vve-check clearfix yt-uix-tile\">")
                .append("<div class=\"yt-lockup-thumbnail\"><a href=\"/channel/").append(id)
                .append("\"><img src=\"/yts/img/pixel-vfl3z5WfW.gif\" data-thumb=\"https://").append(THUMBS).append("/channel/")
                .append(id).append("/photo.png\" width=\"136\" height=\"136\"></a></div><div class=\"yt-lockup-content\">")
                .append("<h3 class=\"yt-lockup-title \"><a href=\"/channel/").append(id).append("\" class=\"yt-uix-tile-link\" title=\"")
                .append(esc(str(c, "title"))).append("\">").append(esc(str(c, "title")));
        if (c.get("verified").getAsBoolean())
            sb.append("<span class=\"qualified-channel-title-badge\"></span>");
        sb.append("</a></h3><ul class=\"yt-lockup-meta-info\"><li>").append(channelVideos(id).size())
                .append(" videos</li></ul></div><div class=\"yt-lockup-meta\"><span class=\"yt-uix-button-subscription-container\">")
                .append("<button class=\"yt-uix-button yt-uix-button-size-default yt-uix-button-subscribe-unbranded yt-uix-button-has-icon no-icon-markup yt-uix-subscription-button yt-can-buffer yt-uix-servicelink vve-check\" type=\"button\" data-channel-external-id=\"")
                .append(id).append("\"><span class=\"yt-uix-button-content\">Subscribe</span></button>")
                .append("<span class=\"yt-subscription-button-subscriber-count-unbranded-horizontal yt-uix-tooltip\" title=\"")
                .append(String.format(Locale.US, "%,d", subs)).append(" subscribers\">").append(subs).append("</span></span></div></div></li>\n");
    }

    private void playlistTile(StringBuilder sb, JsonObject p, List<String> ids, String self) {
        String id = str(p, "id");
        sb.append("<li><div class=\"yt-lockup yt-lockup-tile yt-lockup-playlist vve-check clearfix\">")
                .append("<div class=\"yt-lockup-thumbnail\"><img src=\"/yts/img/pixel-vfl3z5WfW.gif\" data-thumb=\"")
                .append(esc(thumb(self, ids.get(0), "hqdefault"))).append("\" width=\"196\" height=\"110\"></div>")
                .append("<div class=\"yt-lockup-content\"><h3 class=\"yt-lockup-title \"><a href=\"/watch?v=").append(ids.get(0))
                .append("&amp;list=").append(id).append("\" class=\"yt-uix-tile-link\" title=\"").append(esc(str(p, "title")))
                .append("\">").append(esc(str(p, "title"))).append("</a></h3><div class=\"yt-lockup-byline \">")
                .append(esc(channelTitle(p))).append("</div><ul class=\"yt-lockup-meta-info\"><li>").append(ids.size())
                .append(" videos</li></ul></div></div></li>\n");
    }

    /** Related videos: the same channel first, then those sharing a playlist, then the rest. */
    private String watchPage(String id, String self) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><title>YouTube</title></head><body>");
        JsonObject current = find("videos", id);
        if (current == null) {
            return sb.append("<div id=\"unavailable-message\">Video unavailable</div></body></html>").toString();
        }
        Set<String> shared = new LinkedHashSet<>();
        for (JsonElement e : mCatalogue.getAsJsonArray("playlists")) {
            List<String> ids = strings(e.getAsJsonObject().getAsJsonArray("videos"));
            if (ids.contains(id)) shared.addAll(ids);
        }
        List<JsonObject> related = new ArrayList<>();
        for (JsonElement e : mCatalogue.getAsJsonArray("videos")) {
            if (!str(e.getAsJsonObject(), "id").equals(id)) related.add(e.getAsJsonObject());
        }
        related.sort((a, b) -> Integer.compare(rank(current, shared, a), rank(current, shared, b)));
        sb.append("<h1 class=\"watch-title-container\">").append(esc(str(current, "title")))
                .append("</h1><ul id=\"watch-related\" class=\"video-list\">\n");
        for (JsonObject v : related) {
            String vid = str(v, "id");
            sb.append("<li class=\"video-list-item related-list-item  show-video-time related-list-item-compact-video\">")
                    .append("<div class=\"content-wrapper\"><a href=\"/watch?v=").append(vid)
                    .append("\" class=\"content-link spf-link  yt-uix-sessionlink      spf-link \" title=\"").append(esc(str(v, "title")))
                    .append("\"><span class=\"title\">").append(esc(str(v, "title")))
                    .append("</span><span class=\"accessible-description\"> - Duration: ").append(clock(str(v, "duration")))
                    .append(".</span><span class=\"stat attribution\">").append(esc(channelTitle(v)))
                    .append("</span><span class=\"stat view-count\">").append(String.format(Locale.US, "%,d", v.get("views").getAsLong()))
                    .append(" views</span></a></div><div class=\"thumb-wrapper\"><a href=\"/watch?v=").append(vid)
                    .append("\" class=\"thumb-link spf-link\"><span class=\"yt-uix-simple-thumb-wrap\"><img src=\"")
                    .append(thumb(self, vid, "hqdefault")).append("\" width=\"168\" height=\"94\"></span></a></div></li>\n");
        }
        return sb.append("</ul></body></html>").toString();
    }

    private static int rank(JsonObject current, Set<String> shared, JsonObject v) {
        if (str(v, "channel").equals(str(current, "channel"))) return 0;
        return shared.contains(str(v, "id")) ? 1 : 2;
    }

    // ---------------------------------------------------------------- suggestions, Last.fm, configs

    private byte[] suggestions(String keyword) {
        // Suggestions come only from catalogue titles, lowercased with " - " turned into a space,
        // not from what people search for as in Google's service.
        String kw = keyword.trim().toLowerCase(Locale.ROOT);
        Set<String> starts = new LinkedHashSet<>();
        Set<String> contains = new LinkedHashSet<>();
        if (!kw.isEmpty()) {
            for (String section : new String[]{"channels", "videos", "playlists"}) {
                for (JsonElement e : mCatalogue.getAsJsonArray(section)) {
                    String t = str(e.getAsJsonObject(), "title").toLowerCase(Locale.ROOT).replace(" - ", " ");
                    if (t.startsWith(kw)) starts.add(t);
                    else if (t.contains(" " + kw)) contains.add(t);
                }
            }
        }
        starts.addAll(contains);
        JsonArray list = new JsonArray();
        int n = 0;
        for (String s : starts) {
            if (n++ == 10) break;
            JsonArray one = new JsonArray();
            one.add(s);
            one.add(0);
            list.add(one);
        }
        JsonArray root = new JsonArray();
        root.add(keyword);
        root.add(list);
        JsonObject meta = new JsonObject();
        meta.addProperty("k", 1);
        root.add(meta);
        return bytes("window.google.ac.h(" + root + ")");
    }

    private void lastFm(HttpExchange ex, String artist, String self) throws IOException {
        // The method and api_key parameters are ignored and any request is answered as an artist
        // lookup, whereas Last.fm requires both and answers according to method.
        String name = null;
        for (String a : strings(mCatalogue.getAsJsonArray("lastfmArtists")))
            if (a.equalsIgnoreCase(artist.trim())) name = a;
        // Artists Last.fm knows but has no picture of: every image entry has an empty address.
        boolean pictured = name != null;
        for (String a : strings(mCatalogue.getAsJsonArray("lastfmArtistsWithoutImage")))
            if (a.equalsIgnoreCase(artist.trim())) name = a;
        if (name == null) {
            JsonObject err = new JsonObject();
            err.addProperty("error", 6);
            err.addProperty("message", "The artist you supplied could not be found");
            json(ex, 404, err);
            return;
        }
        JsonArray images = new JsonArray();
        for (String size : new String[]{"small", "medium", "large", "extralarge", "mega", ""}) {
            JsonObject img = new JsonObject();
            img.addProperty("#text", size.isEmpty() || !pictured ? "" : self + "/" + THUMBS + "/lastfm/"
                    + name.replace(' ', '_') + "/" + size + ".png");
            img.addProperty("size", size);
            images.add(img);
        }
        JsonObject a = new JsonObject();
        a.addProperty("name", name);
        a.add("image", images);
        JsonObject out = new JsonObject();
        out.add("artist", a);
        json(ex, 200, out);
    }

    private JsonObject app(String pkg) {
        JsonObject apps = mCatalogue.getAsJsonObject("apps");
        return apps.has(pkg) ? apps.getAsJsonObject(pkg) : null;
    }

    /** A small solid PNG whose colour follows the requested path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xFFFFFF;
        for (int x = 0; x < 16; x++) for (int y = 0; y < 9; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- catalogue helpers

    private JsonObject find(String section, String id) {
        for (JsonElement e : mCatalogue.getAsJsonArray(section))
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private List<JsonObject> channelVideos(String channelId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mCatalogue.getAsJsonArray("videos"))
            if (str(e.getAsJsonObject(), "channel").equals(channelId)) list.add(e.getAsJsonObject());
        return list;
    }

    private String channelTitle(JsonObject o) {
        JsonObject c = find("channels", str(o, "channel"));
        return c == null ? "" : str(c, "title");
    }

    private static boolean matches(String[] terms, String... fields) {
        String text = String.join(" ", fields).toLowerCase(Locale.ROOT);
        for (String t : terms) if (!text.contains(t)) return false;
        return true;
    }

    /** "PT1H2M5S" → "1:02:05", "PT3M2S" → "3:02". */
    private static String clock(String iso) {
        long h = unit(iso, 'H'), m = unit(iso, 'M'), s = unit(iso, 'S');
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    private static long unit(String iso, char u) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)" + u).matcher(iso);
        return m.find() ? Long.parseLong(m.group(1)) : 0;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static List<String> strings(JsonArray arr) {
        List<String> list = new ArrayList<>();
        if (arr != null) for (JsonElement e : arr) list.add(e.getAsString());
        return list;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void html(HttpExchange ex, String page) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", bytes(page));
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", bytes(body.toString()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}

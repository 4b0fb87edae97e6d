/*
 * Holds one playlist summary (id, title, thumbnail URL and item count as text) and builds lists of
 * them from a JSON response with an "items" array or from an HTML page parsed with Jsoup. Both
 * parsers catch failures per entry, so a malformed entry is skipped while the rest still load. A
 * failed parse of the whole JSON input gives an empty list. Equality and hashing go by id, and the
 * bean is passed as a Parcelable whose read order mirrors its write order.
 */
package com.example.playernew.free.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PlaylistBean implements Parcelable {
    public String id;
    public String title;
    public String thumbUrl;
    public String itemCount;

    public PlaylistBean() {
    }

    public PlaylistBean(String id, String title, String thumbUrl, String itemCount) {
        this.id = id;
        this.title = title;
        this.thumbUrl = thumbUrl;
        this.itemCount = itemCount;
    }

    /**
     * Each item needs "id", "snippet.title", "snippet.thumbnails" and "contentDetails.itemCount".
     * A missing key throws inside the per-item try, so only that item is dropped. A bad document
     * or a missing top-level "items" is caught by the outer try, and the list comes back empty.
     */
    public static List<PlaylistBean> getPlaylistBeanFromJson(String json) {
        List<PlaylistBean> results = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("items");

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject itemObject = jsonArray.getJSONObject(i);

                    String itemId = itemObject.getString("id");

                    JSONObject snippetObject = itemObject.getJSONObject("snippet");

                    String title = snippetObject.getString("title");

                    JSONObject thumbnails = snippetObject.getJSONObject("thumbnails");
                    // Sizes are tried from "standard" down to "default", and the first present URL
                    // not ending in "/hq1.jpg" wins; if none qualifies, thumbUrl stays null.
                    // Example: "standard" is absent, "high" ends in "/hq1.jpg" and "medium" is
                    // present, so the result is the medium URL.
                    String[] thumbnailTypes = new String[]{"standard", "high", "medium", "default"};
                    String thumbUrl = null;
                    String thumbnailType;
                    for (int j = 0; j < thumbnailTypes.length; j++) {
                        thumbnailType = thumbnailTypes[j];
                        if (thumbnails.has(thumbnailType)) {
                            thumbUrl = thumbnails.getJSONObject(thumbnailType).getString("url");
                            if (!thumbUrl.endsWith("/hq1.jpg")) { // hq1.jpg thumbnails are skipped
                                break;
                            }
                            thumbUrl = null;
                        }
                    }

                    JSONObject contentObject = itemObject.getJSONObject("contentDetails");
                    int itemCount = contentObject.getInt("itemCount");
                    // Playlists with zero items are left out, and the count is kept as a decimal
                    // string, e.g. 25 becomes "25".
                    if (itemCount > 0)
                        results.add(new PlaylistBean(itemId, title, thumbUrl, Integer.toString(itemCount)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    public static List<PlaylistBean> getPlaylistBeanListFromHtml(String html) {

        List<PlaylistBean> results = new ArrayList<>();
        Document document = Jsoup.parse(html);
        Elements mainLockupList = document.getElementsByClass("yt-lockup yt-lockup-tile yt-lockup-playlist vve-check clearfix");

        // Each tile is parsed in its own try, so a tile lacking an img, a content block, a link or
        // a meta-info element throws and is skipped.
        for (Element item : mainLockupList) {
            try {
                /**
                 * Thumbnail
                 */
                Element thumbnailElement = item.getElementsByTag("img").first();


                String thumbUrl;
                // data-thumb is preferred when present, with src as the fallback.
                if (thumbnailElement.hasAttr("data-thumb")) {
                    thumbUrl = thumbnailElement.attr("data-thumb");
                } else {
                    thumbUrl = thumbnailElement.attr("src");
                }

                // Turns any literal "&amp;" still in the URL text into "&", e.g. "a=1&amp;b=2"
                // becomes "a=1&b=2".
                thumbUrl = thumbUrl.replace("&amp;", "&");

                /**
                 * Content
                 */
                Element contentElement = item.getElementsByClass("yt-lockup-content").first();

                /**
                 * Title
                 */
                Element titleElement = contentElement.getElementsByTag("a").first();
                String url = titleElement.attr("href");
                // The id is everything after the last '=' of the link, e.g. "/playlist?list=XYZ"
                // gives "XYZ". With no '=', lastIndexOf returns -1 and the whole href is kept.
                String id = url.substring(url.lastIndexOf("=") + 1);
                String title = titleElement.attr("title");

                Element metaInfoElement = contentElement.getElementsByClass("yt-lockup-meta-info").first();


                // Keeps only digits and colons from the meta text, e.g. "12 videos" gives "12".
                // Text with no digits leaves an empty string, which is stored as "0". Unlike the
                // JSON parser, tiles with a zero count are still added.
                String itemCount = metaInfoElement.text().replaceAll("[^0-9:]", "");
                if (TextUtils.isEmpty(itemCount)) {
                    itemCount = "0";
                }
                results.add(new PlaylistBean(id, title, thumbUrl, itemCount));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return results;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when both ids are non-null and the same. A bean with a null id matches no
        // PlaylistBean, and any other type falls back to Object identity.
        if (obj instanceof PlaylistBean) {
            if (((PlaylistBean) obj).id != null && this.id != null) {
                return this.id.equals(((PlaylistBean) obj).id);
            }
        } else {
            return super.equals(obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, in line with equals, so beans with the same id share a hash.
        return id.hashCode();
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them; changing one order
     * without the other shifts every field.
     */
    protected PlaylistBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbUrl = in.readString();
        itemCount = in.readString();
    }

    /**
     * Factory that Android's Parcelable machinery uses to rebuild beans, and arrays of them, from
     * a Parcel.
     */
    public static final Creator<PlaylistBean> CREATOR = new Creator<PlaylistBean>() {
        @Override
        public PlaylistBean createFromParcel(Parcel in) {
            return new PlaylistBean(in);
        }

        @Override
        public PlaylistBean[] newArray(int size) {
            return new PlaylistBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbUrl);
        dest.writeString(itemCount);
    }
}

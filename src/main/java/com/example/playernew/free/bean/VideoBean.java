/*
 * Represents one video (id, text fields, thumbnail, formatted duration, view count, publish time
 * and a play counter) and builds lists of them from JSON responses or from HTML search and
 * related-video pages parsed with Jsoup. JSON durations go straight into formatDuration, while
 * HTML duration text is first rewritten by convertToGoogleFormat, so both end up as "HH:MM:SS" or
 * "MM:SS". A bean can also stand for an ad slot through isAd and adIndex, which are not parceled
 * and have no id. Equality is by id, with identity for beans that have no id, and natural order
 * puts newer publish times first.
 */
package com.example.playernew.free.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.example.playernew.free.util.TimeFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VideoBean implements Parcelable, Cloneable, Comparable<VideoBean> {
    public String id;
    public String title;
    public String description;
    public String thumbUrl;
    public String channelTitle;
    public String duration;
    public long viewCount;
    public long publishedTime;
    /**
     * Not set by any constructor here. It starts at 0 and is carried through parceling and clone.
     */
    public long playedTimes;

    /**
     * transient keeps these out of Java serialization. writeToParcel skips them too, so a bean
     * rebuilt from a Parcel has isAd false and adIndex 0.
     */
    public transient boolean isAd;
    public transient int adIndex;

    public VideoBean() {
    }

    public VideoBean(String id, String title, String description, String thumbUrl, String channelTitle, String duration, long viewCount, long publishedTime) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.channelTitle = channelTitle;
        this.duration = duration;
        this.viewCount = viewCount;
        this.publishedTime = publishedTime;
    }

    /**
     * Ad placeholder: every other field stays null or 0, so equals and hashCode fall back to
     * identity for it.
     */
    public VideoBean(boolean isYoutubeAd, int adIndex) {
        this.isAd = isYoutubeAd;
        this.adIndex = adIndex;
    }


    /**
     * Returns the two characters before the unit letter at index, plus ':'. A non-digit in the
     * tens position becomes '0', and an absent unit (index -1) gives "00:". Only two characters
     * are read, and index must be at least 2, which the "PT" prefix supplies. Example: "PT5S" with
     * index 3 reads 'T' and '5' and gives "05:".
     */
    private static StringBuilder convert(@NonNull String duration, int index) {
        if (index == -1) {
            return new StringBuilder("00:");
        }

        StringBuilder sb = new StringBuilder();

        char tens = duration.charAt(index - 2);
        if (!Character.isDigit(tens)) {
            tens = '0';
        }

        char ones = duration.charAt(index - 1);

        sb.append(tens).append(ones).append(":");

        return sb;
    }

    /**
     * "PT11H33M15S" || "PT33M15S" ||"PT15S"
     * TO
     * "11:33:15" || "33:15" ||"00:15"
     */
    private static String formatDuration(@NonNull String rawDuration) {
        // Example "PT33M15S": H is absent, so its "00:" is not used. M at index 4 gives "33:", S
        // at index 7 gives "15:", and removing the last character of "33:15:" leaves "33:15". A
        // missing minute or second field still adds "00:".
        int indexOfH = rawDuration.indexOf("H");
        StringBuilder h = convert(rawDuration, indexOfH);

        int indexOfM = rawDuration.indexOf("M");
        StringBuilder m = convert(rawDuration, indexOfM);

        int indexOfS = rawDuration.indexOf("S");
        StringBuilder s = convert(rawDuration, indexOfS);

        StringBuilder sb = new StringBuilder();
        // Hours are written only when the input has an H; minutes and seconds are always written.
        if (indexOfH != -1)
            sb.append(h);
        sb.append(m);
        sb.append(s);

        // Drops the trailing ':' left by the seconds field.
        sb.replace(sb.length() - 1, sb.length(), "");

        return sb.toString();
    }

    /**
     * @return Formatted duration list for each search item
     * e.g: ["11:33:15" , "33:15" , "00:15" ]
     */
    public static List<String> getDurationListFromJson(String resultJson) {

        // Reads items[].contentDetails.duration in order. An item whose duration is missing or
        // can't be formatted is skipped, so the list can be shorter than "items" and positions
        // then no longer match. An unparsable body returns an empty list.
        List<String> results = new ArrayList<>();
        try {

            JSONObject jsonObject = new JSONObject(resultJson);

            JSONArray jsonArray = jsonObject.getJSONArray("items");

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject itemObject = jsonArray.getJSONObject(i);

                    JSONObject contentObject = itemObject.getJSONObject("contentDetails");
                    String duration = contentObject.getString("duration");
                    //PT11H33M15S || PT33M15S || PT15S

                    String formattedDuration = formatDuration(duration); //11:33:15 || 33:15 || 00:15

                    results.add(formattedDuration);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Returns null, not "", when the token is absent or the body does not parse. This differs from
     * PlaylistItemBean, which uses "".
     */
    public static String getNextPageTokenFromJson(String json) {
        try {
            JSONObject rootObject = new JSONObject(json);
            if (rootObject.has("nextPageToken")) {
                return rootObject.getString("nextPageToken");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each item needs id, a snippet (publishedAt, title, description, thumbnails, channelTitle),
     * contentDetails.duration and a statistics object; if any is missing, that item is dropped.
     * Only viewCount is optional and defaults to 0.
     */
    public static List<VideoBean> getVideoBeanFromJson(String resultJson) {
        List<VideoBean> results = new ArrayList<>();
        try {

            JSONObject jsonObject = new JSONObject(resultJson);

            JSONArray jsonArray = jsonObject.getJSONArray("items");

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject itemObject = jsonArray.getJSONObject(i);

                    /**
                     * "items"
                     */
                    String id = itemObject.getString("id");


                    /**
                     * "snippet"
                     */
                    JSONObject snippetObject = itemObject.getJSONObject("snippet");

                    String publishedAt = snippetObject.getString("publishedAt");
                    long publishedMills = TimeFormat.timeToMills(publishedAt, "yyyy-MM-dd'T'HH:mm:ss");

                    String title = snippetObject.getString("title");

                    String description = snippetObject.getString("description");

                    /**
                     * Thumbnails
                     */
                    JSONObject thumbnails = snippetObject.getJSONObject("thumbnails");
                    // Same selection as the playlist parsers, but starting from "maxres": the
                    // first present URL not ending in "/hq1.jpg" wins, otherwise null.
                    String[] thumbnailTypes = new String[]{"maxres", "standard", "high", "medium", "default"};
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

                    String channelTitle = snippetObject.getString("channelTitle");

                    /**
                     * "contentDetails"
                     */
                    JSONObject contentObject = itemObject.getJSONObject("contentDetails");


                    String duration = contentObject.getString("duration");
                    //PT11H33M15S || PT33M15S || PT15S

                    String formattedDuration = formatDuration(duration); //11:33:15 || 33:15 || 00:15


                    /**
                     * "statistics"
                     */
                    JSONObject statisticsObject = itemObject.getJSONObject("statistics");
                    long viewCount = 0;
                    if (statisticsObject.has("viewCount")) {
                        viewCount = statisticsObject.getLong("viewCount");
                    }


                    results.add(new VideoBean(id, title, description, thumbUrl, channelTitle, formattedDuration, viewCount, publishedMills));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Each matching tile becomes a bean with view count and publish time 0. A tile lacking the
     * img, the content block, the title link, the duration badge or the channel link throws and is
     * skipped.
     */
    public static List<VideoBean> getVideoListFromHtml(String html) {
        List<VideoBean> results = new ArrayList<>();
        Document document = Jsoup.parse(html);
        Elements mainLockupList = document.getElementsByClass("yt-lockup yt-lockup-tile yt-lockup-video vve-check clearfix");

        for (Element item : mainLockupList) {
            // Logs every tile's text at error level under SimpleClickListener.TAG before parsing
            // it.
            Log.e(SimpleClickListener.TAG, "getVideoListFromHtml: Element Value====>"+ item.text());
            try {

                // The video id is read from the tile's own data-context-item-id attribute.
                String id = item.attr("data-context-item-id");

                /**
                 * Thumbnail
                 */
                Element thumbnailElement = item.getElementsByTag("img").first();

                String title;
                String duration;
                String thumbUrl;
                if (thumbnailElement.attr("src").endsWith(".gif")) { // gif
                    thumbUrl = thumbnailElement.attr("data-thumb");

                    if (!thumbUrl.startsWith("http")) {
                        thumbUrl = "https:" + thumbUrl;
                    }
                } else {

                    // The non-gif path applies the same "https:" rule to src, then parses and adds
                    // the bean itself and continues. Because of this, the code after this block
                    // runs only for gif tiles.
                    String attribute = thumbnailElement.attr("src");
                    if(!attribute.startsWith("http")){
                        thumbUrl = "https:" + attribute;
                    }else{
                        thumbUrl = thumbnailElement.attr("src");
                    }

                    /**
                     * Content
                     */
                    Element contentElement = item.getElementsByClass("yt-lockup-content").first();

                    /**
                     * Title && Duration
                     */
                    Element headerElement = contentElement.getElementsByClass("yt-uix-tile-link").first();
                    title = headerElement.text();

                    Element badgeElement = contentElement.getElementsByClass("accessible-description").first();

                    String durationString = badgeElement.text();
                    // Badge text such as "- Duration: 3:02." becomes "PT3M2S" and then "03:02".
                    duration = formatDuration(convertToGoogleFormat(durationString));



                    // The channel name is the text of the first element matching this class
                    // string. If none matches, first() returns null, the call throws, and the tile
                    // is skipped.
                    String channelTitle = contentElement.getElementsByClass("yt-uix-sessionlink       spf-link ").first().text();

                    // The description is optional and defaults to "".
                    String description = "";
                    Elements detailElements = contentElement.getElementsByClass("yt-lockup-description");
                    if (!detailElements.isEmpty()) {
                        description = detailElements.first().text();
                    }


                    results.add(new VideoBean(id, title, description, thumbUrl, channelTitle, duration, 0, 0));

                    continue;
                }

                /**
                 * Content
                 */
                Element contentElement = item.getElementsByClass("yt-lockup-content").first();

                /**
                 * Title && Duration
                 */
                Element headerElement = contentElement.getElementsByClass("yt-uix-tile-link").first();
                title = headerElement.text();

                Element badgeElement = contentElement.getElementsByClass("accessible-description").first();

                String durationString = badgeElement.text();
                duration = formatDuration(convertToGoogleFormat(durationString));



                String channelTitle = contentElement.getElementsByClass("yt-uix-sessionlink       spf-link ").first().text();

                String description = "";
                Elements detailElements = contentElement.getElementsByClass("yt-lockup-description");
                if (!detailElements.isEmpty()) {
                    description = detailElements.first().text();
                }


                results.add(new VideoBean(id, title, description, thumbUrl, channelTitle, duration, 0, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return results;
    }

    /**
     * Turns a duration text such as "- Duration: 3:02."
     * into "PT3M2S"
     */
    private static String convertToGoogleFormat(String durationString) {
        // Strips everything but digits and colons, then drops the first remaining character.
        // Example: "- Duration: 3:02." becomes ":3:02" and then "3:02".
        durationString = durationString.replaceAll("[^0-9:]", "").trim().substring(1);

        String[] split = durationString.split(":");
        int[] time = new int[3]; // h m s;
        // Parts fill time from the right: two parts are minutes and seconds, and three are hours,
        // minutes and seconds. An empty part counts as 0. Example: ["3","02"] gives time = {0, 3,
        // 2}.
        for (int i = split.length - 1; i >= 0; i--) {
            int value = Integer.parseInt(TextUtils.isEmpty(split[i]) ? "0" : split[i]);
            time[i + 3 - split.length] = value;
        }

        StringBuilder sb = new StringBuilder("PT");

        // Zero fields are left out, so {0, 3, 2} gives "PT3M2S" and {1, 0, 5} gives "PT1H5S".
        // formatDuration later turns the second into "01:00:05" by filling the missing minutes
        // with "00".
        for (int i = 0; i < time.length; i++) {
            if (time[i] > 0) {
                sb.append(time[i]);
                if (i == 0) {
                    sb.append("H");
                } else if (i == 1) {
                    sb.append("M");
                } else if (i == 2) {
                    sb.append("S");
                }
            }
        }

        return sb.toString();
    }

    /**
     * Each related-video entry gives a bean with an empty description and publish time 0. An entry
     * missing an expected element, or with unparsable text, is skipped.
     */
    public static List<VideoBean> getSimilarVideosFromHtml(String html) {
        List<VideoBean> results = new ArrayList<>();
        Document document = Jsoup.parse(html);

        Elements mainLockupList = document.getElementsByClass("video-list-item related-list-item  show-video-time related-list-item-compact-video");


        for (Element item : mainLockupList) {
            try {

                Element headerElement = item.getElementsByClass("content-link spf-link  yt-uix-sessionlink      spf-link ").first();
                String url = headerElement.attr("href");
                // The id is everything after the first '=' in the link, e.g. "/watch?v=abc" gives
                // "abc".
                String id = url.substring(url.indexOf("=") + 1);
                String title = headerElement.attr("title");


                Element badgeElement = item.getElementsByClass("accessible-description").first();

                String durationString = badgeElement.text();
                String duration = formatDuration(convertToGoogleFormat(durationString));


                String channelTitle = item.getElementsByClass("stat attribution").first().text();

                String viewCount = item.getElementsByClass("stat view-count").first().text();
                // Keeps only digits and colons, e.g. "1,234 views" gives 1234. Text with no digits
                // makes parseLong throw, and the entry is skipped.
                long views = Long.parseLong(viewCount.replaceAll("[^0-9:]", "").trim());


                /**
                 * Thumbnail
                 */
                Element thumbWrapper = item.getElementsByClass("thumb-wrapper").first();
                Element thumbnailElement = thumbWrapper.getElementsByTag("img").first();

                String thumbUrl;
                if (thumbnailElement.attr("src").endsWith(".gif")) { // if gif
                    thumbUrl = thumbnailElement.attr("data-thumb");

                    if (!thumbUrl.startsWith("http")) {
                        thumbUrl = "https:" + thumbUrl;
                    }
                } else {
                    thumbUrl = thumbnailElement.attr("src");

                    if (!thumbUrl.startsWith("http")) {
                        thumbUrl = "https:" + thumbUrl;
                    }
                }

                // Swaps "hqdefault" for "sddefault" in the URL, e.g. ".../hqdefault.jpg" becomes
                // ".../sddefault.jpg".
                results.add(new VideoBean(id, title, "", thumbUrl.replace("hqdefault", "sddefault"), channelTitle, duration, views, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return results;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when both ids are non-null and match, or when obj is this same bean (an ad
        // placeholder has no id). For other types this falls back to Object.equals.
        if (obj instanceof VideoBean) {
            if (((VideoBean) obj).id != null && this.id != null) {
                return this.id.equals(((VideoBean) obj).id);
            }
        } else {
            return super.equals(obj);
        }
        return obj == this;
    }

    @Override
    public int hashCode() {
        // In line with equals: based on id when it is set, and the identity hash otherwise.
        return id == null ? super.hashCode() : id.hashCode();
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them; isAd and adIndex are not
     * part of the stream.
     */
    protected VideoBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        thumbUrl = in.readString();
        channelTitle = in.readString();
        duration = in.readString();
        viewCount = in.readLong();
        publishedTime = in.readLong();
        playedTimes = in.readLong();
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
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
        dest.writeString(description);
        dest.writeString(thumbUrl);
        dest.writeString(channelTitle);
        dest.writeString(duration);
        dest.writeLong(viewCount);
        dest.writeLong(publishedTime);
        dest.writeLong(playedTimes);
    }

    @Override
    public VideoBean clone() throws CloneNotSupportedException {
        return (VideoBean) super.clone();
    }

    @SuppressLint("NewApi")
    @Override
    public int compareTo(@NonNull VideoBean o) {
        // The reversed arguments sort newer publish times first: with this=200 and o=100,
        // Long.compare(100, 200) is -1, so this comes first. Beans with publishedTime 0 from the
        // HTML parsers sort after any with a positive time.
        return Long.compare(o.publishedTime, publishedTime);
    }
}

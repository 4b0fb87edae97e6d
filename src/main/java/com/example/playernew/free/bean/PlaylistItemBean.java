/*
 * Pairs one playlist entry, stored as a VideoBean, with the page token of the response it came
 * from, and parses such entries out of a JSON playlist-items response. Every entry from one
 * response carries the same token, or "" when the response has none, so a caller can request the
 * next page from any entry. Entries that fail to parse are skipped one by one, and an unparsable
 * body gives an empty list.
 */
package com.example.playernew.free.bean;

import com.example.playernew.free.util.TimeFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaylistItemBean {

    public String nextPageToken;
    public VideoBean videoBean;

    /**
     * Duration is left "" and view count 0, as the parser reads neither. The id, title,
     * description, thumbnail, channel and publish time go straight into the VideoBean.
     */
    public PlaylistItemBean(String nextPageToken, String id, String title, String description, String thumbUrl, String channelTitle, long publishTime) {
        this.nextPageToken = nextPageToken;
        videoBean = new VideoBean(id, title, description, thumbUrl, channelTitle, "", 0, publishTime);
    }


    /**
     * @param json response has a nextPageToken used to get the next page playlist item.
     */
    public static List<PlaylistItemBean> getPlaylistItemListFromJson(String json) {
        List<PlaylistItemBean> results = new ArrayList<>();
        try {
            JSONObject rootObject = new JSONObject(json);

            // Defaults to "" rather than null when the response has no further page.
            String nextPageToken = "";
            if (rootObject.has("nextPageToken")) {
                nextPageToken = rootObject.getString("nextPageToken");
            }

            JSONArray jsonArray = rootObject.getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    /**
                     * "items"
                     */
                    JSONObject itemObject = jsonArray.getJSONObject(i);

                    /**
                     * "snippet"
                     */
                    JSONObject snippetObject = itemObject.getJSONObject("snippet");

                    String publishedAt = snippetObject.getString("publishedAt");
                    // The publish time string is converted by TimeFormat.timeToMills with the
                    // pattern "yyyy-MM-dd'T'HH:mm:ss". Any exception thrown here drops only this
                    // item.
                    long publishedMills = TimeFormat.timeToMills(publishedAt, "yyyy-MM-dd'T'HH:mm:ss");

                    String title = snippetObject.getString("title");

                    String description = snippetObject.getString("description");

                    /**
                     * Thumbnails
                     */
                    JSONObject thumbnails = snippetObject.getJSONObject("thumbnails");
                    // Tried in order from "maxres" down. The first URL not ending in "/hq1.jpg"
                    // wins, otherwise thumbUrl stays null.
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
                     * "resourceId"
                     */
                    JSONObject resourceIdObject = snippetObject.getJSONObject("resourceId");

                    // The video id comes from snippet.resourceId.videoId, not from the item's own
                    // "id" field.
                    String videoId = resourceIdObject.getString("videoId");

                    results.add(new PlaylistItemBean(nextPageToken, videoId, title, description, thumbUrl, channelTitle, publishedMills));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

}

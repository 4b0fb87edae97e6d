/*
 * Loads bundled catalog data for the YouTube-facing screens from app assets, and builds Intents
 * that open or share a YouTube watch page. Each reader opens a named asset and reads it into a
 * string. It runs that string through FileUtils.decodeXorString, using a key that
 * FileUtils.encodeMD5String computes from the same asset name, then parses the result as JSON or
 * as plain lines. Region and language choices come from shared MyApp state (sRegionCode, sIsCN),
 * and getGenresList passes its list through translateGenres before returning it. Every reader
 * catches exceptions, prints them, and returns an empty, default or partly filled result instead
 * of throwing.
 */
package com.example.playernew.free.model.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.example.playernew.R;
import com.example.playernew.free.bean.ArtistBean;
import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.bean.ChartBean;
import com.example.playernew.free.bean.GenresBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.global.MyApp;
import com.example.playernew.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class YoutubeDataHelper {

    public static final String TOP_TRACKS_TXT = "youtube_top_tracks";
    private static final String SEARCH_RECOMMEND_TXT = "search_recommend";
    private static final String CHARTS_TXT = "youtube_charts";
    private static final String GENRES_TXT = "youtube_genres";
    private static final String ARTIST_TXT = "youtube_artist";
    private static final String DEFAULT_RECOMMEND_VIDEOS_TXT = "default_recommend_videos";
    private static final String GLOBAL_CODE = "GLOBAL";
    private static final String GENRES_PLAYLIST_ID_TXT = "youtube_genres_playlist_id";
    private static final String GENRES_TRANSLATE_TXT = "youtube_genres_translate";

    /**
     * Set to the stream of whichever asset was opened most recently; every reader below overwrites
     * it, so the same static field is reused by all calls.
     */
    public static InputStream istop;
    /**
     * Fills artists from the GLOBAL entry, and fills hots from the entry keyed by the current
     * region code when the asset has one. Without that entry, hots keeps whatever value ArtistBean
     * starts with. A failure while parsing the region entry still returns the bean with artists
     * already set.
     */
    public static ArtistBean getArtist(Context context) {
        ArtistBean artistBean = new ArtistBean();
        try {
            String string = FileUtils.streamToString(istop = context.getAssets().open(ARTIST_TXT));
            string = FileUtils.decodeXorString(string, FileUtils.encodeMD5String(ARTIST_TXT));
            JsonObject receive = new JsonParser().parse(string).getAsJsonObject();

            Gson gson = new Gson();
            Type type = new TypeToken<List<ChannelBean>>() {
            }.getType();

            artistBean.artists = gson.fromJson(receive.get(GLOBAL_CODE), type);
            if (receive.has(MyApp.sRegionCode)) {
                artistBean.hots = gson.fromJson(receive.get(MyApp.sRegionCode), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return artistBean;
    }

    public static List<PlaylistBean> getBannerList(Context context) {
        List<PlaylistBean> indexList = new ArrayList<>();
        try {
            String string = FileUtils.streamToString(istop = context.getAssets().open(TOP_TRACKS_TXT));
            string = FileUtils.decodeXorString(string, FileUtils.encodeMD5String(TOP_TRACKS_TXT));
            JsonObject receive = new JsonParser().parse(string).getAsJsonObject();
            // Falls back to the GLOBAL entry when the asset has nothing for the current region.
            String country = receive.has(MyApp.sRegionCode) ? MyApp.sRegionCode : GLOBAL_CODE;
            Gson gson = new Gson();
            for (int i = 1; i <= 2; i++) {
                String key = "BANNER".concat(String.valueOf(i));
                indexList.add(gson.fromJson(receive.get(key), PlaylistBean.class));
            }
            // Inserted at position 1 after both banners are added, which gives the order BANNER1,
            // region playlist, BANNER2. If parsing stops early, the entries added so far are still
            // returned.
            indexList.add(1, gson.fromJson(receive.get(country), PlaylistBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return indexList;
    }

    /**
     * Maps a channel id to a playlist id through a flat JSON object. Returns an empty string when
     * the id is absent or the asset cannot be read or parsed.
     */
    public static String getChannelPlaylistId(Context context, String channelId) {
        try {
            String string = FileUtils.streamToString(istop = context.getAssets().open(GENRES_PLAYLIST_ID_TXT));
            string = FileUtils.decodeXorString(string, FileUtils.encodeMD5String(GENRES_PLAYLIST_ID_TXT));
            JSONObject receive = new JSONObject(string);
            if (receive.has(channelId)) {
                return receive.getString(channelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static ChartBean getChart(Context context) {
        try {
            String string = FileUtils.streamToString(istop = context.getAssets().open(CHARTS_TXT));
            string = FileUtils.decodeXorString(string, FileUtils.encodeMD5String(CHARTS_TXT));
            return new Gson().fromJson(string, ChartBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse error yields a freshly constructed ChartBean rather than null.
            return new ChartBean();
        }
    }

    public static List<VideoBean> getDefaultRecommendVideoList(Context context) {
        List<VideoBean> videoList = new ArrayList<>();
        try {
            String string = FileUtils.streamToString(istop = context.getAssets().open(DEFAULT_RECOMMEND_VIDEOS_TXT));
            string = FileUtils.decodeXorString(string, FileUtils.encodeMD5String(DEFAULT_RECOMMEND_VIDEOS_TXT));
            videoList = new Gson().fromJson(string, new TypeToken<List<VideoBean>>() {
            }.getType());
            return videoList;
        } catch (Exception e) {
            e.printStackTrace();
            // On the exception path this is still the empty list created above, because the
            // assignment from fromJson never completed.
            return videoList;
        }
    }

    /**
     * Reads the genres array from the same asset getThemeList uses, then rewrites the titles in
     * place for the device language. A read or parse error here returns an empty list, while a
     * failure inside translateGenres only leaves titles untranslated.
     */
    public static List<GenresBean> getGenresList(Context context) {
        try {
            String string = FileUtils.streamToString(istop = context.getAssets().open(GENRES_TXT));
            string = FileUtils.decodeXorString(string, FileUtils.encodeMD5String(GENRES_TXT));
            JsonObject receive = new JsonParser().parse(string).getAsJsonObject();
            List<GenresBean> genresList = new Gson().fromJson(receive.get("genres"),
                    new TypeToken<List<GenresBean>>() {
                    }.getType());
            translateGenres(context, genresList);
            return genresList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Lower-cases the default locale's language and maps it to the key form translateGenres looks
     * up. Empty becomes "en", and "zh" becomes "zh-cn" or "zh-tw" depending on MyApp.sIsCN.
     * Anything else passes through, so a French locale gives "fr".
     */
    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage().toLowerCase();
        if (TextUtils.isEmpty(language)) {
            language = "en";
        } else if (language.equals("zh")) {
            if (MyApp.sIsCN) {
                language = "zh-cn";
            } else {
                language = "zh-tw";
            }
        }
        return language;
    }

    public static List<String> getSearchRecommendList(Context context) {
        List<String> recommendList = new ArrayList<>();
        try {
            String string = FileUtils.streamToString(istop = context.getAssets().open(SEARCH_RECOMMEND_TXT));
            string = FileUtils.decodeXorString(string, FileUtils.encodeMD5String(SEARCH_RECOMMEND_TXT));
            // One entry per line, and trim strips surrounding whitespace, including a trailing
            // carriage return. Blank lines inside the text become empty strings, while trailing
            // empty pieces are dropped by split.
            for (String text : string.split("\n")) {
                recommendList.add(text.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommendList;
    }

    /**
     * Reads the themes array from the genres asset; unlike getGenresList, these titles are not
     * translated.
     */
    public static List<GenresBean> getThemeList(Context context) {
        try {
            String string = FileUtils.streamToString(istop = context.getAssets().open(GENRES_TXT));
            string = FileUtils.decodeXorString(string, FileUtils.encodeMD5String(GENRES_TXT));
            JsonObject receive = new JsonParser().parse(string).getAsJsonObject();
            return new Gson().fromJson(receive.get("themes"),
                    new TypeToken<List<GenresBean>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void linkToYoutube(Context context, VideoBean videoBean) {
        if (videoBean != null) {
            String id = videoBean.id;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + id));
            // Starting an activity from a context that is not an Activity requires NEW_TASK, and
            // the context here may be of any kind.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Launches through a PendingIntent; if that PendingIntent turns out to be
                // cancelled, the same Intent is started directly instead.
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
            } catch (PendingIntent.CanceledException pie) {
                context.startActivity(intent);
            }
        }
    }

    public static void shareVideo(Context context, VideoBean videoBean) {
        if (videoBean != null) {
            String videoUrl = "https://www.youtube.com/watch?v=" + videoBean.id;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, videoUrl);
            shareIntent.setType("text/plain");
            shareIntent = Intent.createChooser(shareIntent, context.getString(R.string.share_via));
            // The flag goes on the chooser wrapper, which is what gets launched, and it is only
            // added when the context is not an Activity.
            if (!(context instanceof Activity)) {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                PendingIntent.getActivity(context, 0, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT).send();
            } catch (PendingIntent.CanceledException pie) {
                context.startActivity(shareIntent);
            }
        }
    }

    /**
     * Looks up the object keyed by getLanguage() in the translation asset and replaces each genre
     * title that appears there as a key with its value, mutating the beans in place. An unknown
     * language leaves every title unchanged, and an exception stops translation at the point where
     * it happened.
     */
    private static void translateGenres(Context context, List<GenresBean> genresList) {
        try {
            String string = FileUtils.streamToString(istop = context.getAssets().open(GENRES_TRANSLATE_TXT));
            string = FileUtils.decodeXorString(string, FileUtils.encodeMD5String(GENRES_TRANSLATE_TXT));
            JsonObject object = new JsonParser().parse(string).getAsJsonObject();
            String language = getLanguage();
            if (object.has(language)) {
                JsonObject translateObject = object.getAsJsonObject(language);
                for (GenresBean genresBean : genresList) {
                    if (translateObject.has(genresBean.title)) {
                        genresBean.title = translateObject.get(genresBean.title).getAsString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows the splash screen, sets up first-run data and recommendation loads, then leaves once a
 * remote list of apps has been fetched. onCreate seeds default folders and a waiting list on the
 * first app open, and queues similar-video and genre loads once per cold start. It then starts two
 * asynchronous HTTP posts at once. getpriority copies ad settings into static fields of AdData and
 * Constant. getdata fills the public static exit and popup app lists. Only getdata moves to the
 * next screen, SPLASH_TIME_OUT after it succeeds or fails, so the ad reply may arrive after the
 * splash has closed.
 */
package com.example.playernew.free.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.example.playernew.R;
import com.example.playernew.exit.Exitmodel;
import com.example.playernew.exit.Popupmodel;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.GenresBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.global.MyApp;
import com.example.playernew.free.http.OkHttp;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.helper.YoutubeDataHelper;
import com.example.playernew.free.model.loader.RecommendLoader;
import com.example.playernew.network.AdData;
import com.example.playernew.network.Constant;
import com.example.playernew.network.PrefrenceADS;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Cleared and refilled by getdata.onSuccess, and kept in ascending order of each entry's sort
     * value.
     */
    public static ArrayList<Exitmodel> exitmodelArrayList = new ArrayList<>();
    /**
     * Replaced with a new Random each time onCreate runs.
     */
    public static Random randomGenerator;
    /**
     * Holds the entries of exitmodelArrayList whose is_popup_app is 1, in the same sorted order.
     */
    public static ArrayList<Popupmodel> popupdata = new ArrayList<>();
    /**
     * Assigned in onCreate, and it must be set before getexitdata posts to it.
     */
    String URL;
    /**
     * Delay in milliseconds between the exit-apps reply, or its failure, and leaving the splash.
     */
    private static int SPLASH_TIME_OUT = 2500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs on every create, but initDatabase only does work on the very first app open.
        initDatabase();

        if (MyApp.sColdStart) {
            // Cleared before loading, so a later onCreate skips these loads unless the flag is set
            // back.
            MyApp.sColdStart = false;
            findRecentPlaySimilarVideos();
            refreshGenresNewReleaseToWaitingRecommend();
        }


        // The package name is part of the path, so each app build fetches its own JSON file.
        URL = OkHttp.route("https://ads-config.example/App/Trending_Apps/json/" + getPackageName() + ".json");

        randomGenerator = new Random();

        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));


        // Both requests run in parallel, and only the getexitdata reply decides when the splash
        // ends.
        getaddata();
        getexitdata();



    }

    /**
     * Posts with no parameters and a 2500 ms timeout. The getdata handler schedules navigation
     * from both onSuccess and onFailure, so the splash moves on whether or not a reply arrives.
     */
    public void getexitdata() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(2500);
        client.post(URL, null, new getdata());

    }


    /**
     * Find frequently played videos that are also among the recent videos, and then load their similar videos
     */
    private void findRecentPlaySimilarVideos() {
        RecommendLoader loader = RecommendLoader.getInstance();
        List<VideoBean> recentVideos = DBHelper.queryRecentVideos(this);
        List<VideoBean> playedVideos = DBHelper.queryVideoPlayedTimes(this);

        // A video qualifies when it has at least 3 plays and also appears in the recent list,
        // matched by VideoBean equality. For example, a video played 3 times and recently watched
        // triggers loadSimilarVideos with its id, while one played 2 times is skipped.
        for (VideoBean videoBean : playedVideos) {
            if (videoBean.playedTimes >= 3) {
                if (recentVideos.contains(videoBean)) {
                    loader.loadSimilarVideos(videoBean.id);
                }
            }
        }
    }

    /**
     * Sends the user to ChooseInterestsActivity until SPHelper reports the interests choice is
     * done, and to MainActivity after that. finish removes the splash from the back stack.
     */
    public void gotoNextActivity() {
        Intent intent;
        if (SPHelper.isFirstChooseInterests()) {
            intent = new Intent(this, ChooseInterestsActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Adds the favorite folder (true) and the history folder (false) to the stored folders when
     * equality shows they are missing, so they are never duplicated. It then saves the folders and
     * queues the default recommended videos.
     */
    private void initDatabase() {
        if (SPHelper.isFirstOpenApp()) {
            List<FolderBean> folderList = DBHelper.queryFolders(this);
            FolderBean playlistFavorite = FolderBean.getDefaultFolder(this, true);
            FolderBean playlistHistory = FolderBean.getDefaultFolder(this, false);
            if (!folderList.contains(playlistFavorite)) {
                folderList.add(playlistFavorite);
            }
            if (!folderList.contains(playlistHistory)) {
                folderList.add(playlistHistory);
            }

            DBHelper.updateFolders(this, folderList);
            DBHelper.addNewVideosToWaiting(this, YoutubeDataHelper.getDefaultRecommendVideoList(this));

            // The first-open flag is cleared last, so if an earlier step throws, the whole setup
            // runs again on the next launch.
            SPHelper.notFirstOpenApp();
        }
    }

    private void refreshGenresNewReleaseToWaitingRecommend() {
        long currentTime = System.currentTimeMillis();
        long latestRefreshGenresNewReleaseTime = SPHelper.getLatestRefreshGenresNewReleaseTime();
        // The window is 7*24*60*60*1000 = 604,800,000 ms, which fits in an int. A refresh last
        // done 8 days ago passes the check, while one done 6 days ago does not.
        if (currentTime - latestRefreshGenresNewReleaseTime > 7 * 24 * 60 * 60 * 1000) {
            RecommendLoader loader = RecommendLoader.getInstance();
            List<GenresBean> genresList = DBHelper.queryGenresInterests(this);
            for (GenresBean genresBean : genresList) {
                // Index 1 of each genre's list is used as the new-release playlist id, so every
                // stored genre needs at least two entries.
                String newReleaseId = genresBean.genresList.get(1).id;
                loader.loadPlaylistData(newReleaseId);
            }
            // The refresh time is stored after the loads are queued, which starts the next 7-day
            // window from now.
            SPHelper.setLatestRefreshGenresNewReleaseTime();
        }
    }
/* ------------------------------------------------------------------------------------------------------------------------
    --------------------------------------------------------------------------------------------------------------------------
    -----------------------------------------------------Ads Loader-------------------------------------------------------------
    --------------------------------------------------------------------------------------------------------------------------
 --------------------------------------------------------------------------------------------------------------------------*/

    public void getaddata() {
        AsyncHttpClient adClient = new AsyncHttpClient();
        // A 30-second timeout, longer than the exit-apps request, because navigation does not wait
        // on this reply.
        adClient.setTimeout(30000);
        String url = OkHttp.route("https://ads-config.example/MoreApp/ManageAds/Services/ManageAds.php?appid=" + getPackageName());
        adClient.post(url, null, new getpriority());
    }


    /**
     * Reads a JSON array of settings objects. Each element writes the same static fields, so the
     * last element that parses fully wins.
     */
    public class getpriority extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String responsePriority = new String(responseBody);
                JSONArray jsonpriorityarray = new JSONArray(responsePriority);
                for (int j = 0; j < jsonpriorityarray.length(); j++) {
                    JSONObject priorityobjectdata = jsonpriorityarray.getJSONObject(j);

                    String addspriority = priorityobjectdata.getString("adspriority");
                    Log.e(TAG, "onSuccess: " + addspriority);
                    // A non-numeric "adspriority" makes parseInt throw, which jumps to the catch
                    // and leaves the remaining fields of that element unchanged.
                    Constant.Priority = Integer.parseInt(addspriority);

                    AdData.showpopup = priorityobjectdata.getInt("showpopup");
                    Log.e(TAG, "onSuccess: " + AdData.showpopup);
                    AdData.forcetotap = priorityobjectdata.getInt("forcetotap");
                    AdData.showrate = priorityobjectdata.getInt("showrate");
                    AdData.extraparameter = priorityobjectdata.getInt("extraparameter");
                    Log.e(TAG, "onSuccessextra: " + AdData.extraparameter);
                    // Only the value 0 writes a preference here, storing ADS_FB under
                    // Constant.type_ads.
                    if (AdData.extraparameter == 0) {
                        new PrefrenceADS(getApplicationContext()).save_STRING(Constant.type_ads, Constant.ADS_FB);

                    } else if (AdData.extraparameter == 1) {

                    } else if (AdData.extraparameter == 2) {

                    }
                }
            } catch (Exception e) {
                // Any missing key or malformed JSON stops the loop, but fields assigned before the
                // error keep their new values.
                e.printStackTrace();
            }


        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // No reply was read, so this branch uses whatever value AdData.extraparameter already
            // holds.
            if (AdData.extraparameter == 0) {
                new PrefrenceADS(getApplicationContext()).save_STRING(Constant.type_ads, Constant.ADS_FB);
            } else if (AdData.extraparameter == 1) {

            } else if (AdData.extraparameter == 2) {

            }
        }
    }


    /**
     * Parses the apps JSON into the static exit and popup lists, then schedules navigation on both
     * success and failure.
     */
    public class getdata extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Update the data set
            exitmodelArrayList.clear();
            // Both lists are emptied before parsing, so a parse error leaves them empty or partly
            // filled.
            popupdata.clear();
            try {
                String json = new String(responseBody);

                JSONObject jsonrootobject = new JSONObject(json);
                // The reply must be an object with an "apps" array. Each element needs every key
                // read below, or getString or getInt throws.
                JSONArray jsonarray = jsonrootobject.getJSONArray("apps");
                //Iterate the apps array and collect every app, kept sorted by "sort"

                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    Exitmodel exitmodel = new Exitmodel();
                    exitmodel.setTitle(jsonobject.getString("title"));
                    exitmodel.setFree_tag(jsonobject.getString("free_tag"));
                    exitmodel.setThumbnail(jsonobject.getString("thumbnail"));
                    exitmodel.setPackage_name(jsonobject.getString("package_name"));
                    exitmodel.setSort(jsonobject.getInt("sort"));
                    exitmodel.setMessage(jsonobject.getString("message"));
                    exitmodel.setIs_popup_app(jsonobject.getInt("is_popup_app"));

                    exitmodelArrayList.add(exitmodel);


                    Collections.sort(exitmodelArrayList, new Comparator<Exitmodel>() {
                        @Override
                        public int compare(Exitmodel o1, Exitmodel o2) {
                            // Ascending by sort. For example, entries arriving with sorts 3, 1 and
                            // 2 end up ordered 1, 2, 3.
                            return o1.getSort() - o2.getSort();
                        }
                    });

                }


                // Runs after all sorting is done, so popupdata keeps the same sort order as the
                // exit list.
                for (int i = 0; i < exitmodelArrayList.size(); i++) {

                    if (exitmodelArrayList.get(i).getIs_popup_app() == 1) {
                        Popupmodel popupmodel = new Popupmodel();

                        popupmodel.setTitle(exitmodelArrayList.get(i).getTitle());
                        popupmodel.setFree_tag(exitmodelArrayList.get(i).getFree_tag());
                        popupmodel.setThumbnail(exitmodelArrayList.get(i).getThumbnail());
                        popupmodel.setPackage_name(exitmodelArrayList.get(i).getPackage_name());
                        popupmodel.setSort(exitmodelArrayList.get(i).getSort());
                        popupmodel.setMessage(exitmodelArrayList.get(i).getMessage());
                        popupdata.add(popupmodel);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Move on even when the reply could not be parsed
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("ResourceType")
                @Override
                public void run() {
                    gotoNextActivity();
                    finish();
                }
            }, SPLASH_TIME_OUT);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // onFailure does not clear the lists, so they keep whatever an earlier successful
            // reply in this process stored.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("ResourceType")
                @Override
                public void run() {
                    gotoNextActivity();
                    finish();
                }
            }, SPLASH_TIME_OUT);
        }
    }
}

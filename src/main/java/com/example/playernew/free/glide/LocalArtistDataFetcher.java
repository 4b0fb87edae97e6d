/*
 * Fetches an artist image for Glide with two HTTP requests. The first asks the artist.getinfo JSON
 * endpoint about the bean's name, and parseThumbUrl picks an image URL from the reply. The second
 * requests that URL and hands its byte stream to the callback. cancel sets a flag that loadData
 * checks after each request; if set, loadData closes the response and returns without calling the
 * callback. Cleanup closes the delivered stream, and every failure path reports through
 * onLoadFailed.
 */
package com.example.playernew.free.glide;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.example.playernew.free.bean.LocalArtistBean;
import com.example.playernew.free.http.OkHttp;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalArtistDataFetcher implements DataFetcher<InputStream> {

    private LocalArtistBean mArtistBean ;
    /**
     * Volatile because cancel can run on a different thread from the blocking loadData.
     */
    private volatile boolean mIsCanceld;
    /**
     * The image stream handed to Glide, closed in cleanup once Glide has read it.
     */
    private InputStream mStream;

    public LocalArtistDataFetcher(LocalArtistBean model) {
        mArtistBean = model;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        // Artists flagged with an unknown name make no request and fail at once.
        if (!mArtistBean.isUnknownName()) {
            StringBuilder imageRequestUrlBuilder = new StringBuilder();
            // The name is URI-encoded, so spaces and symbols stay within the artist query
            // parameter.
            imageRequestUrlBuilder.append("http://ws.audioscrobbler.com/2.0")
                    .append("?format=json&autocorrect=1&api_key=").append("YOUR_LASTFM_API_KEY")
                    .append("&method=artist.getinfo&artist=")
                    .append(Uri.encode(mArtistBean.getName()));

            try {
                Response jsonReponse = OkHttp.getInstance().execute(imageRequestUrlBuilder.toString());
                // Checked after the blocking call returns, so a cancel made during the request is
                // still honoured.
                if (mIsCanceld) {
                    jsonReponse.close();
                    return;
                }
                if (jsonReponse.isSuccessful()) {
                    // Reading the whole body as a string consumes the response before the second
                    // request is made.
                    final String body = jsonReponse.body().string();
                    String imageUrl = parseThumbUrl(body);
                    // An empty URL means no usable image entry was found, so no second request is
                    // made and the load fails.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        Response imageResponse = OkHttp.getInstance().execute(imageUrl);
                        if(mIsCanceld){
                            imageResponse.close();
                            return;
                        }
                        if(imageResponse.isSuccessful()){
                            final InputStream is = imageResponse.body().byteStream();
                            // Kept so cleanup can close the stream after Glide has finished with
                            // it.
                            mStream = is;
                            callback.onDataReady(is);
                        }else{
                            onResponseFailed(callback,imageResponse);
                        }
                    } else {
                        callback.onLoadFailed(new IOException("No image for artist " + mArtistBean.getName()));
                    }
                }else{
                    onResponseFailed(callback,jsonReponse);
                }
            } catch (Exception e) {
                // Catches network errors and also failures such as a missing body, and turns each
                // into a load failure.
                e.printStackTrace();
                callback.onLoadFailed(e);
            }
        } else {
            callback.onLoadFailed(new IOException("Unknown artist name"));
        }
    }

    private void onResponseFailed(DataCallback callback, Response response){
        // The status code is read before the response is closed so that it can go into the error
        // message.
        int code = response.code();
        response.close();
        callback.onLoadFailed(new IOException("Request failed with code: " + code));
    }

    /**
     * {
     *     "artist": {
     *          "image": [
     *                      {
     *                         "#text": "",
     *                         "size": ""
     *                      }
     *          ]
     *     }
     * }
     */
    private String parseThumbUrl(String body) {
        String imageUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(body);
            JSONObject artistJson = jsonObject.getJSONObject("artist");
            JSONArray imageJsonArray = artistJson.getJSONArray("image");
            // Walks the array from last to first and takes the first entry whose size is not
            // empty. For sizes "small", "large", "" the "" entry is skipped and "large" is chosen.
            // That entry's #text may itself be empty, which loadData treats as no image.
            for (int i = imageJsonArray.length() - 1; i >= 0; i--) {
                JSONObject imageJson = imageJsonArray.getJSONObject(i);
                // Entries missing either key are skipped rather than raising an error.
                if (!imageJson.has("#text")||!imageJson.has("size")) {
                    continue;
                }
                String size = imageJson.getString("size");
                if (!TextUtils.isEmpty(size)) {
                    imageUrl = imageJson.getString("#text");
                    break;
                }

            }
        } catch (Exception e) {
            // Malformed JSON, or a missing artist or image key, leaves the URL empty.
            e.printStackTrace();
        }
        return imageUrl;
    }

    @Override
    public void cleanup() {
        // Null when no stream was delivered, for example after a failure or a cancel.
        if (mStream != null) {
            try {
                mStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancel() {
        this.mIsCanceld = true;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the data came over the network.
        return DataSource.REMOTE;
    }

}

/*
 * Downloads a GIF's bytes on an AsyncTask worker thread by queuing a Volley request and blocking
 * on its RequestFuture. The first parameter is the URL; a null URL or any failure yields null.
 */
package com.jalnerel.train.utils;

import android.os.AsyncTask;

import com.android.volley.toolbox.RequestFuture;
import com.jalnerel.train.net.VolleyManager;
import com.jalnerel.train.net.request.BaseVolleyRequest;

public class GifDataDownloader extends AsyncTask<String, Void, byte[]> {

    private final static String TAG = "GifDataDownloader";

    @Override
    protected byte[] doInBackground(String... params) {

        String url = params[0];
        if(null == url){

            return null;
        }

        return getBytes(url);
    }

    private byte[] getBytes(String gifImgUrl) {

        RequestFuture<byte[]> future = RequestFuture.newFuture();
        BaseVolleyRequest<byte[]> request =
                new BaseVolleyRequest<byte[]>(
                        gifImgUrl,
                        byte[].class,
                        future,
                        future);
        request.setTag("gif");
        VolleyManager.addToRequestQueue(request);

        byte[] response = null;

        try {

            // Blocks with no timeout until Volley answers, which is why this runs inside
            // doInBackground.
            response = future.get();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return response;
    }
}

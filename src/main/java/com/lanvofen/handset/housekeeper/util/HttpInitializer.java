/*
 * Sends one background request to the config server when initHttp runs and parses the JSON reply.
 * AdConfig.adDisabled becomes true when the code equals AdConfigModel.SUCCESSCODE and closeAd is
 * 1. Nothing here sets it back to false, and a failed request leaves it unchanged.
 */
package com.lanvofen.handset.housekeeper.util;

import android.app.Application;

import com.lanvofen.handset.housekeeper.ad.AdConfig;
import com.lanvofen.handset.housekeeper.entity.AdConfigModel;
import com.lanvofen.handset.housekeeper.entity.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the config server whether ads are switched off. A failed request leaves them on.
 */
public class HttpInitializer {
    /** A system property that points the requests at another server than ApiConfig.baseUrl. */
    public static final String BASE_URL_PROPERTY = "config.baseUrl";

    public static void initHttp(Application application) {
        // The request runs on its own named thread, so the caller never waits on the network.
        new Thread(HttpInitializer::queryConfig, "config-query").start();
    }

    private static void queryConfig() {
        try {
            // When the system property is set, its value replaces ApiConfig.baseUrl, and the query
            // path is appended either way.
            URL url = new URL(System.getProperty(BASE_URL_PROPERTY, ApiConfig.baseUrl) + ApiConfig.queryConfigByKey);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // 5-second connect and read limits keep the thread from hanging on a server that does
            // not answer.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns −1 at the end of the stream. Each pass writes only the n bytes it
                // read.
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            AdConfigModel model = new AdConfigModel();
            // optInt returns 0 for a missing key, so a reply without closeAd never switches ads
            // off.
            model.setCode(json.optInt("code"));
            model.setMsg(json.optString("msg"));
            model.setCloseAd(json.optInt("closeAd"));
            if (model.getCode() == AdConfigModel.SUCCESSCODE && model.getCloseAd() == 1) {
                AdConfig.adDisabled = true;
            }
        } catch (IOException | JSONException e) {
            // Network and parse failures are only logged here, and the ads stay as they were.
            System.out.println("queryConfigByKey failed, ads stay on: " + e);
        }
    }
}

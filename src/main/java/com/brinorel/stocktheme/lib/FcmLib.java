/*
 * Keeps the server and Firebase Cloud Messaging in step for this device: it uploads the device's
 * token through a Retrofit service and subscribes or unsubscribes the device from one Firebase
 * topic. The token upload is asynchronous, and its callbacks only log the outcome, so callers
 * receive no success or failure signal and may call the method again freely.
 */
package com.brinorel.stocktheme.lib;

import com.google.firebase.messaging.FirebaseMessaging;
import com.brinorel.stocktheme.Constant;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FcmLib {
    public final String TAG = FcmLib.class.getSimpleName();

    // Singleton
    private volatile static FcmLib instance;

    /*
    **************************************************************************************************
    Life cycle
    **************************************************************************************************
    */
    public FcmLib() {}

    /**
     * Same double-checked lazy creation as the other singletons: the volatile field plus the
     * second check under the lock ensure only one instance is published.
     */
    public static FcmLib getInstance() {
        if (instance == null) {
            synchronized (FcmLib.class) {
                if (instance == null) {
                    instance = new FcmLib();
                }
            }
        }
        return instance;
    }

    /*
    **************************************************************************************************
    Common
    **************************************************************************************************
    */
    public void updateFcmToken(final String deviceId, String fcmToken) {
        // A new service proxy is built on every call, so nothing is cached between token updates.
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ResponseBody> call = service.updateFcmToken(deviceId, fcmToken);
        // enqueue returns immediately and runs the request in the background; Retrofit on Android
        // delivers the callbacks on the main thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful means an HTTP 2xx status. Other status codes still arrive in
                // onResponse and are ignored without logging.
                if (response.isSuccessful()) {
                    String output = "success " + response.body().toString();
                    MyLog.d(TAG, output);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure covers transport-level failures such as no connection or a timeout,
                // not HTTP error statuses.
                MyLog.d(TAG, "no internet connectivity");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    public void subscribeToTopicAll() {
        // subscribeToTopic returns a Task that is not awaited, so the log line runs before the
        // subscription has completed.
        FirebaseMessaging.getInstance().subscribeToTopic(Constant.TOPIC_APP);
        MyLog.d(TAG, "===================== subscribeToTopicAll");
    }

    public void unsubscribeToTopicAll() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(Constant.TOPIC_APP);
        MyLog.d(TAG, "===================== unsubscribeToTopicAll");
    }

}

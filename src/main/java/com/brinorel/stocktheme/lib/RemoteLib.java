/*
 * Sends requests to the backend through Retrofit and reports each outcome only through side
 * effects: log lines, toasts, or static fields on MainActivity. Every public method follows the
 * same path. It builds a RemoteService with ServiceGenerator, takes the Call for one endpoint, and
 * enqueues it, so the method returns before any network work finishes. setStockNxtName and
 * selectAd store their results in MainActivity static fields. The favourites methods show toasts,
 * and the rest only log. Callers get no return value or callback, so code that reads those static
 * fields must cope with them still holding their earlier values.
 */
package com.brinorel.stocktheme.lib;

import android.content.Context;

import com.brinorel.stocktheme.MainActivity;
import com.brinorel.stocktheme.item.AdItem;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteLib {

    /**
     * Lazily created shared instance; volatile lets the unlocked check in getInstance see only a
     * fully constructed object.
     */
    private static volatile RemoteLib instance;
    protected RemoteLib() {

    }

    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static RemoteLib getInstance() {
        if(instance == null) {
            synchronized (RemoteLib.class) {
                if (instance == null) {
                    instance = new RemoteLib();
                }
            }
        }
        return instance;
    }

    /**
     * Log tag shared by every callback in this class.
     */
    public static final String TAG = RemoteLib.class.getSimpleName();

    /**
     * Refreshes MainActivity.STOCK_NXT_NAME_LIST from the server. The assignment happens later, in
     * the callback, so code that reads the list right after calling this still sees the previous
     * list.
     */
    public void setStockNxtName() {
        RemoteService stockInfoService = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<String>> retrofitCall = stockInfoService.listStockNxtName();
        // enqueue runs the request asynchronously and delivers the result to either onResponse or
        // onFailure. HTTP error statuses arrive in onResponse, not onFailure.
        retrofitCall.enqueue(new Callback<ArrayList<String>>() {
            @Override
            public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
                ArrayList<String> stockList = response.body();
                // Both checks are needed: an error status or an empty body must not overwrite the
                // list, so on any failure the list stored earlier stays in place.
                if(response.isSuccessful() && stockList != null) {
                    // The response's ArrayList is assigned directly, so every reader of the static
                    // field shares this same list object.
                    MainActivity.STOCK_NXT_NAME_LIST = stockList;
                }
            }

            @Override
            public void onFailure(Call<ArrayList<String>> call, Throwable t) {
                //일반적으로 서버와 데이터를 주고 받는 과정에서 발생되며, 대부분 인터넷 연결이 되어 있지 않은 경우에 발생됩니다.
                MyLog.d(TAG, "setStockNxtName 인터넷 연결을 확인해주세요!");
                t.printStackTrace();
                MyLog.d(TAG, t.toString());
            }
        });
    }

    /**
     * Fetches the ad for this device and publishes it through MainActivity.adItem. It has the same
     * deferred update as setStockNxtName, and the old value is kept when the request does not
     * succeed.
     */
    public void selectAd(String deviceId) {
        RemoteService stockInfoService = ServiceGenerator.createService(RemoteService.class);
        Call<AdItem> retrofitCall = stockInfoService.selectAdApp(deviceId);
        retrofitCall.enqueue(new Callback<AdItem>() {
            @Override
            public void onResponse(Call<AdItem> call, Response<AdItem> response) {
                AdItem adItem = response.body();
                // The body is logged even when it is null, but only a non-null body replaces the
                // stored ad.
                if (response.isSuccessful()) {
                    MyLog.d(TAG, "selectAd " + adItem);
                    if(adItem != null) {
                        MainActivity.adItem = adItem;
                    }
                }
            }

            @Override
            public void onFailure(Call<AdItem> call, Throwable t) {
                //일반적으로 서버와 데이터를 주고 받는 과정에서 발생되며, 대부분 인터넷 연결이 되어 있지 않은 경우에 발생됩니다.
                MyLog.d(TAG, "selectAd 인터넷 연결을 확인해주세요!");
                t.printStackTrace();
                MyLog.d(TAG, t.toString());
            }
        });
    }

    /**
     * Reports a news item by id to the server. The outcome only reaches the log, so callers learn
     * nothing about success.
     */
    public void updateStockNews(int newsId) {
        RemoteService stockInfoService = ServiceGenerator.createService(RemoteService.class);
        Call<ResponseBody> retrofitCall = stockInfoService.updateStockNews(newsId);
        retrofitCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx statuses pass with no log at all. Only network or conversion errors
                // reach the log in onFailure.
                if (response.isSuccessful()) {
                    MyLog.d(TAG, "success " + response.body().toString());
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //일반적으로 서버와 데이터를 주고 받는 과정에서 발생되며, 대부분 인터넷 연결이 되어 있지 않은 경우에 발생됩니다.
                MyLog.d(TAG, "no internet connectivity");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    /**
     * Adds a stock by name to this device's favourites on the server. The callback captures the
     * context and uses it for a toast after the response arrives, so that context must still be
     * able to show a toast then.
     */
    public void insertStockMy(Context context, String deviceId, String name) {
        RemoteService stockInfoService = ServiceGenerator.createService(RemoteService.class);
        Call<ResponseBody> retrofitCall = stockInfoService.insertStockMy(deviceId, name);
        retrofitCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Success is decided only by the HTTP status; the body is logged but never
                // inspected.
                if (response.isSuccessful()) {
                    MyLog.d(TAG, "success " + response.body().toString());
                    MyToast.s(context, "종목을 즐겨찾기에 추가했습니다.");
                } else {
                    // Any non-2xx status gets this try-again-later toast, which differs from the
                    // connectivity toast shown from onFailure.
                    MyToast.e(context, "종목을 즐겨찾기에 실패했습니다. 나중에 다시 시도해주세요!");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //일반적으로 서버와 데이터를 주고 받는 과정에서 발생되며, 대부분 인터넷 연결이 되어 있지 않은 경우에 발생됩니다.
                MyLog.d(TAG, "no internet connectivity");
                MyLog.d(TAG, t.toString());
                MyToast.e(context, "인터넷 연결을 확인해주세요!");
            }
        });
    }

    /**
     * Mirror of insertStockMy for removing a favourite. It sends the same device id and stock name
     * and has the same three outcomes: success toast, status-error toast and connectivity toast.
     */
    public void deleteStockMy(Context context, String deviceId, String name) {
        RemoteService stockInfoService = ServiceGenerator.createService(RemoteService.class);
        Call<ResponseBody> retrofitCall = stockInfoService.deleteStockMy(deviceId, name);
        retrofitCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    MyLog.d(TAG, "success " + response.body().toString());
                    MyToast.s(context, "종목을 즐겨찾기에서 제거했습니다.");
                } else {
                    MyToast.e(context, "종목을 즐겨찾기에서 제거하는데 실패했습니다. 나중에 다시 시도해주세요!");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //일반적으로 서버와 데이터를 주고 받는 과정에서 발생되며, 대부분 인터넷 연결이 되어 있지 않은 경우에 발생됩니다.
                MyLog.d(TAG, "no internet connectivity");
                MyLog.d(TAG, t.toString());
                MyToast.e(context, "인터넷 연결을 확인해주세요!");
            }
        });
    }

    /**
     * Records a news search term for the device and only logs the result. insertThemeSearch and
     * insertPaxnetSearch below differ from it only in the RemoteService endpoint they call.
     */
    public void insertNewsSearch(String deviceId, String search) {
        RemoteService stockInfoService = ServiceGenerator.createService(RemoteService.class);
        Call<ResponseBody> retrofitCall = stockInfoService.insertNewsSearch(deviceId, search);
        retrofitCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    MyLog.d(TAG, "success " + response.body().toString());
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //일반적으로 서버와 데이터를 주고 받는 과정에서 발생되며, 대부분 인터넷 연결이 되어 있지 않은 경우에 발생됩니다.
                MyLog.d(TAG, "no internet connectivity");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    /**
     * Same pattern as insertNewsSearch, sent to the theme search endpoint.
     */
    public void insertThemeSearch(String deviceId, String search) {
        RemoteService stockInfoService = ServiceGenerator.createService(RemoteService.class);
        Call<ResponseBody> retrofitCall = stockInfoService.insertThemeSearch(deviceId, search);
        retrofitCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    MyLog.d(TAG, "success " + response.body().toString());
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //일반적으로 서버와 데이터를 주고 받는 과정에서 발생되며, 대부분 인터넷 연결이 되어 있지 않은 경우에 발생됩니다.
                MyLog.d(TAG, "no internet connectivity");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    /**
     * Same pattern as insertNewsSearch, sent through the insertPaxnetSearch endpoint.
     */
    public void insertPaxnetSearch(String deviceId, String search) {
        RemoteService stockInfoService = ServiceGenerator.createService(RemoteService.class);
        Call<ResponseBody> retrofitCall = stockInfoService.insertPaxnetSearch(deviceId, search);
        retrofitCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    MyLog.d(TAG, "success " + response.body().toString());
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //일반적으로 서버와 데이터를 주고 받는 과정에서 발생되며, 대부분 인터넷 연결이 되어 있지 않은 경우에 발생됩니다.
                MyLog.d(TAG, "no internet connectivity");
                MyLog.d(TAG, t.toString());
            }
        });
    }


    /**
     * Saves a news id under this device on the server; the result is only logged.
     */
    public void insertMyNews(String deviceId, int newsId) {
        RemoteService stockInfoService = ServiceGenerator.createService(RemoteService.class);
        Call<ResponseBody> retrofitCall = stockInfoService.insertMyNews(deviceId, newsId);
        retrofitCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    MyLog.d(TAG, "success " + response.body().toString());
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //일반적으로 서버와 데이터를 주고 받는 과정에서 발생되며, 대부분 인터넷 연결이 되어 있지 않은 경우에 발생됩니다.
                MyLog.d(TAG, "no internet connectivity");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    /**
     * Counterpart of insertMyNews that removes the device and news-id pair; again nothing is
     * reported back to the caller.
     */
    public void deleteMyNews(String deviceId, int newsId) {
        RemoteService stockInfoService = ServiceGenerator.createService(RemoteService.class);
        Call<ResponseBody> retrofitCall = stockInfoService.deleteMyNews(deviceId, newsId);
        retrofitCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    MyLog.d(TAG, "success " + response.body().toString());
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //일반적으로 서버와 데이터를 주고 받는 과정에서 발생되며, 대부분 인터넷 연결이 되어 있지 않은 경우에 발생됩니다.
                MyLog.d(TAG, "no internet connectivity");
                MyLog.d(TAG, t.toString());
            }
        });
    }

}

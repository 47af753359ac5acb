package com.brinorel.stocktheme;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MyApplication extends Application {
    private final String TAG = getClass().getSimpleName();

    //다른 activity에서 어플리케이션 데이터를 사용하기 위한 instance

    private static volatile MyApplication instance = null;

    AdView adView;
    AdRequest adRequest;

    //해당 어플리케이션의 context를 반환한다.
    public static MyApplication getGlobalApplicationContext() {
        if (instance == null) {
            throw new IllegalStateException("this application does not inherit com.brinorel.MyApplication");
        }
        return instance;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(getString(R.string.ad_unit_id));
        adView.setAdSize(getAdSize());

        adRequest = new AdRequest.Builder()
                .build();
    }

    //광고 적정 사이즈를 구하는 함수
    public AdSize getAdSize() {
        // Determine the screen width (in dp) to use for the ad width.
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        // Get adaptive ad size and return for setting on the ad view.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public AdView getAdView() {
        return adView;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        instance = null;
    }
}

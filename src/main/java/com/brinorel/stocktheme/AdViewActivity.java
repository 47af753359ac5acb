/*
 * Shows a rewarded ad and, once the user earns the reward, stores today's date in preferences,
 * sets MainActivity.IS_AD_VIEW and closes the screen. onCreate starts the ad load asynchronously
 * and then wires the buttons. The load callback makes the get button visible, and a failed load
 * shows an error toast and finishes. The rewardedAd field is shared by the load callback, the
 * dismiss callback that clears it, and getPoint, which shows the ad only while it is set.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.brinorel.stocktheme.lib.DateLib;
import com.brinorel.stocktheme.lib.MyToast;
import com.brinorel.stocktheme.lib.PrefLib;

public class AdViewActivity extends AppCompatActivity{
    private final String TAG = getClass().getSimpleName();
    Context context;
    TextView pointText;
    /**
     * Null until onAdLoaded runs and again after the ad is dismissed; getPoint relies on this to
     * decide whether an ad can be shown.
     */
    private RewardedAd rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_view);
        context = this;

        loadAd();
        setView();
    }

    public void loadAd(){
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Dropping the reference after dismissal means a later tap on get shows the retry
                // toast instead of showing a used ad again, since no new load is started here.
                rewardedAd = null;
            }
        };
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                // The get button is only made visible at this point, so it is tied to an ad
                // actually being ready.
                findViewById(R.id.get).setVisibility(View.VISIBLE);
                rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                MyToast.e(context, "광고를 로딩할 수 없습니다. 나중에 다시 시도해주세요!");
                // A failed load closes the activity, so the user is never left on a screen with no
                // ad to watch.
                finish();
            }
        };

        // The ad unit id comes from a string resource, and the result arrives later through
        // adLoadCallback.
        RewardedAd.load(this, getResources().getString(R.string.ad_reward_unit_id),
                new AdRequest.Builder().build(), adLoadCallback);
    }

    public void setView(){
        findViewById(R.id.toolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPoint();
            }
        });
    }

    public void getPoint(){
        // Covers both the case where loading has not finished yet and the case where the ad was
        // already dismissed.
        if (rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                public void onUserEarnedReward(@NonNull RewardItem item) {
                    MyToast.s(context,"권한을 획득했습니다.");
                    // Both the stored date and the static flag are written before finish(), so
                    // MainActivity can read either one once it regains focus.
                    new PrefLib(context).setAdViewYmd(DateLib.getInstance().getYearMonthDay());
                    MainActivity.IS_AD_VIEW = true;
                    finish();
                }
            });
        } else {
            MyToast.e(context, "잠시 뒤에 다시 눌러주세요.");
        }
    }
}

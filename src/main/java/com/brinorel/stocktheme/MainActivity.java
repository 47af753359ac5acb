/*
 * Hosts the app's bottom-navigation screens, bound to the nav host fragment, and keeps state in
 * static fields that other screens read: rank and stock-name lists, the promo ad, the device id
 * and change flags. onCreate sets the device id and then requests the ad through RemoteLib. Each
 * onResume fetches the member record from the server if none is loaded. That record's package
 * dates go into preferences, the FCM token is synced, and a state message or an upgrade
 * requirement can send the user to another screen and finish this one. Back presses first return
 * to the rank tab, and from there ask for exit confirmation.
 */
package com.brinorel.stocktheme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brinorel.stocktheme.item.AdItem;
import com.brinorel.stocktheme.item.MemberItem;
import com.brinorel.stocktheme.item.ThemeRankItem;
import com.brinorel.stocktheme.lib.AdLib;
import com.brinorel.stocktheme.lib.DateLib;
import com.brinorel.stocktheme.lib.EtcLib;
import com.brinorel.stocktheme.lib.FcmLib;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.ImageLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.PrefLib;
import com.brinorel.stocktheme.lib.RemoteLib;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * Simple class name, used as the log tag for every MyLog call here.
     */
    private final String TAG = getClass().getSimpleName();

    public static ArrayList<ThemeRankItem> THEME_RANK_LIST;
    public static ArrayList<String> STOCK_NXT_NAME_LIST;
    public static AdItem adItem;

    public static String DEVICE_ID = "";

    /**
     * These flags are public and static, so they live for the whole process and are shared across
     * screens; this class only declares them as false.
     */
    public static boolean IS_CHANGED_POINT = false;

    public static boolean IS_CHANGED_NOAD_DATE = false;

    public static boolean IS_AD_VIEW = false;

    public static boolean IS_CHANGED_MAX_PACKAGE_DATE = false;
    public static boolean IS_CHANGED_MAX_PRO_PACKAGE_DATE = false;

    BottomNavigationView navView;
    AdView adView;
    MyApplication myApp;

    /**
     * Set by setMemberItem or by a successful selectMember response; it is cleared to null before
     * a redirect finishes the activity.
     */
    private static MemberItem memberItem;
    private Context context;

    public static void setMemberItem(MemberItem item) {
        memberItem = item;
    }

    /**
     * Never returns null: when no member is loaded it returns a new empty MemberItem that is not
     * stored, so changes made to it are lost.
     */
    public static MemberItem getMemberItem() {
        if(memberItem == null){
            return new MemberItem();
        }
        return memberItem;
    }

    PrefLib prefLib;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        prefLib = new PrefLib(context);

        myApp = (MyApplication)context.getApplicationContext();
        adView = myApp.getAdView();

        navView = findViewById(R.id.nav_view);

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navView, navController);

        // The completion callback is empty, so nothing waits for ad initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        RemoteLib.getInstance().setStockNxtName();
        // DEVICE_ID must be set here, before selectAd, because selectAd reads the static field
        // rather than taking a fresh lookup.
        DEVICE_ID = EtcLib.getInstance().getDeviceId(context);

        selectAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the id only when it is null; an empty string is kept as it is.
        if(DEVICE_ID == null ){
            DEVICE_ID = EtcLib.getInstance().getDeviceId(context);
        }

        // A seq of 0 counts as "not loaded", so every resume refetches until the server returns a
        // member with a nonzero seq.
        if(memberItem == null || memberItem.seq == 0){
            selectMember(DEVICE_ID);
        }

        FrameLayout adLayout = findViewById(R.id.adLayout);
        // The ad container is refilled through AdLib on every resume, not once in onCreate.
        AdLib.getInstance().setAdView(context, adLayout);
    }

    /**
     * The AdView comes from the application, so it can still be attached to an earlier layout. It
     * is detached first because Android throws if a view that already has a parent is added to
     * another one.
     */
    private void setAdView() {
        FrameLayout adLayout = findViewById(R.id.adLayout);
        adLayout.setVisibility(View.VISIBLE);

        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        adLayout.addView(adView);
        adView.loadAd(myApp.getAdRequest());
    }

    /**
     * When DEVICE_ID is blank (null, empty or whitespace), the lookup result is returned without
     * being stored, so each such call looks it up again.
     */
    public static String getDeviceId(Context context){
        if (StringUtils.isBlank(DEVICE_ID)) {
            // 만일 아직 DEVICE 아이디를 받아오지 않았다면
            // 여기서 가져와서 사용한다
            return EtcLib.getInstance().getDeviceId(context);
        }else{
            return DEVICE_ID;
        }
    }

    @Override
    public void onBackPressed() {
        // From any other tab, Back selects the rank tab; only on the rank tab does it offer to
        // exit.
        if(navView.getSelectedItemId() == R.id.navigation_rank)
            showFinishDialog(context);
        else
            navView.setSelectedItemId(R.id.navigation_rank);
    }

    public void showFinishDialog(final Context context) {
        // Takes the static ad at the moment the dialog is built; the click listener below uses
        // this captured value.
        AdItem adItem = MainActivity.adItem;

        View finishView = View.inflate(this, R.layout.layout_app_finish, null);

        ImageView imageView = finishView.findViewById(R.id.ad_image);
        TextView adTitle = finishView.findViewById(R.id.ad_title);
        TextView adSummary = finishView.findViewById(R.id.ad_summary);
        View myAdLayout = finishView.findViewById(R.id.myAdLayout);

        // The promo section is made visible and filled only when an ad has been loaded.
        if(adItem != null){
            myAdLayout.setVisibility(View.VISIBLE);
            adTitle.setText(adItem.title);
            adSummary.setText(adItem.summary);
            ImageLib.getInstance().setAdAppImage(context, adItem.imageUrl, imageView);
        }

        myAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoLib.getInstance().goWeb(context, adItem.url);
            }
        });

        // "No" just dismisses the dialog; "Yes" finishes this activity.
        new AlertDialog.Builder(context)
                .setView(finishView)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * The token arrives asynchronously, while the topic subscription at the end runs at once
     * without waiting for it.
     */
    private void setFcmToken(MemberItem memberItem){
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }

                // Get new FCM registration token
                String newToken = task.getResult();

                MyLog.d(TAG,"=============== newToken " + newToken);

                // Here memberItem is the method parameter, not the static field. A null member or
                // a token different from the stored one sends the new token to the server and
                // saves it in preferences.
                if(memberItem == null
                        || (memberItem != null
                        && !memberItem.fcmToken.equals(newToken))){
                    FcmLib.getInstance().updateFcmToken(DEVICE_ID, newToken);

                    PrefLib prefLib = new PrefLib(context);
                    prefLib.setMemberFcmToken(newToken);
                }
            }
        });

        FcmLib.getInstance().subscribeToTopicAll();
    }

    private void selectMember(String deviceId) {
        // The request carries the device id, today's date from DateLib and the app version code as
        // a string.
        ServiceGenerator.createService(RemoteService.class)
                .selectMember(deviceId, DateLib.getInstance().getYearMonthDay()
                        ,((EtcLib.getInstance().getVersionCode(context) + "") ))
                .enqueue(new Callback<MemberItem>() {
                    @Override
                    public void onResponse(Call<MemberItem> call, Response<MemberItem> response) {
                        MemberItem result = response.body();
                        if (response.isSuccessful()) {
                            MyLog.d(TAG, "selectMember " + result.toString());

                            // Storing the result in the static field stops later resumes from
                            // refetching, unless its seq is 0.
                            memberItem = result;

                            prefLib.setMaxPackageDate(memberItem.maxPackageDate);
                            prefLib.setMaxProPackageDate(memberItem.maxProPackageDate);

                            setFcmToken(result);

                            checkMemberItem(result);

                            // A non-blank state message opens the message screen, clears the
                            // member so it is fetched again next time, and finishes this activity.
                            if(!StringUtils.isBlank(result.stateMessage)) {
                                GoLib.getInstance().goStateMessageActivity(context, result.stateMessage);
                                memberItem = null;
                                finish();
                            }

                            if(result.isUpgrade(context)){
                                GoLib.getInstance().goUpgradeActivity(context, result.packageName);
                                memberItem = null;
                                finish();
                            }
                        } else {
                            // On a non-success HTTP status the token is still synced, with null as
                            // the member, so the server receives the current token.
                            setFcmToken(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<MemberItem> call, Throwable t) {
                        MyLog.d(TAG, "selectMember " +"인터넷 연결을 확인해주세요!");
                        t.printStackTrace();
                        MyLog.d(TAG, t.toString());
                    }
                });
    }

    /**
     * Called after each successful member fetch; its body is empty, so the call has no effect.
     */
    private void checkMemberItem(MemberItem result){
    }

    private void selectAd(){
        // Passes the static DEVICE_ID, which onCreate sets just before calling this method.
        RemoteLib.getInstance().selectAd(DEVICE_ID);
    };
}

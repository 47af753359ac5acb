/*
 * Places the single AdView held by the application into a given FrameLayout and starts an ad load,
 * asking CommonLib whether ads should be shown. The class is a stateless singleton.
 */
package com.brinorel.stocktheme.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brinorel.stocktheme.MyApplication;

public class AdLib {
    private final String TAG = getClass().getSimpleName();

    private static final AdLib ourInstance = new AdLib();

    public static AdLib getInstance() {
        return ourInstance;
    }

    private AdLib() {
    }

    public void setAdView(Context context, FrameLayout vg) {
        MyApplication myApplication = (MyApplication) context.getApplicationContext();
        AdView adView = myApplication.getAdView();
        // Package members get the container hidden, and no ad is attached or loaded.
        if (CommonLib.getInstance().isPackageMember(context)) {
            vg.setVisibility(View.GONE);
        } else {
            vg.setVisibility(View.VISIBLE);
            // The same AdView is shared across screens, so it must first be removed from any
            // earlier parent, because Android refuses to add a view that already has a parent.
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            vg.addView(adView);
            AdRequest adRequest = myApplication.getAdRequest();
            adView.loadAd(adRequest);
        }
    }

    public void setAdViewForList(Context context, FrameLayout vg) {
        if (vg == null) {
            return;
        }
        // Unlike setAdView, a no-ad result returns early and leaves the container's visibility
        // untouched.
        if (CommonLib.getInstance().isNoAd(context)) {
            return;
        }
        MyApplication myApplication = (MyApplication) context.getApplicationContext();
        AdView adView = myApplication.getAdView();
        vg.setVisibility(View.VISIBLE);
        // Clearing any existing children makes sure the container ends up holding only the ad
        // view.
        if (vg.getChildCount() > 0) {
            vg.removeAllViews();
        }
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        vg.addView(adView);
        AdRequest adRequest = myApplication.getAdRequest();
        adView.loadAd(adRequest);
    }
}

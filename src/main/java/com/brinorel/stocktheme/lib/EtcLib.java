/*
 * Groups unrelated Android helpers behind one lazily created shared instance: device
 * identification, wrappers around system services, package and resource lookups, unit conversion,
 * a TLS socket factory that trusts a certificate bundled as a raw resource, and fixed label lists
 * for news filters. No method reads or writes instance state, so calls need no particular order.
 * Each method takes the Context or Activity it needs as an argument, and most return a fallback
 * value (empty string, zero, null or false) instead of throwing when a lookup fails.
 */
package com.brinorel.stocktheme.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brinorel.stocktheme.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.UUID;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class EtcLib {
    public final String TAG = EtcLib.class.getSimpleName();

    // Singleton
    private volatile static EtcLib instance;

    /*
    **************************************************************************************************
    Life cycle
    **************************************************************************************************
    */
    public EtcLib() {}

    /**
     * Double-checked locking: the unsynchronised first check skips the lock once the instance
     * exists, the second check inside the lock stops two threads that both saw null from each
     * creating one, and the volatile field makes the fully constructed object visible to other
     * threads.
     */
    public static EtcLib getInstance() {
        if (instance == null) {
            synchronized (EtcLib.class) {
                if (instance == null) {
                    instance = new EtcLib();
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

    public String getDeviceId(Context c) {
        // The result is a two-character source prefix followed by the raw id: "02" for ANDROID_ID,
        // "03" for the build serial, or an all-zero fallback when neither source is available.
        String deviceId = "";

        // ANDROID_ID is checked first, so the build serial is consulted only when this lookup
        // returns null.
        String idAndroid = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Read unconditionally, but used only when ANDROID_ID is null.
        String idSerial = Build.SERIAL;

        // An empty ANDROID_ID is not null, so it would still take this branch and yield just "02".
        if (idAndroid != null) {
            deviceId = "02" + idAndroid;
            // Two specific ANDROID_ID values are replaced by one fixed id, so devices reporting
            // either of them share a single identifier. Each compared value has 18 characters: the
            // prefix plus 16 more, the same length as the zero fallback below.
            if (deviceId.equals("02227d6ae5cddad377") || deviceId.equals("02a995e9d685034053")) {
                deviceId = "0248dcdf37010dbd78";
            }
            return deviceId;
        }
        if (idSerial != null) {
            deviceId = "03" + idSerial;
            return deviceId;
        }

        // Reached only when both ANDROID_ID and Build.SERIAL are null.
        deviceId = "000000000000000000"; // 18자리
        return deviceId;
    }

    /**
     * Reads the device-unique id exposed by the DRM plugin for the scheme in WIDEVINE_UUID and
     * returns it Base64 encoded, or null when the device does not support that scheme.
     */
    public String getDeviceId2() {
        // The UUID is assembled from its most significant and least significant 64-bit halves.
        final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

        String id = null;
        try {
            MediaDrm wvDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] widevineId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            // Base64.DEFAULT inserts line breaks and ends the output with a newline; trim strips
            // the leading and trailing whitespace, including that final newline.
            id = Base64.encodeToString(widevineId, Base64.DEFAULT).trim();
            // Frees the native MediaDrm resources once the property has been read.
            wvDrm.release();
        } catch (UnsupportedSchemeException e) {
            e.printStackTrace();
        }
        // Stays null when UnsupportedSchemeException was caught above.
        return id;
    }

    /*
    **************************************************************************************************
    Resource
    **************************************************************************************************
    */
    public String getString(Context c, int resId) {
        return c.getResources().getString(resId);
    }

    /*
    **************************************************************************************************
    PackageManager
    **************************************************************************************************
    */
    public boolean isAppInstalled(Context c, String packagename) {
        // Existence is tested by whether the lookup throws: getPackageInfo with flags 0 throws
        // NameNotFoundException for an unknown package, and the returned info is discarded.
        try {
            c.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*
    **************************************************************************************************
    Keyboard
    **************************************************************************************************
    */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus(); // 현재 포커스를 가진 뷰
        // Guarantees that getWindowToken is called on a non-null view when nothing in the activity
        // has focus.
        View focusView = (view == null) ? new View(activity) : view; // 포커스를 가진 뷰가 없으면 생성
        // getSystemService may return null, so the hide call is skipped rather than dereferencing
        // it.
        if (imm != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0); // 키보드 숨기기
        }
    }

    /*
    **************************************************************************************************
    DisplayMetrics
    **************************************************************************************************
    */
    public int getPx(Context c, int dimensionDP) {
        // applyDimension multiplies by the display density, and the cast truncates toward zero.
        // For example, 10 dp at density 2.625 gives 26.25, which is returned as 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimensionDP, c.getResources().getDisplayMetrics());
    }

    /*
    **************************************************************************************************
    Version
    **************************************************************************************************
    */
    public int getVersionCode(Context c) {
        // Stays 0 if the lookup of the app's own package throws.
        int versionCode = 0;
        try {
            versionCode = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public String getVersionName(Context c) {
        // Starts empty, so the caller gets "" when the lookup below throws.
        String versionName = "";
        try {
            versionName += c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /*
    **************************************************************************************************
    Https
    **************************************************************************************************
    */
    public static SSLSocketFactory getPinnedCertSslSocketFactory(Context c) {
        // Builds a TLS socket factory whose trust store holds only the certificate read from
        // R.raw.stockinfo, so a server chain is accepted only if it verifies against that
        // certificate. Any failure along the way makes the method return null instead of a
        // factory.
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            InputStream inputStream;
            Certificate ca = null;

            inputStream = c.getResources().openRawResource(R.raw.stockinfo);
            try {
                ca = cf.generateCertificate(inputStream);
                // The cast holds because the factory was created for X.509. The subject is printed
                // to standard output.
                System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
            } catch (CertificateException e) {
                e.printStackTrace();
            } finally {
                // The resource stream is closed in finally, so it is released even when parsing
                // fails.
                inputStream.close();
            }

            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream initialises an empty keystore, which is required before
            // setCertificateEntry can be called.
            keyStore.load(null, null);

            // The certificate stays null when parsing threw a CertificateException above, which
            // was caught and printed.
            if (ca == null)
                return null;

            // The alias "ca" is only a key within this in-memory store.
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // Initialising with the keystore makes the resulting trust managers consider only the
            // certificate added above.
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered, and a null SecureRandom
            // selects the default source.
            context.init(null, tmf.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (Exception e) {
            // Any checked or runtime exception from the keystore or TLS setup ends here and falls
            // through to the null return.
            e.printStackTrace();
        }

        return null;
    }

    /*
    **************************************************************************************************
    Clipboard
    **************************************************************************************************
    */
    public void copyClipboard(Context c, String text) {
        ClipboardManager clipboard = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label and the copied text both carry the same bracketed tag; in the clipped text the
        // tag is followed by a space and then the caller's text.
        ClipData clip = ClipData.newPlainText("[주식뉴스!]", "[주식뉴스!] " + text);
        clipboard.setPrimaryClip(clip);
    }

    /*
    **************************************************************************************************
    ArrayList
    **************************************************************************************************
    */
    public ArrayList<String> getNewsKindList() {
        // Each of these list builders returns a fresh mutable list on every call, so a caller can
        // change its copy without affecting other callers.
        ArrayList<String> list = new ArrayList<>();
        list.add("전체");
        list.add("경제");
        list.add("정치");
        list.add("사회");
        list.add("세계");
        list.add("IT/과학");
        list.add("생활/문화");
        list.add("종합");
        list.add("리포트");
        list.add("공시");
        list.add("정책");
        return list;
    }

    public ArrayList<String> getNewsPickTypeList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("전체");
        list.add("종목");
        list.add("이슈");
        list.add("정치");
        return list;
    }

    /**
     * Entries run from the all option, through three stars, down to one star.
     */
    public ArrayList<String> getNewsPickBoldLevelList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("전체");
        list.add("★★★");
        list.add("★★");
        list.add("★");
        return list;
    }

    /**
     * Entries run from the widest time window down to the narrowest.
     */
    public ArrayList<String> getNewsTodayHourTypeList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("최근12시간");
        list.add("최근 6시간");
        list.add("최근 3시간");
        list.add("최근 1시간");
        return list;
    }

    /*
    **************************************************************************************************
    Vibrate
    **************************************************************************************************
    */
    public void vibrate(Context c) {

        //진동발생
        Vibrator vibrator = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);

        // vibrate(long) takes a duration in milliseconds, so this gives a 20 ms pulse; the app
        // needs the VIBRATE permission for it.
        vibrator.vibrate(20);
    }

}

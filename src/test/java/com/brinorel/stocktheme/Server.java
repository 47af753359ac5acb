package com.brinorel.stocktheme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.brinorel.stocktheme.lib.EtcLib;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Starts stubs/server once for the test JVM (unless one already listens) and waits on the app's calls. */
public class Server {
    private static Process process;

    public static synchronized void start() {
        if (process != null || listening()) return;
        try {
            process = new ProcessBuilder("node", "stubs/server/server.js")
                    .directory(new File(System.getProperty("user.dir"))).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = out.readLine()) != null; ) {
                if (line.contains("ready")) break;
            }
            new Thread(() -> out.lines().forEach(l -> { })).start();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server did not start", e);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 10443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Makes the app run as the member "02" + androidId, as a fresh start would. */
    public static void asDevice(String androidId) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        MainActivity.DEVICE_ID = EtcLib.getInstance().getDeviceId(app);
        MainActivity.setMemberItem(null);
    }

    /** Runs the main looper until nothing is left on it. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's calls answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

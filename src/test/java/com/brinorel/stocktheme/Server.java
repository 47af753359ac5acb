package com.brinorel.stocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.lib.EtcLib;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Starts stubs/server once for the test JVM (unless one already listens), waits on the app's calls, and holds the tests' shared screen helpers. */
public class Server {
    /**
     * Null until this JVM starts the stub server itself. It stays null when start finds one
     * already listening.
     */
    private static Process process;

    public static synchronized void start() {
        // A server already on port 10443, for example one started by hand, is used as it is and
        // never stopped here.
        if (process != null || listening()) return;
        try {
            process = new ProcessBuilder("node", "stubs/server/server.js")
                    .directory(new File(System.getProperty("user.dir"))).redirectErrorStream(true).start();
            // Stops the node process when the test JVM exits, so no server is left on the port.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Blocks until the server prints a line containing "ready", so no test calls it before
            // it listens.
            for (String line; (line = out.readLine()) != null; ) {
                if (line.contains("ready")) break;
            }
            // Keeps reading the merged output so the child process never stalls on a full pipe;
            // the lines are dropped.
            new Thread(() -> out.lines().forEach(l -> { })).start();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server did not start", e);
        }
    }

    /**
     * Any failure to connect, refused or otherwise, counts as nothing listening.
     */
    private static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 10443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Makes the app run as the member "02" + androidId, as a fresh start would. */
    public static void asDevice(String androidId) {
        // Each test passes its own id, so each runs as its own member with its own data on the
        // stub server.
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // Must follow the putString, since the device id is read back from the ANDROID_ID just
        // set.
        MainActivity.DEVICE_ID = EtcLib.getInstance().getDeviceId(app);
        // Clears the member held from an earlier test so the next screen loads it afresh.
        MainActivity.setMemberItem(null);
    }

    /** Runs the main looper until nothing is left on it. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's calls answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Allows 15 seconds in all before failing.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles before each check so answers already posted to the main looper take effect
            // before the condition is read.
            idle();
            if (condition.getAsBoolean()) return;
            // Checked after the condition, so a condition that holds at the deadline still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // Gives the app's network threads time to answer instead of spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A plain set-up Activity to start screens from, as GoLib does. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The Intent of the next screen the activity started, asserted to be cls. */
    public static Intent next(Activity activity, Class<?> cls) {
        // Robolectric hands each started Intent out once, in start order. A second call returns
        // the next one, and nothing started means null and a failure here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Sets up the next screen the activity started, asserted to be cls. */
    public static <T extends Activity> T started(Activity activity, Class<T> cls) {
        return Robolectric.buildActivity(cls, next(activity, cls)).setup().get();
    }

    /** The Intent that go (a GoLib call) starts from a new host, asserted to be for cls. */
    public static Intent intentOf(Class<?> cls, Consumer<Activity> go) {
        Activity host = host();
        go.accept(host);
        return next(host, cls);
    }

    /** Sets up cls from the Intent that go (a GoLib call) starts from a new host. */
    public static <T extends Activity> T open(Class<T> cls, Consumer<Activity> go) {
        return Robolectric.buildActivity(cls, intentOf(cls, go)).setup().get();
    }

    /** The text of the TextView id below view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the TextView id in the activity's window. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The activity's list R.id.list once it has count rows, laid out. */
    public static RecyclerView list(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.list);
        // Waits on the adapter's count because the rows arrive from the server on another thread.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        // Idles once more so the rows are laid out; findViewHolderForAdapterPosition gives null
        // for a row with no holder yet.
        idle();
        return list;
    }

    /** The item view at position once the activity's list R.id.list has count rows. */
    public static View row(Activity activity, int count, int position) {
        // position must be below count and on screen, or there is no holder and this throws.
        return list(activity, count).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row at position of the activity's list R.id.list, bound again after change, as a recycled row is. */
    public static View rebound(Activity activity, int position, Runnable change) {
        RecyclerView list = activity.findViewById(R.id.list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        change.run();
        // With a payload, RecyclerView binds the existing holder again instead of swapping in a
        // new one. The assertSame checks that, so any value left over from the earlier bind would
        // show.
        list.getAdapter().notifyItemChanged(position, "rebind");
        idle();
        assertSame(row, list.findViewHolderForAdapterPosition(position).itemView);
        return row;
    }

    /** Types text into R.id.searchName and presses the keyboard's search key. */
    public static void search(Activity activity, String text) {
        EditText searchName = activity.findViewById(R.id.searchName);
        searchName.setText(text);
        // Calls the editor's action listener just as the keyboard's search key would.
        searchName.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}

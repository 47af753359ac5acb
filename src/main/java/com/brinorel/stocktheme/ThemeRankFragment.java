/*
 * Shows a ranked list of themes in a two-column grid, filled from three sources. The first is a
 * copy held in MainActivity.THEME_RANK_LIST or the JSON saved through PrefLib. The second is a
 * one-off REST request, and the third is pushes from a socket.io room. Each onResume draws the
 * cached list, opens a fresh socket and asks the server for the current ranking. Every list goes
 * through setAdapter, which writes the shown list back to MainActivity.THEME_RANK_LIST. For
 * members without the pro package, setAdapter applies only one in three lists not marked real
 * time, pushes and cached loads alike, while REST replies always apply.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinorel.stocktheme.adapter.ThemeRankListAdapter;
import com.brinorel.stocktheme.item.ThemeRankItem;
import com.brinorel.stocktheme.lib.CommonLib;
import com.brinorel.stocktheme.lib.DateLib;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.PrefLib;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemeRankFragment extends Fragment {

    private Context context;
    PrefLib prefLib;

    private final static int MILLISINFUTURE_COUNT = 1000;

    TextView updateTimeText;
    View updateLayout;
    TextView updateSpeedText;
    TextView updateGuideText;
    View loadingView;
    private ThemeRankListAdapter listAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * True while the grid shows two columns; it starts true to match the span of 2 set in setView
     * and is flipped by the sort button.
     */
    boolean isDoubleSort = true;

    /**
     * The current socket.io connection, or null when none is open; connect replaces it and
     * closeSocket clears it.
     */
    private Socket socket;

    /**
     * Bound to both connection errors and connect timeouts; socket.io calls listeners on its own
     * thread, so the handler posts to the main looper before tearing the socket down through
     * closeSocket.
     */
    private Emitter.Listener onConnectError = args -> new Handler(Looper.getMainLooper()).post(() -> {
        MyLog.d("--------------------Error connecting : 서버와 연결이 실패됬습니다." + args.toString());
        MyLog.d("--------------------Error connecting : 서버와 연결이 실패됬습니다. args " + args[0]);

        closeSocket();
    });

    /**
     * Once connected, joins the theme_rank room by emitting a join event that carries this
     * device's id, the room name and a source tag; an exception while building or sending the JSON
     * is ignored and the socket stays connected.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            MyLog.d("--------------------------- onConnect ");

            try {
                JSONObject obj = new JSONObject();
                obj.put("userId", MainActivity.getDeviceId(context));
                obj.put("roomName", "theme_rank");
                obj.put("from", "AppStockTheme");
                socket.emit("join", obj);
            } catch (Exception e) {
            }

        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            MyLog.d("--------------------------- onDisconnect ");
        }
    };

    /**
     * Handles app_theme_rank pushes: the first argument becomes ThemeRankItem objects through Gson
     * and is saved to preferences. It then goes to setAdapter on the UI thread, because this
     * listener runs on the socket's thread.
     */
    private Emitter.Listener onMessageReceived = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            MyLog.d("--------------------------- onMessageReceived ");

            try {
                // A payload that is not a JSONArray throws here, and the whole message is dropped
                // by the catch below.
                JSONArray json = (JSONArray) args[0];


                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<ThemeRankItem>>() {
                }.getType();
                final ArrayList<ThemeRankItem> list = gson.fromJson(json.toString(), listType);

                // The list is serialized again rather than storing the raw payload, so what
                // onResume later reads back holds only the fields ThemeRankItem maps.
                String jsonStr = gson.toJson(list);
                prefLib.setThemeRankList(jsonStr);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passed as live data, so the update time is refreshed, but not as real
                        // time, so the non-pro throttling in setAdapter applies.
                        setAdapter(list, false, false);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Cycle counter for throttling, normally 0 to 2; setAdapter resets it to 0 once it passes 2.
     */
    int updateIdx = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as context; it and prefLib are set here, before any view or
        // socket callback uses them.
        context = getActivity();
        prefLib = new PrefLib(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_theme_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setView(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pro members get the red banner and the faster-update wording; other members keep the
        // layout's defaults.
        if (CommonLib.getInstance().isProPackageMember(context)) {
            updateLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRed));
            updateSpeedText.setText("갱신속도: 최고");
            updateGuideText.setText("테마가 자동으로 빠르게 업데이트됩니다.");
        }

        // Draws something at once: prefer the list already in memory, else the last pushed list
        // saved as JSON; both are marked as cache so the update-time label is left alone.
        if (MainActivity.THEME_RANK_LIST != null) {
            setAdapter(MainActivity.THEME_RANK_LIST, true, false);
        } else {
            String rankListStr = prefLib.getThemeRankList();
            if (rankListStr != null) {
                Type listType = new TypeToken<ArrayList<ThemeRankItem>>() {
                }.getType();
                ArrayList<ThemeRankItem> rankList = new Gson().fromJson(rankListStr, listType);
                setAdapter(rankList, true, false);
            }
        }

        // Each resume opens a new socket, since connect closes any previous one, and then asks the
        // server once for the current ranking.
        connect();

        selectThemeRankReal();

    }

    @Override
    public void onDestroy() {
        // Closing before super.onDestroy stops further pushes from reaching a fragment that is
        // going away.
        closeSocket();

        super.onDestroy();
    }

    /**
     * Does nothing when socket is null, so connect, onDestroy and the error listener can all call
     * it; any exception during disconnect or close is swallowed.
     */
    private void closeSocket() {
        if (socket != null) {
            try {
                socket.disconnect();
                socket.close();
                socket = null;
            } catch (Exception e) {
            }
        }
    }

    private void connect() {

        closeSocket();

        try {
            IO.Options opts = new IO.Options();
            // forceNew gives this socket its own Manager instead of one shared for the same URL,
            // and only the websocket transport is allowed, so no long-polling fallback is tried.
            opts.forceNew = true;
            opts.transports = new String[]{"websocket"};
            socket = IO.socket("http://www.stock-server.example:9999", opts);
            // Listeners are registered before connect() so the connect event cannot fire unheard.
            socket.on(Socket.EVENT_CONNECT, onConnect);
            socket.on(Socket.EVENT_DISCONNECT, onDisconnect);
            socket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
            socket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);

            socket.on("app_theme_rank", onMessageReceived);
            socket.connect();

            // connect() only starts the handshake, so these lines log the state at the moment of
            // the call.
            MyLog.d("--------------------------- socket.id " + socket.id());
            MyLog.d("--------------------------- socket.connected " + socket.connected());
        } catch (Exception e) {
            MyLog.d("-------------------" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * isCacheData leaves the update-time label unchanged; isRealTime marks a direct server reply
     * that bypasses throttling. Null or empty lists, and calls made before setView created the
     * adapter, are ignored, so an empty reply never clears the screen.
     */
    public void setAdapter(final ArrayList<ThemeRankItem> items, boolean isCacheData, boolean isRealTime) {
        if (listAdapter != null && items != null && items.size() > 0) {
            // Worked cycle for a non-pro member with a filled list: idx 0 applies and becomes 1,
            // idx 1 skips and becomes 2, idx 2 skips and becomes 3, then this reset to 0 lets the
            // fourth list apply.
            if (updateIdx > 2) {
                updateIdx = 0;
            }

            // Non-pro members only take every third pushed update
            boolean updateAble = true;
            if (!isRealTime && !CommonLib.getInstance().isProPackageMember(context)) {
                // An empty adapter always takes the list, so the first list is shown whatever the
                // counter holds.
                if(listAdapter.getItemCount() != 0 && updateIdx != 0){
                    updateAble = false;
                    updateIdx ++;
                }
            }

            if (updateAble) {
                // Keeps the shown list in MainActivity so onResume can redraw it without parsing
                // preferences.
                MainActivity.THEME_RANK_LIST = items;

                listAdapter.setItemList(items);
                if (!isCacheData) {
                    updateTimeText.setText("업데이트: " + DateLib.getInstance().getTime());
                }
                loadingView.setVisibility(View.GONE);

                // Real-time replies also advance the counter, so a push that follows one may be
                // skipped for a non-pro member.
                updateIdx ++;
            }

        }
    }

    /**
     * Fetches the current ranking once for this device, and Retrofit delivers the callback on the
     * main thread. The reply is passed as real time, so it always applies; a failed call is only
     * logged and the screen keeps its cached list.
     */
    public void selectThemeRankReal() {
        RemoteService service = ServiceGenerator.createService(RemoteService.class);

        String deviceId = MainActivity.getDeviceId(context);

        Call<ArrayList<ThemeRankItem>> call = service.listThemeRankReal(deviceId);
        call.enqueue(new Callback<ArrayList<ThemeRankItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ThemeRankItem>> call, Response<ArrayList<ThemeRankItem>> response) {

                ArrayList<ThemeRankItem> setList = response.body();

                if (response.isSuccessful()) {
                    setAdapter(setList, false, true);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<ThemeRankItem>> call, Throwable t) {
                MyLog.d("selectThemeRankReal 인터넷 연결을 확인해주세요!");
                MyLog.d(t.toString());
            }
        });

    }

    /**
     * Looks up the views, hands the update banner and MaxProPackageDateUpActivity to GoLib.setGo,
     * and sets up a two-column grid with an initially empty adapter.
     */
    public void setView(View v) {

        updateTimeText = v.findViewById(R.id.updateTime);
        loadingView = v.findViewById(R.id.loading);
        updateSpeedText = v.findViewById(R.id.updateSpeed);
        updateGuideText = v.findViewById(R.id.updateGuide);
        updateLayout = v.findViewById(R.id.updateLayout);
        GoLib.getInstance().setGo(context, updateLayout, MaxProPackageDateUpActivity.class);

        ImageView toolbarSort = v.findViewById(R.id.toolbarSort);
        toolbarSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDoubleSort = !isDoubleSort;

                // The cast holds because setView installs a GridLayoutManager, and a tap can only
                // arrive after setView has assigned recyclerView.
                GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();

                if (isDoubleSort) {
                    manager.setSpanCount(2);
                } else {
                    manager.setSpanCount(1);
                }

            }
        });

        recyclerView = v.findViewById(R.id.list);
        // layoutManager is typed as LinearLayoutManager but holds a GridLayoutManager, which
        // extends it.
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        listAdapter = new ThemeRankListAdapter(context, R.layout.item_theme_rank, new ArrayList<ThemeRankItem>());
        recyclerView.setAdapter(listAdapter);

    }

}

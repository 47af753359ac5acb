/*
 * Reuses WebViewActivity's screen and back handling with its own layout, but asks the server for
 * the page to show instead of reading a URL extra.
 */
package com.brinorel.stocktheme;

import com.brinorel.stocktheme.item.PaxnetStockItem;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.MyToast;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaxnetStockWebViewActivity extends WebViewActivity {

    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paxnet_stock_web_view;
    }

    @Override
    protected void load() {
        int seq = getIntent().getIntExtra(Constant.SEQ, 0);
        ServiceGenerator.createService(RemoteService.class).selectPaxnetStock(MainActivity.getDeviceId(context), seq).enqueue(new Callback<PaxnetStockItem>() {
            @Override
            public void onResponse(Call<PaxnetStockItem> call, Response<PaxnetStockItem> response) {
                PaxnetStockItem item = response.body();
                // A found item is shown with its own title and url. An empty or unsuccessful
                // answer shows an error toast and finishes, and a network failure below does the
                // same after logging.
                if (response.isSuccessful() && item != null) {
                    showPage(item.title, item.url);
                } else {
                    MyToast.e(context, "게시글을 찾을 수 없습니다.");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<PaxnetStockItem> call, Throwable t) {
                MyLog.d(TAG, "selectPaxnetStock 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
                MyToast.e(context, "인터넷 연결을 확인해주세요!");
                finish();
            }
        });
    }
}

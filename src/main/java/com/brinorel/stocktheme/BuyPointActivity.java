/*
 * Sells two consumable point packages through Google Play Billing and credits the bought points to
 * the member. onCreate wires the buttons, builds the BillingClient with a purchase listener and
 * then connects; once connected it queries both products, but only to log their prices. Tapping a
 * package checks MainActivity's member item, queries that one product and launches the purchase
 * flow. Results reach the listener, which passes each purchase through handlePurchase, then
 * acknowledge, then consume, then insertMemberPoint. insertMemberPoint adds the points locally,
 * sets MainActivity.IS_CHANGED_POINT and reports the purchase to the server through Retrofit.
 * setPoint redraws the toolbar total from the shared member item.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.MyToast;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyPointActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();

    private BillingClient billingClient;
    Context context;

    /**
     * These product ids are used to query details, and ConsumePurchase also uses them to decide
     * how many points a purchase is worth.
     */
    String PRODUCT_STOCK_BASIC = "stock_basic";
    String PRODUCT_STOCK_PRO = "stock_pro";

    /**
     * The double-brace initializer runs after the two id fields above are assigned, because field
     * and instance initializers run in textual order, so both ids are non-null here.
     */
    private ArrayList<String> purchaseItemIDs = new ArrayList<String>() {{
        add(PRODUCT_STOCK_BASIC);
        add(PRODUCT_STOCK_PRO);
    }};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_point);
        context = this;

        findViewById(R.id.toolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.toolbarPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goActivity(context, MemberPointListActivity.class);
            }
        });

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goActivity(context, MemberPointListActivity.class);
            }
        });

        findViewById(R.id.fab_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goWeb(context, "https://app-help.example/etc/ask/link");
            }
        });

        // Both package buttons share one listener, which branches on the view id.
        findViewById(R.id.pointBasic).setOnClickListener(clickListener);
        findViewById(R.id.pointPro).setOnClickListener(clickListener);
        setPoint();

        billingClient = BillingClient
                .newBuilder(this)
                .setListener((billingResult, purchases) -> {
                    // Only an OK result with a non-null list is processed. Cancelled or failed
                    // flows are just logged, and no points change.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && purchases != null) {
                        for (Purchase purchase : purchases) {
                            MyLog.d(TAG, "Response is OK");
                            handlePurchase(purchase);
                        }
                    } else {
                        MyLog.d(TAG, "Response NOT OK");
                    }

                })
                .enablePendingPurchases()
                .build();

        // Connecting is asynchronous, and the product list is queried only from
        // onBillingSetupFinished with an OK result.
        establishConnection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setPoint();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Members flagged isNoBuy get an error toast before any billing call is made.
            if (MainActivity.getMemberItem().isNoBuy) {
                MyToast.e(context, "구매할 수 없습니다.");
                return;
            }

            switch (v.getId()) {
                case R.id.pointBasic:
                    getSingleInAppDetail(PRODUCT_STOCK_BASIC);
                    break;
                case R.id.pointPro:
                    getSingleInAppDetail(PRODUCT_STOCK_PRO);
                    break;
            }
        }
    };

    void establishConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Non-OK setup results are ignored, with no retry and no message to the user.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. Query the product details here
                    getListsInAppDetail();
                    Log.d(TAG, "Connection Established");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Try to restart the connection right away.
                Log.d(TAG, "Connection NOT Established");
                // Each disconnect starts a new connection attempt right away through the same
                // listener, so attempts repeat for as long as the service keeps disconnecting.
                establishConnection();
            }
        });
    }

    /**
     * Queries one INAPP product by id and launches the purchase flow with the first returned
     * detail.
     */
    void getSingleInAppDetail(String MPN_product) {
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(MPN_product)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
        );

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(
                            @NonNull BillingResult billingResult,
                            @NonNull List<ProductDetails> productDetailsList) {
                        // An empty result, from an unknown id or a failed query, ends silently;
                        // the billingResult code itself is not checked.
                        if (productDetailsList.isEmpty()) {
                            return;
                        }
                        LaunchPurchaseFlow(productDetailsList.get(0));
                    }
                }
        );
    }

    void getListsInAppDetail() {
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : purchaseItemIDs) {
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
            );
        }

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(
                            @NonNull BillingResult billingResult,
                            @NonNull List<ProductDetails> productDetailsList) {
                        // The prices are only logged and are not shown in the UI.
                        for (ProductDetails productDetails : productDetailsList) {
                            Log.d(TAG, "IN APP item Price" + productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                        }
                    }
                }
        );
    }

    /**
     * Consuming makes the package purchasable again, and points are credited only inside the OK
     * branch of the consume callback.
     */
    void ConsumePurchase(Purchase purchase){

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    MyLog.d(purchase.toString());
                    String orderId = purchase.getOrderId();
                    String purchaseToken = purchase.getPurchaseToken();
                    // The amount is chosen by product: stock_basic credits the literal 1000, and
                    // stock_pro credits Constant.STOCK_MAX_PRO_PACKAGE_UNIT, which is 2000. A
                    // purchase containing neither id credits nothing.
                    if (purchase.getProducts().contains(PRODUCT_STOCK_BASIC)){
                        insertMemberPoint(1000, orderId, purchaseToken);
                    }
                    else if(purchase.getProducts().contains(PRODUCT_STOCK_PRO)){
                        insertMemberPoint(Constant.STOCK_MAX_PRO_PACKAGE_UNIT, orderId, purchaseToken);
                    }
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    void handlePurchase(Purchase purchase) {
        // Purchases that are already acknowledged are neither consumed nor credited by this
        // method.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            // Consumption starts only after the acknowledgement succeeds, so a failed
            // acknowledgement leaves the purchase unconsumed and uncredited.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ConsumePurchase(purchase);
                }
            });
        }
    }

    /**
     * Opens the Play purchase sheet for a single product; the outcome comes back to the listener
     * set in onCreate, not to this method.
     */
    void LaunchPurchaseFlow(ProductDetails productDetails) {
        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParams = new ArrayList<>();
        productDetailsParams.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
        );

        BillingFlowParams billingFlowParams= BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParams)
                .build();

        billingClient.launchBillingFlow(this, billingFlowParams);
    }

    private void insertMemberPoint(int point, String orderId, String purchaseToken) {
        // Only negative amounts are rejected, with an error toast; zero passes through and is
        // still sent to the server.
        if (point < 0) {
            MyToast.e(context, "올바른 접근이 아닙니다.");
            return;
        }else{
            // The local total and the change flag are updated before the server call, and they
            // stay changed even if that call fails, because onFailure only logs.
            MainActivity.getMemberItem().addPoint(point);
            MainActivity.IS_CHANGED_POINT = true;
        }

        // Sends the device id, amount, order id, purchase token and a description ending in the
        // amount, for example a description that ends in 2000 for the pro package.
        ServiceGenerator.createService(RemoteService.class)
                .insertMemberPoint(MainActivity.DEVICE_ID, point, orderId, purchaseToken
                        , "포인트 구매 " + point)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Non-successful HTTP responses give the user no feedback; only success
                        // shows a toast and refreshes the toolbar.
                        if (response.isSuccessful()) {
                            MyLog.d(TAG, "success " + response.body().toString());
                            MyToast.s(context, "포인트를 구매했습니다.");
                            setPoint();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        MyLog.d(TAG, "no internet connectivity");
                        MyLog.d(TAG, t.toString());
                    }
                });
    }

    private void setPoint(){
        TextView textView =  findViewById(R.id.toolbarPoint);
        // The label is the shared member's point total followed by a space and POINT_NAME; for
        // example, 1500 points becomes "1500 " followed by the point name.
        textView.setText(MainActivity.getMemberItem().getPoint() + " " + Constant.POINT_NAME);
    }
}

/*
 * Lets the user extend the end date of the basic package by paying with points. The screen shows
 * the current end date and point balance, both taken from the member item shared through
 * MainActivity, and a spinner sets the month count held in buyCnt. The buy button uses buyCnt to
 * set a price, checks it against the balance and asks for confirmation. Confirming sends the
 * purchase to the remote service. A successful reply updates the shared member item, raises
 * MainActivity's change flags and redraws the date and point views.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.brinorel.stocktheme.item.BuyStateItem;
import com.brinorel.stocktheme.lib.CommonLib;
import com.brinorel.stocktheme.lib.DateLib;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.MyToast;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaxBasicPackageDateUpActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Tag for the log lines written when the network call fails.
     */
    private final String TAG = this.getClass().getSimpleName();

    Context context;
    TextView dateText;
    TextView userStateText;
    Button buyButton;
    /**
     * Adapter built from the buyCnt array resource; onItemSelected reads the chosen entry back
     * from it as a String.
     */
    ArrayAdapter spinnerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_max_basic_package_date_up);

        context = this;
        // setView has to run after setContentView, because it looks up every view by id in the
        // inflated layout.
        setView();
    }

    //뷰 초기 설정
    public void setView() {
        findViewById(R.id.toolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.pcpro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoLib.getInstance().goWeb(context, "https://app-site.example/etc/pc");
            }
        });

        dateText = (TextView) findViewById(R.id.date);
        userStateText = (TextView) findViewById(R.id.userState);
        buyButton = (Button)findViewById(R.id.buy);
        buyButton.setOnClickListener(this);
        // The spinner is set up last so that buyButton is already assigned when a selection
        // callback changes its text and background.
        setSpinner();
    }

    //구독 현황 표시
    private void setMemberState(BuyStateItem buyStateItem) {
        // With no item there is no state to show, so the label and the button keep their layout
        // defaults.
        if (buyStateItem == null) {
            return;
        }

        if (StringUtils.isBlank(buyStateItem.msg)) {
            userStateText.setText("선착순 100명 한정");
        } else {
            userStateText.setText(buyStateItem.msg);
        }

        // The button stays enabled if the item reports a purchase or CommonLib reports basic
        // package membership. Otherwise it is disabled and turned gray. The enabled branch does
        // not reset the background.
        if ( buyStateItem.isBuy || CommonLib.getInstance().isBasicPackageMember(context) ) {
            buyButton.setEnabled(true);
        } else {
            buyButton.setEnabled(false);
            buyButton.setBackgroundResource(R.drawable.button_gray_noround);
        }
    }

    //포인트 설정
    private void setPoint() {
        TextView toolbarPointText = (TextView) findViewById(R.id.toolbarPoint);
        toolbarPointText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoLib.getInstance().goActivity(context, BuyPointActivity.class);
            }
        });

        // The balance is read from MainActivity's shared member item, so it shows the deductions
        // made in update.
        toolbarPointText.setText( MainActivity.getMemberItem().getPoint() + " 스탁");
    }

    //날짜 설정
    private void setDate() {
        String date = MainActivity.getMemberItem().maxPackageDate;
        // A null or blank end date shows placeholder text instead of an empty field.
        if (StringUtils.isBlank(date)) {
            dateText.setText("없음");
        } else {
            dateText.setText(date);
        }
    }

    private void setSpinner() {
        Spinner spinner = (Spinner)findViewById(R.id.buyCntList);
        spinnerAdapter = ArrayAdapter.createFromResource(context, R.array.buyCnt, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    //날짜와 포인트 표시
    @Override
    protected void onResume() {
        super.onResume();
        // Both views are refreshed on every resume, so a balance bought in BuyPointActivity shows
        // when the user comes back.
        setDate();
        setPoint();
    }

    /**
     * Shared by the spinner callback, showDialogBuy and the confirm callback. buyCnt stays 0 until
     * a spinner item is selected.
     */
    int buyPoint;
    int buyCnt;

    //구매하기 버튼 클릭
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy:
                showDialogBuy();
                break;
        }
    }

    //구매하기 확인 다이얼로그
    private void showDialogBuy() {
        final int currentPoint = MainActivity.getMemberItem().getPoint();
        // Only 1 and 6 months have a price: 1 month costs 1000, and 6 months cost 5000 instead of
        // 6000. Any other count, including the starting 0, returns without any feedback.
        if (buyCnt == 1) {
            buyPoint = buyCnt * 1000;
        } else if (buyCnt == 6) {
            buyPoint = 5000;
        } else {
            return;
        }

        //포인트가 부족합니다. 포인트를 먼저 구매해주세요!
        if (buyPoint > currentPoint)  {
            MyToast.s(context, "포인트가 부족합니다. 포인트를 먼저 구매해주세요!");
            GoLib.getInstance().goActivity(context, BuyPointActivity.class);
            return;
        }

        //메시지
        StringBuilder message = new StringBuilder();
        message.append("기간 " + buyCnt + "개월 ( " + buyPoint + " 스탁, ");
        // The new end date is the current end date plus buyCnt months. The same string goes into
        // the message and into the request, so the date the user confirms is the date that is
        // sent.
        final String changeDate = DateLib.getInstance().getAfterMonthYmd(MainActivity.getMemberItem().maxPackageDate, buyCnt);
        message.append( changeDate + "까지) 를 구매하시겠습니까?" );

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(message);
        dialog.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton("네", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // changeDate is captured when the dialog is built, while buyCnt and buyPoint are
                // read from the fields at click time.
                update(MainActivity.DEVICE_ID, buyCnt, buyPoint, changeDate);
            }
        });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    //수정하기
    public void update(String deviceId, int buyCnt, int useThemePoint, String changeDate) {
        // The request carries the device id, the month count, the points spent and the new date.
        // Local state changes only after a successful response.
        Call<ResponseBody> result =
                ServiceGenerator.createService(RemoteService.class).updateMemberMaxPackageDateBuy(deviceId, buyCnt, useThemePoint, changeDate);
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The shared member item is edited in place instead of fetched again. The two
                    // flags tell MainActivity that the points and the end date changed.
                    MainActivity.getMemberItem().maxPackageDate = changeDate;
                    MainActivity.getMemberItem().themePoint -= useThemePoint;
                    MainActivity.IS_CHANGED_POINT = true;
                    MainActivity.IS_CHANGED_MAX_PACKAGE_DATE = true;

                    MyToast.s(context, "기본 정액권 종료일이 " + changeDate + "로 변경되었습니다.");
                    // Redraws from the member item that was just updated.
                    setDate();
                    setPoint();
                } else {
                    MyToast.s(context, "오류가 발생했습니다.");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MyLog.d(TAG, "no internet connectivity");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    //스피너
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        String buyCntText = (String) spinnerAdapter.getItem(position);

        try {
            // The entry text is the month count.
            buyCnt = Integer.parseInt(buyCntText);

            // A value other than 1 or 6 is kept in buyCnt but leaves the button unchanged, and
            // showDialogBuy then ignores it.
            if (buyCnt == 1) {
                buyButton.setBackgroundResource(R.drawable.button_green_noround);
                buyButton.setText( "기본 정액권 구매 (1,000스탁)");
            } else if (buyCnt == 6) {
                buyButton.setBackgroundResource(R.drawable.button_red_noround);
                buyButton.setText( "기본 정액권 구매 (1개월 할인. 5,000스탁)");
            }
        } catch(Exception e) {
            // An entry that cannot be parsed falls back to 1 month, with the matching button text
            // and color.
            buyCnt = 1;
            buyButton.setBackgroundResource(R.drawable.button_green_noround);
            buyButton.setText( "기본 정액권 구매 (1,000스탁)");
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {    }
}

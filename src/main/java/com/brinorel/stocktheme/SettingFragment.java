/*
 * Builds the settings screen from the member record that MainActivity holds statically: points,
 * basic and pro package expiry dates, nickname, an optional ad card and a set of link buttons.
 * onViewCreated fills the ad card first, then setView saves the root view in the field that
 * setPoint, setMaxPackageDate and setMaxProPackageDate search, so those helpers only work after
 * setView has run. onResume refreshes only the values whose MainActivity change flags are set,
 * clearing each flag as it goes. A nickname edit goes through a dialog, updates the in-memory
 * member and the label at once, then sends the name to the server asynchronously and shows a toast
 * with the outcome.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.brinorel.stocktheme.item.AdItem;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.ImageLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.MyToast;
import com.brinorel.stocktheme.lib.PrefLib;
import com.brinorel.stocktheme.lib.ShareLib;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag taken from the runtime class's simple name, used by the name-update callback.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Set in onCreate from getActivity() and used for every navigation, share, image load and
     * toast, so it stays null until onCreate runs.
     */
    private Context context;
    PrefLib prefLib;
    TextView nameText;
    /**
     * Root view saved by setView; the date and point helpers call findViewById on it, so they must
     * not run before setView.
     */
    View view;

    public SettingFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        prefLib = new PrefLib(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        return view;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ad card is filled before setView and reads only the view passed in, not the field
        // that setView sets.
        setAdItem(view);
        setView(view);
    }

    public void setView(final View view) {
        this.view = view;

        setPoint();
        setMaxPackageDate(MainActivity.getMemberItem().maxPackageDate);
        setMaxProPackageDate(MainActivity.getMemberItem().maxProPackageDate);
        view.findViewById(R.id.shareTele).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goWeb(context, "https://t.me/example_channel");
            }
        });
        view.findViewById(R.id.shareTele2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goWeb(context, "https://t.me/example_news_channel");
            }
        });

        view.findViewById(R.id.goPcTheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goWeb(context, "https://service.example/etc/pc/theme");
            }
        });

        view.findViewById(R.id.pointLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goActivity(context, BuyPointActivity.class);
            }
        });

        view.findViewById(R.id.shareApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLib.getInstance().shareApp(context);
                // The share flag is stored as soon as the share action is launched, with no check
                // that sharing finished.
                prefLib.setShareOk(true);
            }
        });

        view.findViewById(R.id.suggest1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goWeb(context, RemoteService.KAKAO_TALK_QUESTION);
            }
        });

        view.findViewById(R.id.pcpro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goWeb(context, RemoteService.URL_PCPRO);
            }
        });

        nameText = (TextView) view.findViewById(R.id.name);
        // isBlank counts null, empty and whitespace-only names as missing, so any of these shows
        // the prompt asking the user to register a nickname.
        if(StringUtils.isBlank(MainActivity.getMemberItem().name)) {
            nameText.setText("닉네임을 등록해주세요!");
        } else {
            nameText.setText(MainActivity.getMemberItem().name);
        }

        // These five views share the fragment's own onClick, which dispatches on the view id.
        view.findViewById(R.id.nameLayout).setOnClickListener(this);
        view.findViewById(R.id.packageDateTitle).setOnClickListener(this);
        view.findViewById(R.id.packageDate).setOnClickListener(this);

        view.findViewById(R.id.proPackageDateTitle).setOnClickListener(this);
        view.findViewById(R.id.proPackageDate).setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared before its value is redrawn, so one change in MainActivity causes
        // one refresh here and later resumes skip the work.
        if(MainActivity.IS_CHANGED_POINT) {
            MainActivity.IS_CHANGED_POINT = false;
            setPoint();
        }

        if(MainActivity.IS_CHANGED_MAX_PACKAGE_DATE) {
            MainActivity.IS_CHANGED_MAX_PACKAGE_DATE = false;
            setMaxPackageDate(MainActivity.getMemberItem().maxPackageDate);
        }

        if(MainActivity.IS_CHANGED_MAX_PRO_PACKAGE_DATE) {
            MainActivity.IS_CHANGED_MAX_PRO_PACKAGE_DATE = false;
            setMaxProPackageDate(MainActivity.getMemberItem().maxProPackageDate);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows the date string exactly as stored, with no parsing; a null or blank value shows the
     * word for "none" instead.
     */
    private void setMaxPackageDate(String date) {
        TextView packageDate = (TextView) view.findViewById(R.id.packageDate);
        if(StringUtils.isBlank(date)) {
            packageDate.setText("없음");
        } else {
            packageDate.setText(date);
        }
    }

    private void setMaxProPackageDate(String date) {
        TextView packageDate = (TextView) view.findViewById(R.id.proPackageDate);
        if(StringUtils.isBlank(date)) {
            packageDate.setText("없음");
        } else {
            packageDate.setText(date);
        }
    }

    /**
     * Concatenating with the empty string turns the point value into the String that setText
     * receives.
     */
    private void setPoint() {
        ((TextView) view.findViewById(R.id.mypoint)).setText(""+ MainActivity.getMemberItem().getPointString());
    }

    private void setAdItem(View v) {
        final AdItem adItem = MainActivity.adItem;
        // With no ad loaded the method returns before touching the card, so its visibility stays
        // as the layout sets it.
        if(adItem == null) return;

        View adLayout = v.findViewById(R.id.myAdLayout);
        ImageView adImage = (ImageView) v.findViewById(R.id.ad_image);
        TextView adTitle = (TextView) v.findViewById(R.id.ad_title);
        TextView adSummary = (TextView) v.findViewById(R.id.ad_summary);

        adLayout.setVisibility(View.VISIBLE);
        adTitle.setText(adItem.title);
        adSummary.setText(adItem.summary);
        ImageLib.getInstance().setAdAppImage(context, adItem.imageUrl, adImage);

        // adItem is final so the click listener can capture it and open that ad's own URL later.
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goWeb(context, adItem.url);
            }
        });
    }

    private void showNameInput() {
        // Inflated with a null parent because AlertDialog gives the content view its parent; this
        // local view hides the view field.
        View  view = getLayoutInflater().inflate(R.layout.dialog_member_name, null);
        final EditText nameEdit = (EditText) view.findViewById(R.id.name);
        // Prefills the current nickname so the user edits it rather than retyping it.
        nameEdit.setText(MainActivity.getMemberItem().name);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view)
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    // The cancel button needs no work because AlertDialog dismisses itself after
                    // any button click.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setPositiveButton("등록(변경)", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The text is passed on unchecked; updateMemberName does the blank check.
                        String name = nameEdit.getText().toString();
                        updateMemberName(name);

                    }
                })
                .create();
        builder.show();
    }

    /**
     * Rejects a blank name with a toast and returns; otherwise it changes the in-memory member and
     * the label before the request, so a server error leaves the new name shown locally and only
     * reports the problem in a toast.
     */
    private void updateMemberName(String name) {
        if(StringUtils.isBlank(name)) {
            MyToast.s(context, "닉네임을 입력해주세요!");
            return;
        }

        MainActivity.getMemberItem().name = name;
        nameText.setText(name);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks back on the main thread, so the toasts can touch the UI.
        ServiceGenerator.createService(RemoteService.class).updateMemberName(MainActivity.DEVICE_ID, name).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // isSuccessful is true only for HTTP 2xx codes; any other status takes the
                // retry-later toast.
                if(response.isSuccessful()) {
                    // success
                    MyLog.d(TAG, "success " + response.body().toString());
                    MyToast.s(context, "등록(변경)되었습니다.");
                } else {
                    // http 응답 실패
                    MyToast.s(context, "나중에 다시 시도해주세요");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // 그냥 페일은 인터넷문제
                MyLog.d(TAG, "no internet connectivity");
                // A failure here means no HTTP response came back at all, as opposed to a non-2xx
                // code in onResponse.
                MyLog.d(TAG,t.toString());
                MyToast.s(context, "나중에 다시 시도해주세요");

            }
        });

    }
    @Override
    public void onClick(View v) {
        // The title and the value of each package date open the same screen, so both ids are
        // checked together.
        int id = v.getId();

        if(id == R.id.nameLayout) {
            showNameInput();
        } else if(id == R.id.packageDateTitle || id == R.id.packageDate) {
            GoLib.getInstance().goActivity(context, MaxBasicPackageDateUpActivity.class);

        } else if(id == R.id.proPackageDateTitle || id == R.id.proPackageDate) {
            GoLib.getInstance().goActivity(context, MaxProPackageDateUpActivity.class);
        }
    }
}

/*
 * Shows a message passed in the starting Intent under Constant.STR, with back and close buttons
 * that both finish the activity and a button that opens the question link and then finishes.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.remote.RemoteService;

public class StateMessageActivity extends AppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();

    Context context;
    TextView messageText;
    String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_message);
        context = this;
        // getStringExtra returns null when the extra is absent, and the TextView then shows empty
        // text.
        message = getIntent().getStringExtra(Constant.STR);
        setView();
    }

    public void setView() {
        messageText = (TextView) findViewById(R.id.message);
        messageText.setText(message);

        findViewById(R.id.toolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.toolbarClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goWeb(context, RemoteService.KAKAO_TALK_QUESTION);
                // Finishing after launching the link means pressing back from it does not return
                // to this message screen.
                finish();
            }
        });
    }

}

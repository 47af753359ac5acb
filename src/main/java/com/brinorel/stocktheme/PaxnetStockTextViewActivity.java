/*
 * Shows a title and a body of text, taken from the intent extras WEB_VIEW_TITLE and
 * WEB_VIEW_CONTENT, in the toolbar and a text view, with a back button that finishes the screen.
 */
package com.brinorel.stocktheme;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PaxnetStockTextViewActivity extends AppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold back, toolbarTitle and description, because each is looked up and
        // used without a null check.
        setContentView(R.layout.activity_paxnet_stock_text_view);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.toolbarTitle)).setText(getIntent().getStringExtra(Constant.WEB_VIEW_TITLE));
        ((TextView) findViewById(R.id.description)).setText(getIntent().getStringExtra(Constant.WEB_VIEW_CONTENT));
    }
}

/*
 * Shows a screen whose one button sends the user to the store page of the package named by the
 * PACKAGE_NAME extra.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brinorel.stocktheme.lib.GoLib;

public class UpgradeActivity extends AppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();

    Context context;
    String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        context = this;
        // Read once and kept in a field so that the click listener, which runs later, can pass the
        // same value to GoLib on each tap.
        packageName = getIntent().getStringExtra(Constant.PACKAGE_NAME);

        findViewById(R.id.upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goPlayStore(context, packageName);
            }
        });
    }
}

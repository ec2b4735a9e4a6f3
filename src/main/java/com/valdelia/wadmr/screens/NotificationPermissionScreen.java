/*
 * Onboarding screen for notification access. Tapping the card opens the system notification
 * listener settings. Each time the screen resumes, it waits 700 ms and asks
 * Common.isServicePermissionGranted; on success it opens StoragePermissionScreen and finishes
 * itself.
 */
package com.valdelia.wadmr.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelia.wadmr.BaseActivity;
import com.valdelia.wadmr.R;
import com.valdelia.wadmr.utils.Common;

public class NotificationPermissionScreen extends BaseActivity {


    @BindView(R.id.layout_enable)
    CardView layoutEnable;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_permission_screen);
        ButterKnife.bind(this);

        mContext = this;

        initViews();
    }

    public void initViews() {
        this.hideToolbar();

        layoutEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPermissionDialog();
            }
        });
    }

    public void showPermissionDialog() {

        // Started from the application context, which is not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to succeed.
        getApplicationContext().startActivity(
                new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the settings screen; the Handler uses
        // the main thread's looper, so the check and the navigation run on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Common.isServicePermissionGranted(mContext)) {

                    startActivity(new Intent(mContext, StoragePermissionScreen.class));
                    finish();
                }
            }
        }, 700);
    }


}

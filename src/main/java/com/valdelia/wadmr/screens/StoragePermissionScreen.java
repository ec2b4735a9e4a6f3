/*
 * Onboarding screen for storage access. Tapping the card requests read and write external storage
 * at runtime. A grant opens FirstMainActivity and finishes this screen; a denial leaves the user
 * here to tap again.
 */
package com.valdelia.wadmr.screens;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelia.wadmr.BaseActivity;
import com.valdelia.wadmr.FirstMainActivity;
import com.valdelia.wadmr.R;

public class StoragePermissionScreen extends BaseActivity {


    @BindView(R.id.layout_enable)
    CardView layoutEnable;

    private Context mContext;
    /**
     * Request code that onRequestPermissionsResult matches to recognise this screen's request.
     */
    private final int MY_PERMISSIONS_REQUEST_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_permission_screen);
        ButterKnife.bind(this);

        mContext = this;

        initViews();
    }

    public void initViews() {
        this.hideToolbar();


        layoutEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStoragePermissionDialog();
            }
        });
    }

    public void showStoragePermissionDialog() {
        // Both permissions are asked for in one request under the same code.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST_STORAGE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_STORAGE:
                // Only the first result, for READ_EXTERNAL_STORAGE, is checked; an empty array, as
                // when the request is cancelled, counts as not granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(mContext, FirstMainActivity.class));
                    // finish drops this screen from the back stack, so pressing back from
                    // FirstMainActivity does not return here.
                    finish();
                }
                break;
        }
    }
}

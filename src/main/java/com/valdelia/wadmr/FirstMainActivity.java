/*
 * Routes the user by permission state before any UI is built. Without notification access or
 * without storage, it opens the matching permission screen and finishes itself. With both, it
 * inflates the tabs, binds the pager and starts the media backup service. Its options menu has one
 * item, id 1, which exports the database and reports the result in a toast.
 */
package com.valdelia.wadmr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelia.wadmr.adapters.ViewPagerFragmentsAdapter;
import com.valdelia.wadmr.screens.NotificationPermissionScreen;
import com.valdelia.wadmr.screens.StoragePermissionScreen;
import com.valdelia.wadmr.services.MediaListenerService;
import com.valdelia.wadmr.utils.Common;
import com.valdelia.wadmr.utils.ExportDatabase;

/**
 * Launcher screen: sends the user through the permission screens first, then shows the
 * Messages, Media and Status tabs.
 */
public class FirstMainActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Notification access is checked first, so a user lacking both permissions sees that
        // screen; returning before setContentView leaves viewPager unbound.
        if (!Common.isServicePermissionGranted(mContext)) {
            startActivity(new Intent(mContext, NotificationPermissionScreen.class));
            finish();
            return;
        }
        if (!Common.isStoragePermissionGranted(this)) {
            startActivity(new Intent(mContext, StoragePermissionScreen.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_first_main);
        ButterKnife.bind(this);

        viewPager.setAdapter(new ViewPagerFragmentsAdapter(getSupportFragmentManager(), mContext));
        // Called on each launch; the service skips its setup when it is already watching.
        startService(new Intent(mContext, MediaListenerService.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "Export");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 1 matches the item added in onCreateOptionsMenu. True is returned for every item, so
        // nothing reaches the superclass.
        if (item.getItemId() == 1) {
            new ExportDatabase(mContext) {
                @Override
                protected void onCompleted() {
                    Toast.makeText(mContext, "Data exported to WARecover/Backup", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onFailed() {
                    Toast.makeText(mContext, "Export failed", Toast.LENGTH_SHORT).show();
                }
            }.execute();
        }
        return true;
    }
}

/*
 * Full-screen, zoomable viewer for one status image whose path, type and downloaded flag arrive as
 * intent extras. Download copies the file into the status folder, or into the deleted-media folder
 * when the type is DeletedMedia. Share sends an already downloaded file as it is; otherwise it
 * shows an interstitial ad and copies the file into the status folder. A copy whose target exists
 * sets shareOrDownloaded, which the back press turns into a RESULT_OK reply carrying
 * Downloaded=true.
 */
package com.valdelia.wadmr.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelia.wadmr.BaseActivity;
import com.valdelia.wadmr.R;
import com.valdelia.wadmr.utils.Common;
import com.valdelia.wadmr.utils.SingleInterstitialAd;
import com.bumptech.glide.Glide;
import com.otaliastudios.zoom.ZoomImageView;

import java.io.File;
import java.io.IOException;

public class StatusImageViewActivity extends BaseActivity {

    @BindView(R.id.zoom_image_view)
    ZoomImageView zoomImageView;

    @BindView(R.id.image_view_download)
    ImageView imageViewDownload;

    @BindView(R.id.image_view_share)
    ImageView imageViewShare;

    @BindView(R.id.top_layout)
    LinearLayout topLayout;

    private Context mContext;
    private String mFilePath;
    private String mType;
    /**
     * Read from the boolean Downloaded extra; when true, the download button is hidden and share
     * sends the original file without copying it.
     */
    private boolean mIsDownloaded;
    /**
     * Only ever goes from false to true, because each copy ORs in the new file's existence;
     * onBackPressed reads it.
     */
    private boolean shareOrDownloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_image_view);
        ButterKnife.bind(this);

        mContext = this;
        initViews();
    }

    public void initViews() {
        this.hideToolbar();
        this.fullScreen();

        mType = getIntent().getStringExtra("Type");
        mIsDownloaded = getIntent().getBooleanExtra("Downloaded", false);

        if (isDownloaded()) {
            imageViewDownload.setVisibility(View.GONE);
        }

        this.mFilePath = getIntent().getStringExtra("ImagePath");

        imageViewDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File oldFile = new File(mFilePath);
                // The target keeps the source file's name, so downloading the same image twice
                // targets the same file.
                File newFile = new File(Common.getStatusDestination() + "/" + oldFile.getName());
                if (isDeletedMedia()) {
                    newFile = new File(Common.getDeletedMediaDestination() + "/" + oldFile.getName());
                }
                try {
                    Common.copyFile(mContext, oldFile, newFile, false);
                    // copyFile hides its failures, so the caller is told of a save only when the
                    // file is there.
                    shareOrDownloaded = shareOrDownloaded || newFile.exists();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        imageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File oldFile = new File(mFilePath);
                // Built in both branches but used only when the image is not yet downloaded.
                File newFile = new File(Common.getStatusDestination() + "/" + oldFile.getName());
                if (isDownloaded()) {
                    Common.shareFile(mContext, oldFile);
                } else {
                    try {
                        showInterstitialAd(SingleInterstitialAd.getInstance(mContext));
                        Common.copyFile(mContext, oldFile, newFile, true);
                        shareOrDownloaded = shareOrDownloaded || newFile.exists();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // A null or empty path skips Glide and leaves the view without an image.
        if (!TextUtils.isEmpty(mFilePath)) {
            Glide.with(mContext).load(mFilePath).into(zoomImageView);
        }
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public boolean isDeletedMedia() {
        return TextUtils.equals(mType, "DeletedMedia");
    }

    @Override
    public void onBackPressed() {
        // Example: opened with Downloaded=false and one copy that landed, the caller gets
        // RESULT_OK with Downloaded=true; opened with Downloaded=true, no result is set, so the
        // caller sees RESULT_CANCELED.
        if (shareOrDownloaded && !isDownloaded()) {
            Intent intent = new Intent();
            intent.putExtra("Downloaded", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, not only the first, so coming back to this screen asks for an ad
        // again.
        this.showInterstitialAd(SingleInterstitialAd.getInstance(mContext));
    }
}

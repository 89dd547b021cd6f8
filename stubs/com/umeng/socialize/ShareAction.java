/*
 * Stand-in for Umeng share's ShareAction. share() hands the content to the platform's app with an
 * ACTION_SEND Intent: onStart, then onResult once the app has taken it, or onError when no app
 * of that platform can take it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onResult comes as soon as the platform's app is started, whether or not the user finishes
     * the share, and onCancel is never called; Umeng reports the outcome that the platform gives
     * back.
     */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            Intent intent = buildIntent();
            intent.setPackage(platform.getPackageName());
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                throw new IllegalStateException("No " + platform + " app can take this share");
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    private Intent buildIntent() throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (web != null) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            String text = TextUtils.isEmpty(web.getDescription()) ? web.getUrl() : web.getDescription() + "\n" + web.getUrl();
            intent.putExtra(Intent.EXTRA_TEXT, text);
        } else if (image != null && image.getUrl() != null) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, image.getUrl());
        } else if (image != null) {
            Uri uri = image.toStreamUri();
            if (uri == null) {
                throw new IllegalStateException("The image to share could not be read");
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            throw new IllegalStateException("Nothing to share");
        }
        return intent;
    }
}

/*
 * Shares an image or a link card to Weibo, WeChat or QQ through the Umeng share SDK and reports
 * the outcome as an Event on an EventBus. Each public method first stores the caller's application
 * context in a static field. It then checks that the target app is installed and then that it is
 * supported; if either check fails, it posts Event(false), shows a toast and stops. Otherwise it
 * builds the media and hands it to a ShareAction whose callback is the single shared listener.
 * That listener reads the static context for its toasts and posts Event(true) or Event(false) when
 * the share ends.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.net.RetrofitClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import retrofit2.Call;

import y4.Event;
import y4.EventBus;

public class ShareUtils {
    /**
     * Every share method overwrites this before sharing with the application context of the calling
     * Activity, so the listener's toasts outlive the Activity.
     */
    private static Context context;
    /**
     * Used as the callback by every share call here. On success it shows a toast. If a nonzero id
     * is stored under APP_SHARE_KEY, it first reports the platform and id to the server, then
     * posts Event(true). With no id it posts Event(true) at once.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
            // The stored value is cast to int. 0 is both the default when nothing is stored and
            // the value treated as no id.
            final int pid = (int) SharedPrefs.get(getContext(), "APP_SHARE_KEY", 0);
            if (pid != 0) {
                // Maps WeChat friend and Moments to weixin, QQ and Qzone to qq, and Weibo to
                // weibo. Any other platform would send an empty channel.
                String channel = "";
                if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    channel = "weixin";
                } else if (share_media.equals(SHARE_MEDIA.QQ) || share_media.equals(SHARE_MEDIA.QZONE)) {
                    channel = "qq";
                } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                    channel = "weibo";
                }
                // The log result does not change the outcome: both the success and error callbacks
                // post Event(true), because the share itself already succeeded.
                RetrofitClient.getAPIService().postShareLog(channel, pid).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        EventBus.getDefault().post(new Event(true));
                    }

                    @Override
                    public void onError(int code, String message) {
                        EventBus.getDefault().post(new Event(true));
                    }
                });
            } else {
                EventBus.getDefault().post(new Event(true));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Error and cancel both post Event(false) before the toast; they differ only in the
            // message.
            EventBus.getDefault().post(new Event(false));
            Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            EventBus.getDefault().post(new Event(false));
            Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Null until the first share method runs. The listener only fires for shares started here, and
     * each of them sets the field first.
     */
    public static Context getContext() {
        return context;
    }

    public static void shareImageWeibo(Activity context, String shareImageName, File file, int shareImageResid, Bitmap shareImage, byte[] shareImageBytes, int shareTarget) {
        ShareUtils.context = context.getApplicationContext();
        UMImage image;
        UMImage thumb;
        // Install is checked before support, so a missing app gets the install message. Each
        // failure posts Event(false) so subscribers still get a result when no share starts, then
        // returns before any media is built.
        if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.SINA)) {
            EventBus.getDefault().post(new Event(false));
            Toast.makeText(context, "请先安装微博应用", Toast.LENGTH_SHORT).show();
            return;
        } else if (!UMShareAPI.get(context).isSupport(context, SHARE_MEDIA.SINA)) {
            EventBus.getDefault().post(new Event(false));
            Toast.makeText(context, "请先更新微博应用", Toast.LENGTH_SHORT).show();
            return;
        }
        // Picks one image source in this order: a non-empty name, then an existing file, then
        // bytes, then a bitmap, and the resource id only when all of these are absent. For
        // example, an empty name with an existing file uses the file even if bytes are also given.
        // A file that does not exist falls through to bytes.
        if (!TextUtils.isEmpty(shareImageName)) {
            // The thumbnail is a second UMImage built from the same source, not the same object.
            image = new UMImage(context, shareImageName);
            thumb = new UMImage(context, shareImageName);
        } else if (file != null && file.exists()) {
            image = new UMImage(context, file);
            thumb = new UMImage(context, file);
        } else if (shareImageBytes != null) {
            image = new UMImage(context, shareImageBytes);
            thumb = new UMImage(context, shareImageBytes);
        } else if (shareImage != null) {
            image = new UMImage(context, shareImage);
            thumb = new UMImage(context, shareImage);
        } else {
            image = new UMImage(context, shareImageResid);
            thumb = new UMImage(context, shareImageResid);
        }

        image.setThumb(thumb); //设置缩略图
        new ShareAction(context)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(image)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Shares a link card to Weibo. The thumbnail is set only when shareThumbUrl is non-empty;
     * otherwise the card has no image. shareTarget is not read.
     */
    public static void shareWebWeibo(Activity context, String shareTitle, String shareContent, String shareUrl, String shareThumbUrl, int shareTarget) {
        ShareUtils.context = context.getApplicationContext();
        if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.SINA)) {
            EventBus.getDefault().post(new Event(false));
            Toast.makeText(context, "请先安装微博应用", Toast.LENGTH_SHORT).show();
            return;
        } else if (!UMShareAPI.get(context).isSupport(context, SHARE_MEDIA.SINA)) {
            EventBus.getDefault().post(new Event(false));
            Toast.makeText(context, "请先更新微博应用", Toast.LENGTH_SHORT).show();
            return;
        }
        // The link, title and description are passed as given; only the thumbnail is optional.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setDescription(shareContent);//描述
        if (!TextUtils.isEmpty(shareThumbUrl)) {
            UMImage image = new UMImage(context, shareThumbUrl);
            web.setThumb(image);
        }
        new ShareAction(context)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    public static void shareImageWeixin(Activity context, String shareImageName, File file, int shareImageResid, Bitmap shareImage, byte[] shareImageBytes, int shareTarget, int channelType) {
        ShareUtils.context = context.getApplicationContext();
        UMImage image;
        UMImage thumb;
        // Only the WeChat app is checked, for both the friend and the Moments targets.
        if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
            EventBus.getDefault().post(new Event(false));
            ToastUtils.show(context, "请先安装微信应用", Toast.LENGTH_SHORT);
            return;
        } else if (!UMShareAPI.get(context).isSupport(context, SHARE_MEDIA.WEIXIN)) {
            EventBus.getDefault().post(new Event(false));
            ToastUtils.show(context, "请先更新微信应用", Toast.LENGTH_SHORT);
            return;
        }
        // Same source order as shareImageWeibo: name, existing file, bytes, bitmap, then resource
        // id.
        if (!TextUtils.isEmpty(shareImageName)) {
            image = new UMImage(context, shareImageName);
            thumb = new UMImage(context, shareImageName);
        } else if (file != null && file.exists()) {
            image = new UMImage(context, file);
            thumb = new UMImage(context, file);
        } else if (shareImageBytes != null) {
            image = new UMImage(context, shareImageBytes);
            thumb = new UMImage(context, shareImageBytes);
        } else if (shareImage != null) {
            image = new UMImage(context, shareImage);
            thumb = new UMImage(context, shareImage);
        } else {
            image = new UMImage(context, shareImageResid);
            thumb = new UMImage(context, shareImageResid);
        }

        image.setThumb(thumb); //设置缩略图
        // shareTarget  ("0"：朋友圈；"1"：微信好友)
        if (shareTarget == 0) {
            new ShareAction(context)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        } else {
            new ShareAction(context)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        }
    }

    public static void shareWebWeixin(Activity context, String shareTitle, String shareContent, String shareUrl, String shareThumbUrl, int shareTarget, int channelType) {
        ShareUtils.context = context.getApplicationContext();
        if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
            EventBus.getDefault().post(new Event(false));
            ToastUtils.show(context, "请先安装微信应用", Toast.LENGTH_SHORT);
            return;
        } else if (!UMShareAPI.get(context).isSupport(context, SHARE_MEDIA.WEIXIN)) {
            EventBus.getDefault().post(new Event(false));
            ToastUtils.show(context, "请先更新微信应用", Toast.LENGTH_SHORT);
            return;
        }
        // The link card is built the same way as in shareWebWeibo. Only the WeChat target depends
        // on shareTarget.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setDescription(shareContent);//描述
        if (!TextUtils.isEmpty(shareThumbUrl)) {
            UMImage image = new UMImage(context, shareThumbUrl);
            web.setThumb(image);
        }
        // 0 shares the card to Moments; any other value shares it to one friend.
        if (shareTarget == 0) {
            new ShareAction(context)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        } else {
            new ShareAction(context)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }
    }

    public static void shareImageQQ(Activity context, String shareImageName, File file, int shareImageResid, Bitmap shareImage, byte[] shareImageBytes, int shareTarget, int channelType) {
        ShareUtils.context = context.getApplicationContext();
        UMImage image;
        UMImage thumb;
        // Both the QQ and the Qzone targets depend on the QQ app alone.
        if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
            EventBus.getDefault().post(new Event(false));
            Toast.makeText(context, "请先安装QQ应用", Toast.LENGTH_SHORT).show();
            return;
        } else if (!UMShareAPI.get(context).isSupport(context, SHARE_MEDIA.QQ)) {
            EventBus.getDefault().post(new Event(false));
            Toast.makeText(context, "请先更新QQ应用", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same source order as the other image methods. The resource id is used only when nothing
        // else is given.
        if (!TextUtils.isEmpty(shareImageName)) {
            image = new UMImage(context, shareImageName);
            thumb = new UMImage(context, shareImageName);
        } else if (file != null && file.exists()) {
            image = new UMImage(context, file);
            thumb = new UMImage(context, file);
        } else if (shareImageBytes != null) {
            image = new UMImage(context, shareImageBytes);
            thumb = new UMImage(context, shareImageBytes);
        } else if (shareImage != null) {
            image = new UMImage(context, shareImage);
            thumb = new UMImage(context, shareImage);
        } else {
            image = new UMImage(context, shareImageResid);
            thumb = new UMImage(context, shareImageResid);
        }
        image.setThumb(thumb);
        // 0 selects Qzone; any other value shares to a QQ contact.
        if (shareTarget == 0) {
            new ShareAction(context)
                    .setPlatform(SHARE_MEDIA.QZONE)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        } else {
            new ShareAction(context)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        }
    }

    public static void shareWebQQ(Activity context, String shareTitle, String shareContent, String shareUrl, String shareThumbUrl, int shareTarget, int channelType) {
        ShareUtils.context = context.getApplicationContext();
        if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
            EventBus.getDefault().post(new Event(false));
            Toast.makeText(context, "请先安装QQ应用", Toast.LENGTH_SHORT).show();
            return;
        } else if (!UMShareAPI.get(context).isSupport(context, SHARE_MEDIA.QQ)) {
            EventBus.getDefault().post(new Event(false));
            Toast.makeText(context, "请先更新QQ应用", Toast.LENGTH_SHORT).show();
            return;
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setDescription(shareContent);//描述
        // With an empty or null thumbnail URL, the card goes out without an image.
        if (!TextUtils.isEmpty(shareThumbUrl)) {
            UMImage image = new UMImage(context, shareThumbUrl);
            web.setThumb(image);
        }
        // Same target rule as shareImageQQ: 0 for Qzone, anything else for a QQ contact.
        if (shareTarget == 0) {
            new ShareAction(context)
                    .setPlatform(SHARE_MEDIA.QZONE)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        } else {
            new ShareAction(context)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }
    }
}

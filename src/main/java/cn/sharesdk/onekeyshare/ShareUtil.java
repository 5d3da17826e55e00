/*
 * Shares a title, text, image and link to Sina Weibo, WeChat friends or WeChat Moments through
 * ShareSDK. Callers set the content with setContent, and optionally setImagePath, then call the
 * public share with a type. That method picks the platform, authorizes Weibo first when needed,
 * fills the reused request map and submits it. The field shareType records the share in progress
 * and is reset to -1 by every forwarding callback, so canShare can refuse a repeat of the same
 * type until the previous one finishes.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.R;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class ShareUtil {
    private String title;
    private String content;
    private String imageUrl;
    private String imagePath;
    private String webUrl;
    /**
     * Type of the share now in progress, or -1 when none; set by the public share and cleared in
     * each forwarding callback.
     */
    public int shareType = -1;
    /**
     * Request parameters reused across shares: each path overwrites the keys it sets, and removes
     * the image keys when their value is empty so an earlier image does not carry over.
     */
    private HashMap reqMap;
    private Context context;
    /**
     * Set first thing in the public share; every platform callback forwards to this field, so it
     * must be non-null before any share starts.
     */
    PlatformActionListener shareListener;

    public ShareUtil(Context context) {
        this.context = context;
        reqMap = new HashMap();
        // Fixed entry put once here; no other method in this class changes it.
        reqMap.put("shareType", 4);
        ShareSDK.initSDK(context);
    }

    /**
     * Skips empty values, so the request carries no image URL unless one is given.
     */
    private void setImageUrl(String value) {
        if (!TextUtils.isEmpty(value)) {
            reqMap.put("imageUrl", value);
        } else {
            reqMap.remove("imageUrl");
        }
    }
    private void setText(String value) {
        reqMap.put("text", value);
    }
    private void setTitle(String value) {
        reqMap.put("title", value);
    }
    private void setTitleUrl(String value) {
        reqMap.put("titleUrl", value);
    }
    private void setUrl(String value) {
        reqMap.put("url", value);
    }

    /**
     * 分享
     * @param platform  指定被分享平台
     */
    private void share(final Platform platform, final PlatformActionListener shareListener, boolean isWeibo) {
        // Wraps the caller's listener so the in-progress marker returns to -1 before each outcome
        // is forwarded, which lets canShare allow the same type again.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int action) {
                shareType = -1;
                ShareUtil.this.shareListener.onCancel(platform, action);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap res) {
                shareType = -1;
                ShareUtil.this.shareListener.onComplete(platform, action, res);
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                shareType = -1;
                ShareUtil.this.shareListener.onError(platform, action, error);
            }
        });
        // Weibo gets one text field joining title and link, capped near 138 characters; the other
        // platforms get separate title, text and link fields.
        if (isWeibo) {
            String suffix = " 详情请戳 " + webUrl;
            int length = suffix.length();

            // For a 20-character webUrl the suffix is 26 characters, so a title of 112 or more is
            // cut to its first 112 characters plus "..", giving 140 in all; a 111-character title
            // stays whole at 137. Math.max keeps the cut at zero when the link alone exceeds 138.
            if (title.length() + length >= 138) {
                setText(title.substring(0, Math.max(0, 138 - length)) + ".. 详情请戳 " + webUrl);
            } else {
                setText(title + " 详情请戳 " + webUrl);
            }
            // Weibo takes a local image file here; an empty path clears any path left from an
            // earlier share.
            if (!TextUtils.isEmpty(imagePath)) {
                reqMap.put("imagePath", imagePath);
            } else {
                reqMap.remove("imagePath");
            }
        } else {
            setTitle(title);
            setText(content);
            setTitleUrl(webUrl);
            setUrl(webUrl);
            // An empty imageUrl removes an earlier share's value from the map.
            setImageUrl(imageUrl);
        }
        share(platform);
    }

    /**
     * 获取图片 并分享
     */
    private boolean share(Platform platform) {
        // A missing platform returns false without sharing.
        if (platform == null) return false;
        try {
            String imagePath = (String) reqMap.get("imagePath");
            Bitmap viewToShare = (Bitmap) reqMap.get("viewToShare");
            // Only when no file path is set and a live bitmap is stored under viewToShare is it
            // written as a full-quality JPEG named by the current milliseconds, and that file's
            // path then becomes imagePath.
            if (TextUtils.isEmpty(imagePath) && viewToShare != null && !viewToShare.isRecycled()) {
                String imageFolder = R.getCachePath(platform.getContext(), "screenshot");
                File imageFile = new File(imageFolder, String.valueOf(System.currentTimeMillis()) + ".jpg");
                FileOutputStream os = new FileOutputStream(imageFile);
                viewToShare.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
                os.close();
                reqMap.put("imagePath", imageFile.getAbsolutePath());
            }
        } catch(Throwable t) {
            // Any failure while saving stops the share and reports false.
            t.printStackTrace();
            return false;
        }

        // The whole map, including the fixed shareType entry, becomes the share parameters.
        Platform.ShareParams sp = new Platform.ShareParams(reqMap);
        // Tags the request with a fixed label, the app's package name and the SDK version code.
        sp.setCustomFlag(new String[]{
                "OnekeyShare",
                platform.getContext().getPackageName(),
                String.valueOf(ShareSDK.getSDKVersionCode())
        });
        platform.share(sp);
        return true;
    }

    /**
     * True unless the given type is the one still in progress; after share(2, l), canShare(2) is
     * false until a callback resets the marker, while canShare(0) stays true.
     */
    public boolean canShare(int shareType) {
        return this.shareType != shareType;
    }

    public void setContent(String title, String content, String imageUrl, String webUrl) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
    }

    public void setImagePath(String path) {
        this.imagePath = path;
    }

    /**
     * 分享  判断分享到那个平台(微信好友、微信朋友圈、微博)
     * @param shareType (0:微博 2:朋友圈 其他:微信好友)
     */
    public void share(final int shareType, final PlatformActionListener shareListener) {
        // Both are stored before any platform work, since the forwarding callbacks read these
        // fields.
        this.shareListener = shareListener;
        this.shareType = shareType;
        if (shareType == 0){
            Platform sinaWeibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
            // An authorized Weibo account shares at once; otherwise authorization runs first.
            if (sinaWeibo.isValid()) {
                share(sinaWeibo, shareListener, true);
            } else {
                // Listener for the authorization step only: cancel and error are forwarded and
                // clear the marker, while completion retries the share.
                sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onCancel(Platform platform, int action) {
                        ShareUtil.this.shareListener.onCancel(platform, action);
                        ShareUtil.this.shareType = -1;
                    }

                    @Override
                    public void onComplete(Platform platform, int action, HashMap res) {
                        // Restarts the whole share with the stored type and listener, which checks
                        // isValid again.
                        share(ShareUtil.this.shareType, ShareUtil.this.shareListener);
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable error) {
                        ShareUtil.this.shareListener.onError(platform, action, error);
                        ShareUtil.this.shareType = -1;
                    }
                });
                sinaWeibo.authorize();
            }
        } else {
            // Type 2 goes to WeChat Moments; any type other than 0 and 2 goes to WeChat friends.
            Platform wechat = ShareSDK.getPlatform(context, shareType == 2?WechatMoments.NAME:Wechat.NAME);
            share(wechat, shareListener, false);
        }
    }
}

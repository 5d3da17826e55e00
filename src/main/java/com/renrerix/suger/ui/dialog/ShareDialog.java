/*
 * Full-screen share dialog that shows the activity's blurred background with three share buttons
 * that fly in on show. Each button listener calls onShareClick with 0, 1 or 2; that method is
 * empty here and not final, so sharing comes from overriding it. Tapping the background image
 * dismisses the dialog.
 */
package com.renrerix.suger.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.renrerix.suger.R;
import com.renrerix.suger.ui.BaseActivity;

public class ShareDialog extends Dialog {

    /**
     * Milliseconds for every animation built in initAnimation; it is set on each child animation
     * and again on the set.
     */
    int duration = 600;

    public ShareDialog(BaseActivity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x0000FF00));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        // Height as well as width span the screen, so the blurred image covers the whole display.
        lp.height = activity.getResources().getDisplayMetrics().heightPixels;
        lp.gravity = Gravity.CENTER;

        ((ImageView) findViewById(R.id.image)).setImageBitmap(activity.getBlurBackground());

        findViewById(R.id.sina).setOnClickListener(new ShareSinaListener(this));
        findViewById(R.id.image).setOnClickListener(new ShareImageListener(this));
        findViewById(R.id.webchat).setOnClickListener(new ShareWebchatListener(this));
        findViewById(R.id.timeline).setOnClickListener(new ShareTimelineListener(this));
    }

    /**
     * Builds one slide, scale and fade set for view resId. The slide starts startX of the view's
     * own width sideways and one view height below, then ends at the laid-out position. With the
     * values used by show, sina starts one width to the right, webchat directly below and timeline
     * one width to the left.
     */
    private void initAnimation(int resId, float startX) {
        View v = findViewById(resId);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                startX, Animation.RELATIVE_TO_SELF, .0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, .0f
        );
        translateAnimation.setDuration(duration);
        translateAnimation.setFillAfter(true);

        // Grows from 30% to full size around the view's centre while the alpha fades in; fillAfter
        // keeps each end state.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);

        RotateAnimation rotate = new RotateAnimation(.0f, 360 * 8, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        rotate.setFillAfter(true);

        // Passing true makes the child animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);

        set.setDuration(duration);
        set.setFillAfter(true);
        v.startAnimation(set);
    }

    public void onShareClick(int type) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // The animations start after super.show(), so each call to show replays the fly-in.
        super.show();
        initAnimation(R.id.sina, 1f);
        initAnimation(R.id.webchat, 0f);
        initAnimation(R.id.timeline, -1f);
    }

}

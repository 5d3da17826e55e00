/*
 * Full-width, bottom-anchored dialog with a comment field, a send button and three share buttons.
 * Small listeners forward taps to onCommentSubmit or onShareClick, which have empty bodies here
 * and are not final, so their behaviour comes from overriding them. setReplyTarget puts a reply
 * prefix in the field. CommentTextWatcher drops the reply state once the text gets shorter than
 * that prefix.
 */
package com.renrerix.suger.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renrerix.suger.R;
import com.renrerix.suger.ui.data._CommentItemDataSource;

public class CommentDialog extends Dialog {
    /**
     * Length of the reply prefix, passed to onCommentSubmit as offsetLength. It starts at 0, and
     * CommentTextWatcher sets it to -1 when the reply is abandoned.
     */
    int replyPrefixLength;

    /**
     * Comment being replied to, or null when not replying; the text watcher checks the prefix only
     * while this is non-null.
     */
    _CommentItemDataSource replyTarget;

    EditText commentEdit;

    public CommentDialog(final Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_viewpager);
        commentEdit = (EditText) findViewById(R.id.et);
        Window window = getWindow();
        // A colour with zero alpha makes the window background transparent, so only the layout's
        // own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0x0000FF00));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        // lp is the window's attributes object, changed in place; this gravity overwrites the
        // CENTER set just above, so the dialog sits at the bottom.
        lp.gravity = Gravity.BOTTOM;
        findViewById(R.id.comment).setOnClickListener(new CommentSendListener(this));
        findViewById(R.id.sina).setOnClickListener(new CommentSinaListener(this));
        findViewById(R.id.webchat).setOnClickListener(new CommentWebchatListener(this));
        findViewById(R.id.timeline).setOnClickListener(new CommentTimelineListener(this));

        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
    }

    public void onShareClick(int type) {

    }

    public void onCommentSubmit(int offsetLength, String text) {
    }

    public final void setReplyTarget(_CommentItemDataSource data) {
        if (data != null) {
            replyTarget = data;
            // For userName "ab" the prefix is "回复 @ab：", which is 7 characters long. The cursor
            // goes after it, and a null argument leaves the current reply state unchanged.
            String text = "回复 @" + data.userName + "：";
            replyPrefixLength = text.length();
            commentEdit.setText(text);
            commentEdit.setSelection(text.length());
            commentEdit.requestFocus();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back dismisses the dialog on key release, and the event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyUp(keyCode, event);
    }

    public final void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
    }
}

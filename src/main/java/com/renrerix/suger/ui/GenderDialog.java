/*
 * Gender picker for the user info screen: the chosen value is stored under the "sex" preference
 * and then shown as a label in the activity's sex view.
 */
package com.renrerix.suger.ui;

import android.app.Activity;
import android.widget.TextView;

import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.dialog.PickSexDialog;

final class GenderDialog extends PickSexDialog {
    final UserInfoGenderClickListener listener;
    GenderDialog(UserInfoGenderClickListener listener, Activity activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public final void onPickSex(int sex) {
        this.dismiss();
        PrefsStore.putInt("sex", sex);
        TextView sexView = this.listener.activity.sexView;
        String label;
        // Values 0 and 1 get the two fixed labels; any other value gets the third label but is
        // still stored as picked.
        if(sex == 0) {
            label = "\u7537";
        } else if(sex == 1) {
            label = "\u5973";
        } else {
            label = "性别不明";
        }

        sexView.setText(label);
    }
}

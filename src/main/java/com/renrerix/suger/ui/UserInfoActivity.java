/*
 * Profile editing screen. onCreate fills name, age, sex and account from the cached login item,
 * loads the avatar, and wires the clear buttons, text watchers and click listeners. A new avatar
 * comes back through onActivityResult from the camera (1) or a picker (2), goes through the system
 * crop action (3), is shown as a circle, and is passed to PickImageDialog.saveBitmapAsync with an
 * upload runnable. Pressing back validates the fields, updates the cached login item and starts
 * UpdateProfileTask.
 */
package com.renrerix.suger.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrerix.marriagescoring.lib.imageloader.ImageLoader;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.ui.data._LoginItemDataSource;
import com.renrerix.suger.ui.dialog.PickImageDialog;

import java.io.File;

/**
 * 个人设置界面
 */
public class UserInfoActivity extends BaseActivity {
    /**
     * Last cropped, EXIF-rotated square avatar. The circle shown in avatarView is a separate
     * bitmap made from it.
     */
    Bitmap avatar;
    ImageView avatarView, clearNameButton, clearAgeButton;
    TextView sexView;
    EditText ageField, nameField;
    private TextView accountView;
    /**
     * A value of -1 means not computed yet; getAvatarSize fills it on first use.
     */
    int avatarSize = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks the system crop activity for a 1:1 crop scaled to imageSize by imageSize. Because of
     * return-data, the result comes back as a bitmap in the data extra under request code 3.
     */
    private void startCrop(Uri uri, int imageSize) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", imageSize);
        intent.putExtra("outputY", imageSize);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Sets the avatar size to a third of the screen width, computed once and cached. For example,
     * a 1080 px wide screen gives 360.
     */
    private int getAvatarSize() {
        if (avatarSize == -1) {
            avatarSize = getResources().getDisplayMetrics().widthPixels / 3;
        }
        return avatarSize;
    }

    /**
     * Request code 1 crops PickImageDialog's cache file once the camera returns a photo, 2 crops
     * the picked content URI, and 3 receives the crop result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // A cancelled camera leaves no new photo to crop.
                if (resultCode == RESULT_OK) {
                    File temp = PickImageDialog.getCacheFile(getApplicationContext());
                    startCrop(Uri.fromFile(temp), getAvatarSize());
                }
                break;
            case 2:
                // A cancelled picker returns no data intent, so nothing is cropped.
                if (data != null) {
                    startCrop(data.getData(), getAvatarSize());
                }
                break;
            case 3:
                if (data != null) {
                    // This is the bitmap the crop activity returns because startCrop set
                    // return-data.
                    avatar = (Bitmap) data.getParcelableExtra("data");
                    avatar = PickImageDialog.rotateByExif(getApplicationContext(), avatar);
                    // When no bitmap results after rotation, nothing is shown or saved.
                    if (avatar != null) {
                        Bitmap circle = PickImageDialog.toCircle(avatar);
                        avatarView.setImageBitmap(circle);
                        // The square bitmap, not the circular one, is handed over for saving
                        // together with an UploadHeadImageRunnable bound to this activity.
                        PickImageDialog.saveBitmapAsync(getApplicationContext(), avatar,
                                new UploadHeadImageRunnable(this));
                    }
                }
                break;
        }
        // Every request code, handled or not, still reaches the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        String nickname = nameField.getText().toString();
        String age = ageField.getText().toString();
        String sexType = sexView.getText().toString();
        // Any label other than the two sex labels maps to no_sex, including the unknown-sex label
        // set in onCreate.
        String sex = "no_sex";
        if (sexType.equals("男")) {
            sex = "male";
        } else if (sexType.equals("女")) {
            sex = "female";
        }
        // The nickname is checked before the age. A failed check keeps the screen open because
        // super.onBackPressed is skipped.
        if (TextUtils.isEmpty(nickname)) {
            nameField.requestFocus();
            showToast("请输入昵称");
        } else if (TextUtils.isEmpty(age)) {
            ageField.requestFocus();
            showToast("请输入年龄");
        } else {
            // The cached login item, if any, is updated before the request completes.
            _LoginItemDataSource item = MarryApplication.getLoginItem();
            if (item != null) {
                item.nickName = nickname;
                item.age = age;
                item.sex = sex;
            }
            // The screen closes right after the task starts, without waiting for its result.
            new UpdateProfileTask(this, nickname, sex, age).execute();
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        avatarView = (ImageView) findViewById(R.id.set_iv_image);
        clearNameButton = (ImageView) findViewById(R.id.oca2);
        clearAgeButton = (ImageView) findViewById(R.id.oca4);
        sexView = (TextView) findViewById(R.id.set_tv_sex);
        ageField = (EditText) findViewById(R.id.set_tv_age);
        nameField = (EditText) findViewById(R.id.set_tv_name);
        accountView = (TextView) findViewById(R.id.set_tv_account);

        clearNameButton.setOnClickListener(new ClearNameClickListener(this));
        clearAgeButton.setOnClickListener(new ClearAgeClickListener(this));
        nameField.addTextChangedListener(new ClearButtonTextWatcher(this));
        ageField.addTextChangedListener(new UserInfoTextWatcher(this));

        UserInfoDialogClickListener listener = new UserInfoDialogClickListener(this);
        findViewById(R.id.set_image).setOnClickListener(listener);
        findViewById(R.id.set_logout).setOnClickListener(new UserInfoLogoutClickListener(this));
        findViewById(R.id.set_sex).setOnClickListener(new UserInfoGenderClickListener(this));
        findViewById(R.id.topcontainer).setOnClickListener(new UserInfoBackClickListener(this));

        _LoginItemDataSource item = MarryApplication.getLoginItem();
        // Without a logged-in user id the fields stay empty, although the listeners above are
        // already attached.
        if (item == null || TextUtils.isEmpty(item.userId))
            return;
        int sexType = item.getSexType();
        // Sex types 0 and 1 map to the two labels that onBackPressed reads back. Any other value
        // shows an unknown label.
        sexView.setText(sexType == 0 ? "男" : sexType == 1 ? "女" : "性别不明");
        ageField.setText(item.age);
        nameField.setText(item.nickName);
        // Places the cursor after the existing nickname.
        nameField.setSelection(item.nickName.length());
        accountView.setText(item.userName);
        String url = item.headImage;
        // The URL's hash code serves as the loader id, so the same URL always yields the same id.
        String id = url.hashCode() + "";
        ImageLoader.getDefault().loadAsync(url, id, new UserInfoAvatarLoadCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

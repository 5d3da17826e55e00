/*
 * Reuses the login layout as a registration form over the application's first bitmap. onCreate
 * hides the register link and the bottom block, relabels the login button as 注册 and gives it a
 * RegisterSubmitClickListener, while a tap on the top container goes to
 * RegisterCloseClickListener. Both listeners receive this activity.
 */
package com.renrerix.suger.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	public static void start(Context context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	EditText usernameInput;
	EditText passwordInput;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_login:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The login layout is reused, so all view ids below are the login screen's.
		setContentView(R.layout.activity_login);

		ImageView image = (ImageView) findViewById(R.id.image);
		Bitmap firstBitmap = MarryApplication.getFirstBitmap();
		// The shared bitmap may already be recycled by another screen, so it is checked first.
		if (firstBitmap != null && !firstBitmap.isRecycled()) {
			image.setImageBitmap(firstBitmap);
		}

		usernameInput = (EditText) findViewById(R.id.login_et_username);
		passwordInput = (EditText) findViewById(R.id.login_et_password);

		findViewById(R.id.topcontainer).setOnClickListener(
				new RegisterCloseClickListener(this));
		findViewById(R.id.register).setVisibility(View.GONE);

		findViewById(R.id.bottom).setVisibility(View.GONE);

		((Button) findViewById(R.id.login_btn_login)).setText("注册");
		findViewById(R.id.login_btn_login).setOnClickListener(
				new RegisterSubmitClickListener(this));
	}

	boolean registering = false;
}

/*
 * Feedback form that shares R.layout.activity_feedback with EditNameActivity and keeps its text
 * field in feedbackEdit. The top area goes back, the submit button passes this activity to
 * SubmitClickListener, and start adds NEW_TASK so a non-Activity context can launch it.
 */
package com.renrerix.suger.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.renrerix.suger.R;

public class FeedbackActivity extends BaseActivity {
	public static void start(Context context) {
		Intent intent = new Intent(context, FeedbackActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	EditText feedbackEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		feedbackEdit = (EditText) findViewById(R.id.login_et_username);

		findViewById(R.id.topcontainer).setOnClickListener(
				new BackClickListener(this));
		findViewById(R.id.login_btn_login).setOnClickListener(
				new SubmitClickListener(this));
	}
}

/*
 * Nickname editor that reuses the feedback layout. Its text field is set to one line with a
 * nickname hint, the top area cancels, and the submit button passes this activity to
 * SaveNameClickListener.
 */
package com.renrerix.suger.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.renrerix.suger.R;

public class EditNameActivity extends BaseActivity {

	EditText nameEdit;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		nameEdit = (EditText) findViewById(R.id.login_et_username);
		nameEdit.setHint("请输入昵称");
		nameEdit.setSingleLine();
		findViewById(R.id.topcontainer).setOnClickListener(new CancelClickListener(this));
		findViewById(R.id.login_btn_login).setOnClickListener(new SaveNameClickListener(this));
	}
}

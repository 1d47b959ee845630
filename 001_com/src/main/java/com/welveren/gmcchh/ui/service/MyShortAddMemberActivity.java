/*
 * Activity that only inflates the activity_my_short_add_member layout on creation; it binds no
 * views and loads no data.
 */
package com.welveren.gmcchh.ui.service;

import android.os.Bundle;

import base.BaseActivity;

import com.welveren.gmcchh.R;

public class MyShortAddMemberActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_short_add_member);
	}

}

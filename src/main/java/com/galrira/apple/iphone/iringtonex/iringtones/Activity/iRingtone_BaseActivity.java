/*
 * Provides shared helpers for activities. onCreate creates a progress dialog that cannot be
 * cancelled, and other helpers request focus with the keyboard forced open or look up strings.
 * findClickableView registers views with this activity as their click listener. Because onClick is
 * empty here, a subclass must override it to react to those clicks.
 */
package com.galrira.apple.iphone.iringtonex.iringtones.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class iRingtone_BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public ProgressDialog progressDialog;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
	}

	@Override
	public void onResume() {
		super.onResume();

	}


	public void requestFocus(View v) {
		boolean result = v.requestFocus();
		if (result) {
			// The soft keyboard is forced visible only when the view actually accepted focus, and
			// a refusal leaves the input mode unchanged.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	public Activity getActivity() {
		return this;
	}

	public String getStringRes(int resId) {
		return getResources().getString(resId);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * findViewById returns null for an id that is not in the current layout, so setOnClickListener
	 * would then throw. setContentView must therefore run before this call.
	 */
	public View findClickableView(int viewId) {
		View view = findViewById(viewId);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

}

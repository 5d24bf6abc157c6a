/*
 * Builds an about screen in code, with no layout resource: a vertical, centred column of two
 * texts, the application's label in large type above its version name with a "v" in front.
 * initialize must run before initializeLogic, because the latter fills the views the former
 * creates and attaches.
 */
package com.albetro.tv.appa;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {

	private LinearLayout linear1;
	private TextView textview1;
	private TextView textview2;

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		initialize(_savedInstanceState);
		initializeLogic();
	}

	private void initialize(Bundle _savedInstanceState) {
		linear1 = new LinearLayout(this);
		linear1.setOrientation(LinearLayout.VERTICAL);
		linear1.setGravity(Gravity.CENTER);
		linear1.setBackgroundColor(0xFF0D071E);
		textview1 = new TextView(this);
		textview1.setTextColor(0xFFFFFFFF);
		textview1.setTextSize(24);
		textview2 = new TextView(this);
		textview2.setTextColor(0xFFAA00FF);
		textview2.setTextSize(16);
		linear1.addView(textview1);
		linear1.addView(textview2);
		setContentView(linear1);
	}

	private void initializeLogic() {
		textview1.setText(getApplicationInfo().loadLabel(getPackageManager()));
		try {
			textview2.setText("v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package manager cannot find this package's info, the version line is set
			// empty instead of showing a partial "v".
			textview2.setText("");
		}
	}
}

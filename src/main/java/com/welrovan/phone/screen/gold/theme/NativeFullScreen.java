/*
 * Reads MainActivity's static pendingApp and pendingAppId when it is created, so it shows whatever
 * was picked before it opened. With no id, both the name and the install button are hidden.
 */
package com.welrovan.phone.screen.gold.theme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The full-screen ad that back opens: the app that MainActivity picked from the feed's
 * FULL SCREEN ADS (pendingApp, pendingAppId), with a button to its store page, and a button
 * that exits the app.
 */
public class NativeFullScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.native_full_screen);
		TextView name = findViewById(R.id.pending_name);
		View install = findViewById(R.id.pending_install);
		// The id alone decides visibility; the name shown comes from pendingApp.
		if (MainActivity.pendingAppId == null) {
			name.setVisibility(View.GONE);
			install.setVisibility(View.GONE);
		} else {
			name.setText(MainActivity.pendingApp);
		}
		install.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The static is read again at click time, so the store link uses the id current
				// then.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(
						"market://details?id=%1$s", MainActivity.pendingAppId))));
			}
		});
		findViewById(R.id.exit_app).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this activity and those below it in the task with the same affinity, not
				// only this screen.
				finishAffinity();
			}
		});
	}
}

/*
 * About screen that inflates the game_about layout and fills the about_version text with "Version
 * " followed by the app's versionName from the package manager.
 */
package com.a1.game.vszombies;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.TextView;

import com.yzy.zombiedash.R;

public class GameAbout extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_about);
		String version = "";
		// If the package lookup fails, the catch leaves version empty, so the text reads just
		// "Version ".
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
		}
		((TextView) findViewById(R.id.about_version)).setText("Version " + version);
	}
}

// Stand-in for the maker's game-centre screens (profile, leaderboards): a plain screen naming the page
// that the "classname" extra asks for.
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GameCenterActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String page = getIntent().getStringExtra("classname");
		TextView text = new TextView(this);
		text.setText(page == null ? "GameCenter" : page.substring(page.lastIndexOf('.') + 1));
		setContentView(text);
	}
}

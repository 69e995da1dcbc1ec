/*
 * Shows a full-screen start picture for two seconds, then opens MymainGame and finishes itself, so
 * going back does not return to it.
 */
package com.a1.game.vszombies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;

import com.yzy.zombiedash.R;

public class startPicActivity extends Activity {
	CountDownTimer cdt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.start_picture);
		// onTick fires every 1000 ms and does nothing; only onFinish at 2000 ms acts.
		cdt = new CountDownTimer(2000,1000){

			@Override
			public void onFinish() {
				Intent intent = new Intent();
				intent.setClass(startPicActivity.this, MymainGame.class);
				startPicActivity.this.startActivity(intent);
				startPicActivity.this.finish();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
		};
		cdt.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onFinish from launching the game after an early destroy.
		cdt.cancel();
		super.onDestroy();
	}
}

/*
 * The promoted game is picked lazily through getFeatureGame, which onDraw, the click listener and
 * getIntent all go through. Once a game is accepted it is cached in mFeatureGame and kept for the
 * life of the view. Until then, every draw or tap asks FeatureGames again.
 */
package com.doodlemobile.gamecenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.doodlemobile.gamecenter.model.feature.FeatureGame;
import com.doodlemobile.gamecenter.model.feature.FeatureGames;

/** Promotes one feature game that is not installed: shows its name, a tap opens its market page. */
public class FeatureView extends View {
	public String mLocation;
	private FeatureGame mFeatureGame;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FeatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Makes sure the settings singleton exists, which also initialises the game-centre
		// preferences, before any feature game is looked up.
		DoodleMobileSettings.getInstance(context);
		// The location attribute is read without a namespace. A missing attribute, or null attrs,
		// gives "Game".
		String location = attrs == null ? null : attrs.getAttributeValue(null, "location");
		mLocation = location == null ? "Game" : location;
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(24);
		// Black with alpha 0xcc, so the background is translucent.
		setBackgroundColor(0xcc000000);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap does nothing while no uninstalled feature game has been found.
				if (getFeatureGame() == null)
					return;
				try {
					getContext().startActivity(getIntent());
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** Picks, once, the next feature game whose package is not installed; null when there is none. */
	public FeatureGame getFeatureGame() {
		// A rejected or missing pick is not cached, so the next call tries again.
		if (mFeatureGame == null) {
			FeatureGame game = FeatureGames.getOneFeatureGame(getContext());
			// The package name is the text after the first '=' of the market URI, up to any second
			// '='. For example, "...details?id=com.x.y" gives "com.x.y".
			if (game != null && FeatureGames.isPackageUnInstall(getContext(), game.mMarketUri.split("=")[1]))
				mFeatureGame = game;
		}
		return mFeatureGame;
	}

	public Intent getIntent() {
		// Callers must first see a non-null getFeatureGame, as the click listener does.
		return new Intent(Intent.ACTION_VIEW, Uri.parse(getFeatureGame().mMarketUri));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The name is drawn 10 px from the left, with its baseline at half the view's height.
		if (getFeatureGame() != null)
			canvas.drawText(mFeatureGame.mGameName, 10, getHeight() / 2, mPaint);
	}
}

/*
 * Bridges the game to the Doodle game center: static entry points post message codes to one shared
 * Handler instance, and handleMessage runs the matching work through the activity's runOnUiThread.
 * init must be called first, because every static method dereferences handler. A score submission
 * goes from the SUBMIT_SCORE message to _submitScore on the UI thread, then to a background
 * SubmitScoreTask calling submitScoreIntenal, and ends in onPostExecute reporting the result. The
 * score, the leaderboard flag and the in-progress flag are state shared along that path.
 */
package com.a1.game.vszombies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.FeatureView;
import com.doodlemobile.gamecenter.GameCenterActivity;
import com.doodlemobile.gamecenter.PromoteDialog;
import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.SubmitScore;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;
import com.doodlemobile.gamecenter.net.Client;
import com.yzy.zombiedash.R;

import java.util.Date;

public class DoodleHelper extends Handler {

	/**
	 * Set by submitScore or submitScoreAndOpenLeaderBoards; on success, onPostExecute opens the
	 * leaderboards instead of showing a toast.
	 */
	boolean bShowLeaderboardsAfterSubmit = false;
	private static final boolean DISABLED = false;
	static DoodleHelper handler;
	static boolean started = false;
	private static final int OPEN_LEADER_BOARDS = 1;
	private static final int SHOW_FEATURE_GAMES = 2;
	private static final int HIDE_FEATURE_GAMES = 3;
	private static final int SUBMIT_SCORE = 4;
	private static final int SHOW_FEATURE_ICON = 5;
	private static final int HIDE_FEATURE_ICON = 6;
	private static final int CHECK_POP_DIALOG = 7;
	private static final int CHECK_POP_DIALOG_OR_FEATURE_GAMES = 8;
	private static final int SHOW_FEATURE_PROMOT_DIALOG = 10;

	public static final int DIALOG_PROMOTE_DIALOG = 980002;
	Activity activity;
	/**
	 * Score read by submitScoreIntenal on the background thread; the message's arg1 is not used
	 * for this.
	 */
	public static int score = 0;
	View featureIcon;
	View featureGames;
	/**
	 * True while a submission is running, so repeated SUBMIT_SCORE messages start no second task;
	 * cleared in onPostExecute.
	 */
	private boolean isSubmitScore = false;
	private ProgressDialog mInitDialog = null;

	private SubmitScoreTask mSubmitScoreTask = null;

	private class SubmitScoreTask extends AsyncTask<Integer, String, Integer> {
		protected Integer doInBackground(Integer... arg0) {
			return submitScoreIntenal();
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Integer status) {
			if (status == APICode.SUCCESS) {
				if (bShowLeaderboardsAfterSubmit) {
					DoodleHelper.openLeaderBoards();
				} else {
					Toast
							.makeText(activity.getBaseContext(),
									"Submit Score Success.", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				// Failures are split so an unreachable network gets its own message.
				if (status == APICode.NETWORK_UNREACHABLE) {
					Toast.makeText(activity.getBaseContext(),
							"Submit Score Failed(Not Available Network)",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.getBaseContext(),
							"Submit Score Failed.", Toast.LENGTH_SHORT).show();
				}
			}
			// Dismisses the dialog shown by _submitScore and clears the guard on success or
			// failure alike, so a later submit can proceed.
			if (mInitDialog != null && mInitDialog.isShowing())
				mInitDialog.dismiss();
			isSubmitScore = false;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
	}

	public static void hideFeatureGame() {
		if (DISABLED)
			return;
		handler.sendEmptyMessage(HIDE_FEATURE_GAMES);
	}

	public static void hideFeatureIcon() {
		if (DISABLED)
			return;
		handler.sendEmptyMessage(HIDE_FEATURE_ICON);
	}

	public static void init(Activity activity) {
		if (DISABLED)
			return;
		started = true;
		// Views are built only for a new or changed activity; calling init again with the same
		// activity just sets started.
		if (handler == null || handler.activity != activity) {
			handler = new DoodleHelper();
			handler.activity = activity;
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
			handler.featureIcon = new FeatureView(inflater.getContext(), null);
			handler.featureGames = new FeatureView(inflater.getContext(), null);
			handler.featureIcon.setVisibility(View.GONE);
			handler.featureGames.setVisibility(View.GONE);
			// Both overlays start hidden: the icon is 96 by 96 at the right edge, and the games
			// strip spans the full width (-1) at 120 high along the bottom.
			activity.addContentView(handler.featureIcon, new FrameLayout.LayoutParams(96, 96, Gravity.RIGHT));
			activity.addContentView(handler.featureGames, new FrameLayout.LayoutParams(-1, 120, Gravity.BOTTOM));
		}
	}

	/**
	 * Only clears the flag; the handler, activity and added views are kept.
	 */
	public static void onStop() {
		started = false;
	}

	public static void openLeaderBoards() {
		if (DISABLED)
			return;
		handler.sendEmptyMessage(OPEN_LEADER_BOARDS);
	}

	public static void showFeatureDlg() {
		if (DISABLED)
			return;
		handler.sendEmptyMessage(SHOW_FEATURE_PROMOT_DIALOG);
	}

	public static void showFeatureGame() {
		if (DISABLED)
			return;
		handler.sendEmptyMessage(SHOW_FEATURE_GAMES);
	}

	public static void showFeatureIcon() {
		if (DISABLED)
			return;
		handler.sendEmptyMessage(SHOW_FEATURE_ICON);
	}

	public static void checkPopDialog() {
		if (DISABLED)
			return;
		handler.sendEmptyMessage(CHECK_POP_DIALOG);
	}

	public static void checkPopDialogOrFeatureGames() {
		if (DISABLED)
			return;
		handler.sendEmptyMessage(CHECK_POP_DIALOG_OR_FEATURE_GAMES);
	}

	public static void submitScore(int score) {
		if (DISABLED)
			return;
		// SUBMIT_SCORE leads to a background task that reads the static score and the flag
		// assigned below, not the arg1 value packed into the message.
		handler
				.sendMessage((handler.obtainMessage(SUBMIT_SCORE, score, 0)));
		handler.bShowLeaderboardsAfterSubmit = false;
		DoodleHelper.score = score;
	}

	public static void submitScoreAndOpenLeaderBoards(int score) {
		if (DISABLED)
			return;
		handler
				.sendMessage((handler.obtainMessage(SUBMIT_SCORE, score, 0)));
		handler.bShowLeaderboardsAfterSubmit = true;
		DoodleHelper.score = score;
	}

	private DoodleHelper() {

	}

	public void _submitScore() {
		if (DISABLED)
			return;
		if (!isSubmitScore) {
			isSubmitScore = true;
			// The progress dialog is created lazily once and reused for later submissions.
			if (mInitDialog == null) {
				mInitDialog = new ProgressDialog(activity);
				mInitDialog.setMessage(activity.getText(R.string.submitting));
			}
			mInitDialog.show();

			mSubmitScoreTask = new SubmitScoreTask();
			mSubmitScoreTask.execute();
		}
	}

	/**
	 * Each case except SHOW_FEATURE_PROMOT_DIALOG hands its work to the activity's UI thread; that
	 * case builds the dialog directly on the handler's thread.
	 */
	public void handleMessage(Message message) {
		if (DISABLED)
			return;
		switch (message.what) {
		case OPEN_LEADER_BOARDS:
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Intent intent = new Intent(activity,
							GameCenterActivity.class
);
					// The first open goes to the profile screen with request code 100001,
					// otherwise to the leaderboard with 100002; results return through the
					// activity's onActivityResult.
					if (GameCenterPrefences.getIsFirstOpen()) {
						intent.putExtra("classname",
								"com.doodlemobile.gamecenter.ProfileActivity");
						activity.startActivityForResult(intent,
								100001);
					} else {
						intent.putExtra("classname",
								"com.doodlemobile.gamecenter.LeaderBoardActivity");
						activity.startActivityForResult(intent,
								100002);
					}
				}
			});
			break;
		case SHOW_FEATURE_GAMES:
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Log.i("message", "showfeatureGame");
					featureGames.setVisibility(View.VISIBLE);
				}
			});
			break;
		case HIDE_FEATURE_GAMES:
			activity.runOnUiThread(new Runnable() {
				public void run() {
					featureGames.setVisibility(View.GONE);
				}
			});
			break;
		case SUBMIT_SCORE:
			activity.runOnUiThread(new Runnable() {
				public void run() {
					_submitScore();
				}
			});
			break;
		case SHOW_FEATURE_ICON:
			activity.runOnUiThread(new Runnable() {
				public void run() {
					featureIcon.setVisibility(View.VISIBLE);
				}
			});
			break;
		case HIDE_FEATURE_ICON:
			activity.runOnUiThread(new Runnable() {
				public void run() {
					featureIcon.setVisibility(View.GONE);
				}
			});
			break;
		case CHECK_POP_DIALOG:
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Date now = new Date();
					// When the preferences say the promote dialog is due, it is shown and the
					// current time stored, so the next check measures from this showing.
					if (GameCenterPrefences.shouldPopPromoteDialog(now
							.getTime(), false)) {
						activity.showDialog(DIALOG_PROMOTE_DIALOG);
						GameCenterPrefences.setLastPromoteDialog(now.getTime());
					}
				}
			});
			break;
		case CHECK_POP_DIALOG_OR_FEATURE_GAMES:
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Date now = new Date();
					if (GameCenterPrefences.shouldPopPromoteDialog(now
							.getTime(), false)) {
						activity.showDialog(DIALOG_PROMOTE_DIALOG);
						GameCenterPrefences.setLastPromoteDialog(now.getTime());
					} else {
						featureGames.setVisibility(View.VISIBLE);
					}
				}
			});
			break;
		case SHOW_FEATURE_PROMOT_DIALOG:
			new PromoteDialog(activity, R.style.NobackDialog).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on the AsyncTask's background thread; maps the client's result onto SUCCESS,
	 * NETWORK_UNREACHABLE or ERROR, so onPostExecute needs to check only those.
	 */
	public int submitScoreIntenal() {
		if (DISABLED)
			return 0;
		SubmitScore submitScore = new SubmitScore(activity.getBaseContext(),
				score);
		int ret = Client.connect(activity.getBaseContext(), submitScore);
		if (ret != APICode.SUCCESS) {
			if (APICode.NETWORK_UNREACHABLE == ret) {
				return APICode.NETWORK_UNREACHABLE;
			}
			return APICode.ERROR;
		}
		return APICode.SUCCESS;
	}

}

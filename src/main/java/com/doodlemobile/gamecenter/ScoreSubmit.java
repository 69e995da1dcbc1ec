/*
 * Submits a player's score to the game server on a background task and reports the outcome on the
 * UI thread. submit() stores the context and score in fields and starts a new SubmitScoreTask,
 * whose doInBackground calls submitScoreIntenal. Its onPostExecute notifies the listener, or shows
 * a toast when none is set. On success it also restores a saved Facebook session and, if that
 * session is valid, posts the score to the user's wall. isSubmitScore is true while a task runs
 * and is cleared when it finishes.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.SubmitScore;
import com.doodlemobile.gamecenter.facebook.SessionStore;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;
import com.doodlemobile.gamecenter.net.Client;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

public class ScoreSubmit {
	private Context mContext;
	private int mScore;
	private boolean mIsShowDialog = true;
	private SubmitScoreTask mSubmitScoreTask = null;
	private boolean isSubmitScore;
	private onSubmitScoreListener mSubmitScoreListener = null;
	
	/* facebook*/
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	public Facebook mFacebook = new Facebook(APP_ID);
	public AsyncFacebookRunner mAsyncRunner;
	
	private void submitScore() {
		isSubmitScore = true;
		mSubmitScoreTask = new SubmitScoreTask();
		mSubmitScoreTask.execute();
	}
	
	/**
	 * Any client result other than SUCCESS or NETWORK_UNREACHABLE becomes ERROR, so onPostExecute
	 * only has three cases to handle.
	 */
	private int submitScoreIntenal()
	{
		SubmitScore submitScoreAPI = new SubmitScore(mContext, mScore);
		
		int result = Client.connect(mContext, submitScoreAPI);
		if (result == APICode.SUCCESS) {
			return APICode.SUCCESS;
		} else if (result == APICode.NETWORK_UNREACHABLE) {
			return APICode.NETWORK_UNREACHABLE;
		} else {
			return APICode.ERROR;
		}
	}
	
	public void setOnSubmitScoreListener(onSubmitScoreListener listener) {
		mSubmitScoreListener = listener;
	}
	
	/**
	 * Each call overwrites mContext and mScore and starts another task; the wall post reads mScore
	 * when its task finishes, so a later call made before then changes the score it posts.
	 */
	public void submit(Context context, int score) {
		mContext = context;
		mScore = score;
		submitScore();
	}
	
	private class SubmitScoreTask extends AsyncTask<Integer, String, Integer> {

		@Override
		protected Integer doInBackground(Integer... arg0) {
			
			return submitScoreIntenal();
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			if (result == APICode.SUCCESS) {
				if (mSubmitScoreListener != null) {
					mSubmitScoreListener.onSuccess();
				}
				mAsyncRunner = new  AsyncFacebookRunner (mFacebook);
				
				SessionStore.restore(mFacebook, mContext.getApplicationContext());
				if(mFacebook.isSessionValid()){
					new PostMessageOnWall(mAsyncRunner, mFacebook.getAccessToken(),GameCenterPrefences.getImageuri(),GameCenterPrefences.getGameName()+" (Free Download From Android Market)","I set a new score record: "+mScore+"! Join with me!",GameCenterPrefences.getMarketuri()).post();
				}
			} else if (result == APICode.NETWORK_UNREACHABLE) {
				if (mSubmitScoreListener != null) {
					mSubmitScoreListener.onFailed(APICode.NETWORK_UNREACHABLE);
				} else {
					Toast.makeText(mContext, "Submit Score Failed(Not Available Network)", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (mSubmitScoreListener != null) {
					mSubmitScoreListener.onFailed(APICode.ERROR);
				} else {
					Toast.makeText(mContext, "Submit Score Failed.", Toast.LENGTH_SHORT).show();
				}
			}
			isSubmitScore = false;
		}
		
		@Override
		public void onPreExecute() {
		}
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
		
	}
	
	public interface onSubmitScoreListener{
		public void onSuccess();
		public void onFailed(int errorCode);
	} 
}

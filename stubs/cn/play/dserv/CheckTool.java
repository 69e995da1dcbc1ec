// Stand-in for the channel SDK's CheckTool: "more games" opens a market search for the publisher.
package cn.play.dserv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class CheckTool {
	public static void more(Activity activity) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:DoodleMobile")));
		} catch (ActivityNotFoundException e) {
			Log.w("CheckTool", "no market to show more games");
		}
	}
}

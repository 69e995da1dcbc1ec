/*
 * Checks the session calls against a GameCenterServer. QueryIDTask.queryID stores the user id,
 * facebook id and head-icon timestamp from the answer. ChangeUserHeadIcon uploads the icon bytes
 * and sends the saved facebook id. With no network or with a bad path, the calls return
 * NETWORK_UNREACHABLE or ERROR and store nothing.
 */
package com.doodlemobile.gamecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.ChangeUserHeadIcon;
import com.doodlemobile.gamecenter.api.ConnectAPI;
import com.doodlemobile.gamecenter.model.DataCenter;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;
import com.doodlemobile.gamecenter.net.Client;
import com.doodlemobile.gamecenter.server.GameCenterServer;

import org.json.simple.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
	GameCenterServer server;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		server = new GameCenterServer().start();
		ConnectAPI.URL_PRE = server.url();
		// Calls DoodleMobileSettings.getInstance(app) before each test, ahead of any request.
		DoodleMobileSettings.getInstance(app);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** A user the server knows from elsewhere, with a facebook id and a head icon. */
	@SuppressWarnings("unchecked")
	JSONObject knownUser() {
		JSONObject user = new JSONObject();
		user.put("facebook-id", "fb7");
		user.put("user-headicon-timestamp", 55L);
		server.users.put("7", user);
		GameCenterPrefences.setUserID("7");
		return user;
	}

	@Test
	public void startSessionStoresWhatTheAnswerCarries() {
		knownUser();
		// The cast unboxes the result so it is compared with APICode.SUCCESS as a number.
		assertEquals(APICode.SUCCESS, (int) new QueryIDTask().queryID(app));
		assertEquals("7", GameCenterPrefences.getUserID());
		assertEquals("fb7", GameCenterPrefences.getFacebookID());
		assertEquals(55L, DataCenter.getHeadIconTimeStamp());
	}

	@Test
	public void changeHeadIconSendsTheIconAndKeepsTheAnswer() {
		JSONObject user = knownUser();
		// (byte) 200 is -56. A byte outside 0..127 shows the bytes arrive unchanged.
		byte[] icon = { 1, 2, 3, (byte) 200 };
		assertEquals(APICode.SUCCESS, Client.connect(app, new ChangeUserHeadIcon(app, icon)));
		assertArrayEquals(icon, server.headIcons.get("7"));
		// The locally stored timestamp matches the one the server's user holds after the upload.
		assertEquals(user.get("user-headicon-timestamp"), DataCenter.getHeadIconTimeStamp());
		assertEquals("fb7", GameCenterPrefences.getFacebookID());
		// A changed local facebook id goes out with the next upload and is written into the
		// server's user.
		GameCenterPrefences.setFacebookID("fb9");
		assertEquals(APICode.SUCCESS, Client.connect(app, new ChangeUserHeadIcon(app, icon)));
		assertEquals("fb9", user.get("facebook-id"));
	}

	@Test
	public void noNetworkOrABadAnswerFailsAndStoresNothing() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// With no active network, queryID returns NETWORK_UNREACHABLE and the server gets no user.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(APICode.NETWORK_UNREACHABLE, (int) new QueryIDTask().queryID(app));
		assertEquals(0, server.users.size());
		ConnectAPI.URL_PRE = server.url() + "nothing/";
		// With the network back but a path the server does not serve, queryID returns ERROR and no
		// user id is saved.
		shadowOf(cm).setActiveNetworkInfo(net);
		assertEquals(APICode.ERROR, (int) new QueryIDTask().queryID(app));
		assertEquals(null, GameCenterPrefences.getUserID());
	}
}

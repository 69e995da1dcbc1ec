// The start command (start.sh): runs the app in Robolectric and reads typed commands, one a line,
// from standard input or from the file named by -Dcommands.
package com.a1.game.vszombies;

import com.doodlemobile.gamecenter.api.ConnectAPI;
import com.doodlemobile.gamecenter.server.GameCenterServer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void run() throws Exception {
		GameCenterServer server = new GameCenterServer().start();
		ConnectAPI.URL_PRE = server.url();
		String file = System.getProperty("commands", "");
		try (BufferedReader in = new BufferedReader(file.isEmpty() ? new InputStreamReader(System.in) : new FileReader(file))) {
			Host host = Host.launch();
			System.out.print(host.show());
			for (String line; (line = in.readLine()) != null;) {
				System.out.println("> " + line);
				System.out.print(host.command(line));
			}
		} finally {
			server.stop();
		}
	}
}

/*
 * Checks how the camera follows an actor. It leads the actor by a quarter of the scene width, a
 * lookAt point replaces following, bounds clamp each axis, and focusing null stops following.
 */
package com.a1.game.act;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActCameraTest {
	@Test
	public void focusActorLooksAQuarterSceneAheadAndLookAtTakesOver() {
		ActScene scene = new ActScene(null);
		scene.setSize(800, 480);
		ActCamera camera = new ActCamera(null, scene);
		scene.setCamera(camera);
		Actor actor = new Actor(null, null);
		actor.setPosition(100, 50);
		camera.focusActor(actor);
		// In an 800-wide scene, x is 100 + 800/4 = 300, while y equals the actor's 50.
		assertEquals(300f, camera.getX(), 0);
		assertEquals(50f, camera.getY(), 0);
		camera.lookAt(10f, 20f);
		// The lookAt point takes effect through scene.update, because the camera was set on the
		// scene.
		scene.update(33);
		assertEquals(10f, camera.getX(), 0);
		assertEquals(20f, camera.getY(), 0);
	}

	@Test
	public void followingClampsToEachBoundUntilLookAtOrNullActor() {
		ActScene scene = new ActScene(null);
		scene.setSize(800, 480);
		ActCamera camera = new ActCamera(null, scene);
		camera.setBound(0, 1000, -100, 300);
		Actor actor = new Actor(null, null);
		actor.setPosition(-500, -200);
		camera.focusActor(actor);
		// -500 + 200 = -300 is clamped to the left bound 0, and y -200 to the lower bound -100.
		assertCamera(camera, 0, -100);
		actor.setPosition(2000, 900);
		camera.update(33);
		// 2000 + 200 = 2200 clamps to 1000, and 900 clamps to 300.
		assertCamera(camera, 1000, 300);
		actor.setPosition(400, 100);
		camera.update(33);
		// Inside the bounds, x is 400 + 200 = 600 and y is 100.
		assertCamera(camera, 600, 100);
		camera.lookAt(5, 6);
		camera.update(33);
		assertCamera(camera, 5, 6);
		camera.focusActor(actor);
		// After focusing null, the camera stays at 600, 100 even though the actor moves.
		camera.focusActor(null);
		actor.setPosition(0, 0);
		camera.update(33);
		assertCamera(camera, 600, 100);
	}

	private static void assertCamera(ActCamera camera, float x, float y) {
		assertEquals(x, camera.getX(), 0);
		assertEquals(y, camera.getY(), 0);
	}
}

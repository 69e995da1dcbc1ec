/*
 * Updates flash effect actors each frame. The two disappear flashes are pinned to the player's x
 * and the camera's y, and while frame 1 or 3 is shown they switch the map's switch_layer to
 * background 0 and start its fade-in. The robot flash sits at the player's x and the camera's y
 * minus 70. Any other action gets only the base update.
 */
package com.a1.game.vszombies.actorclass;

import android.util.AttributeSet;

import com.a1.game.act.ActBackgroundLayer;
import com.a1.game.act.Actor;
import com.a1.game.act.ActorClass;
import com.a1.game.vszombies.ImpScene;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.yzy.zombiedash.R;

public class FlashClass extends ActorClass {
	ImpScene scene;
	public FlashClass(IContext context, Animation animation, int defaultAct,
			int flag, ImpScene scene) {
		super(context, animation, defaultAct, flag);		
		this.scene = scene; 
	}
	
	public FlashClass(IContext context, AttributeSet as, ImpScene scene) {
		super(context, as);		
		this.scene = scene;
	}
	
	public void updateActor(Actor actor, long delta)
	{
		super.updateActor(actor, delta);
		switch(actor.getAction())
		{
		case R.id.flash_disappear:
		case R.id.flash_disappear_1:
			actor.setPosition(scene.getPlayerX(), scene.getCamera().getY());
			if(actor.getFrameId() == 3 || actor.getFrameId() == 1){
				scene.getMap().switch_layer.switchBackground(0);
				scene.getMap().switch_layer.startAppear(ActBackgroundLayer.APPEAR_FADEIN);
			}
			break;
		case R.id.flash_robot:
			actor.setPosition(scene.getPlayerX(), scene.getCamera().getY() - 70);
			break;
		}
	}	
}

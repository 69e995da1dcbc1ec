/*
 * Lays out the level's ground as rows of pooled tile actors whose sprites follow scene.mRoadType,
 * backs each row with one static body, and scatters zombies, blocks, fires, item boxes and coin
 * patterns along it. initRoad has to run first, since getRoad and the zombie methods use the pool
 * fields it creates. Each createRoad variant writes scene.road_x, the x just past its last tile,
 * and zeroes a scene.props slot once that slot's item box has been placed.
 */
package com.a1.game.vszombies;

import com.a1.game.act.Actor;
import com.a1.game.vszombies.actorclass.BridgeClass;
import com.a1.game.vszombies.actorclass.BubbleClass;
import com.a1.game.vszombies.actorclass.RoadClass;
import com.a1.game.vszombies.actorclass.SnowRoadClass;
import com.a1.game.vszombies.actorclass.WaterRoadClass;
import com.a1.game.vszombies.actorclass.ZombieClass;
import com.badlogic.gdx.physics.box2d.Body;
import com.doodlemobile.basket.graphics.Animation;
import com.yzy.zombiedash.R;

public class RoadManager {
	/**
	 * Road type codes, matched against scene.mRoadType to pick the tile pool, tile sprites and
	 * zombie kind, and against the roadType argument for block and decoration sprites.
	 */
	public static final int BRIDGE 		= 10000;
	public static final int ROAD 		= 10001;
	public static final int SNOWROAD 	= 10002;
	public static final int WATERROAD	= 10003;
	
	public static final int ARROW 	= 90001;
	public static final int DIAMOND = 90002;
	public static final int TRIGLE 	= 90003;
	public static final int VV 		= 90004;
	public static final int LINE	= 90005;
	
	BridgeClass  		mBridgeClass;
	RoadClass 	 		mRoadClass;
	SnowRoadClass 		mSnowRoadClass;
	WaterRoadClass 		mWaterRoadClass;
	ZombieClass 		mZombieClass;
	boolean hasInited;
	ImpScene scene;
	
	public RoadManager(ImpScene iScene){
		scene = iScene;
	}
	/**
	 * Picks the tile pool for the current scene.mRoadType; any other value returns null.
	 */
	public Actor getRoad(){
		Actor actor = null;
		switch(scene.mRoadType){
		case BRIDGE:
			actor = mBridgeClass.obtainPoolItem();
			break;
		case ROAD:
			actor = mRoadClass.obtainPoolItem();
			break;
		case SNOWROAD:
			actor = mSnowRoadClass.obtainPoolItem();
			break;
		case WATERROAD:
			actor = mWaterRoadClass.obtainPoolItem();
			break;
		}
		return actor;
	}
	/**
	 * type picks the sprite within the current road set: 0 to 4 give the numbered tiles 1 to 5 and
	 * 5 the corner. In the builders below, 0 starts a row, 3 fills a flat row, 2 a lower row and 1
	 * an upper row, 4 ends a row and 5 is the step up. Any other type, or an unknown road type,
	 * leaves the action unchanged.
	 */
	public void changeRoad(Actor actor, int type){
		switch(scene.mRoadType){
		case BRIDGE:
			switch(type){
			case 0:
				actor.changeAction(R.id.bridge_1);
				break;
			case 1:
				actor.changeAction(R.id.bridge_2);
				break;
			case 2:
				actor.changeAction(R.id.bridge_3);
				break;
			case 3:
				actor.changeAction(R.id.bridge_4);
				break;
			case 4:
				actor.changeAction(R.id.bridge_5);
				break;
			case 5:
				actor.changeAction(R.id.bridge_corner);
				break;
			}
			break;
		case ROAD:
			switch(type){
			case 0:
				actor.changeAction(R.id.road_1);
				break;
			case 1:
				actor.changeAction(R.id.road_2);
				break;
			case 2:
				actor.changeAction(R.id.road_3);
				break;
			case 3:
				actor.changeAction(R.id.road_4);
				break;
			case 4:
				actor.changeAction(R.id.road_5);
				break;
			case 5:
				actor.changeAction(R.id.road_corner);
				break;
			}
			break;
		case SNOWROAD:
			switch(type){
			case 0:
				actor.changeAction(R.id.snowroad_1);
				break;
			case 1:
				actor.changeAction(R.id.snowroad_2);
				break;
			case 2:
				actor.changeAction(R.id.snowroad_3);
				break;
			case 3:
				actor.changeAction(R.id.snowroad_4);
				break;
			case 4:
				actor.changeAction(R.id.snowroad_5);
				break;
			case 5:
				actor.changeAction(R.id.snowroad_corner);
				break;
			}
			break;
		case WATERROAD:
			switch(type){
			case 0:
				actor.changeAction(R.id.waterroad_1);
				break;
			case 1:
				actor.changeAction(R.id.waterroad_2);
				break;
			case 2:
				actor.changeAction(R.id.waterroad_3);
				break;
			case 3:
				actor.changeAction(R.id.waterroad_4);
				break;
			case 4:
				actor.changeAction(R.id.waterroad_5);
				break;
			case 5:
				actor.changeAction(R.id.waterroad_corner);
				break;
			}
			break;
		}
	}
	/**
	 * Builds a flat row of nLen+2 tiles: a start tile, nLen middle tiles and an end tile. Example
	 * with nLen 3 and x 2000: tiles at 2000, 2148, 2296 and 2444, the end at 2592, and road_x
	 * becomes 2740.
	 */
	public boolean createRoad(int nLen, float x,float y, int roadType){
		// Kept because the loop counts nLen down to zero.
		int nTmpLen = nLen+2;
		Actor temp = getRoad();
    	changeRoad(temp, 0);
    	temp.setPosition(x, y);  
    	temp.isUse = true;
    	temp.bActive = false;
    	
    	// each road tile is 148 wide
    	float nNextX = x + 148;
    	while(nLen > 0){
    		temp = getRoad();      	
    		changeRoad(temp, 3);
    		temp.setPosition(nNextX, y);
    		temp.isUse = true;
    		temp.bActive = false;
    		nLen--;
    		nNextX += 148;
    	}
    	
		temp = getRoad(); 
		changeRoad(temp, 4);
		temp.setPosition(nNextX, y);
		temp.isUse = true;
		temp.bActive = false;
		// Only the end tile gets category bits 2, and it is the actor handed to addStaticBody for
		// the whole row.
		temp.categoryBits = 2;
		
		scene.road_x = nNextX+148;
		
    	// The body is measured back from the end tile: with 5 tiles and the end at 2592, it is
    	// given x 2592-300=2292 and width 375.
    	scene.addStaticBody(temp, temp.getX()-75*(nTmpLen-1), temp.getY(), nTmpLen*75, 110);
    	
    	// Only rows longer than 4 tiles that start past x 2000 get a decoration, a wire on bridges
    	// and a tree otherwise, plus up to scene_cnt+2 zombies, because createZombies places one
    	// more than its count.
    	if(nTmpLen>4&&x>2000){
	    	Actor decoration = scene.mBubbleClass.obtainPoolItem(BubbleClass.ITEM_TREE);
	    	decoration.setPosition(x+770, y-10);
	    	if(roadType == BRIDGE){
	    		decoration.changeAction(R.id.item_rwire);
	    	}else{
	    		decoration.changeAction(R.id.item_rtree);
	    	}
	    	
	    	createZombies(scene.scene_cnt+1, x+30, x-10+(nTmpLen-2)*140, y-100);
    	}
    	
    	// Slot 0 of scene.props times 20 is a target x; if it lies within this row, a box is
    	// placed and the slot zeroed, after which only rows starting at x 0 or less can match it.
    	// Example: props[0] 140 gives 2800, inside a row from 2000 to 2740+150.
    	if(isCreateProps(x, x+nTmpLen*148, y, scene.props[0]*20)){
    		scene.props[0] = 0;
    		// Long rows put the box 200 past their start; short ones put it at x+nTmpLen*148, one
    		// tile past the end tile.
    		if(nTmpLen>4){
			    scene.createItem(x+200, y-290, R.id.item_box);
			}
			else	
			scene.createItem(x+nTmpLen*148, y-300, R.id.item_box);
    	}
    	if(isCreateProps(x, x+nTmpLen*148, y, scene.props[1]*20)){
	    	scene.props[1] = 0;
			 if(nTmpLen>4){
				scene.createItem(x+200, y-290, R.id.item_box);
			}else
				scene.createItem(x+nTmpLen*148, y-300, R.id.item_box);
    	}
    	
    	// Hazards are spread over the middle tiles only, so the count leaves out the start and end
    	// tiles.
    	createRandomBlock(nTmpLen - 2, x, y, roadType);
    	
    	return true;
	}
	/**
	 * Builds a two-level row: createRoad_s lays nbutton+2 lower tiles, then come a corner at y+58
	 * and nSum-nbutton upper tiles plus an end tile at y+98. Example with nSum 6, nbutton 2 and x
	 * 2000: lower tiles 2000 to 2444, corner at 2592, upper tiles 2740 to 3184, end at 3332,
	 * road_x 3480.
	 */
	public boolean createRoad(int nSum,float x,float y, int nbutton, int roadType){
		int nTmpLen = nbutton+2;
    	createRoad_s(nbutton, x, y, roadType);
		x += nTmpLen*148;
		// Counts the corner, the upper middle tiles and the end tile; 6 in the example.
		int nLen = nSum - nbutton + 2;
		float nRoadY = y + 58;
		Actor temp = getRoad(); 
		
		changeRoad(temp, 5);
    	
    	temp.setPosition(x, nRoadY);  
    	temp.isUse = true;
    	temp.bActive = false;
    	
    	nRoadY += 40;
    	nTmpLen = nSum - nbutton;
    	float nNextX = x + 148;
    	while(nTmpLen > 0){
    		temp = getRoad();      			
    		changeRoad(temp, 1);
    		temp.setPosition(nNextX, nRoadY);
    		temp.isUse = true;
    		temp.bActive = false;
    		nTmpLen--;
    		nNextX += 148;
    	}
    	if(nTmpLen > 0) return false;

    	temp = getRoad(); 
		changeRoad(temp, 4);
		temp.setPosition(nNextX, nRoadY);		
    	temp.isUse = true;
    	temp.bActive = false;
    	temp.categoryBits = 2;
		// Overwrites the road_x set by createRoad_s, so the next row follows the upper run.
		scene.road_x = nNextX+148;
		
    	// This body covers the upper run only; createRoad_s gave the lower run its own.
    	scene.addStaticBody(temp, temp.getX()-75*(nLen-1), temp.getY(), nLen*75, 110);
    	
    	if(nLen>4){
    		createZombies(scene.scene_cnt+1, x+30, x-10+(nLen-2)*140, y-100);
    	}
    	
    	// Passing y+100 makes every row-relative hazard 100 greater in y than in the flat builder;
    	// blocks land at y instead of y-100.
    	createRandomBlock(nLen - 2, x, y+100, roadType);
    	
    	if(isCreateProps(x, x+nLen*148, y, scene.props[0]*20)){
    		scene.props[0] = 0;
    		// x already points at the corner here, so the box sits nbutton+2 tiles past it:
    		// 2592+592=3184 in the example.
    		scene.createItem(x+(nbutton+2)*148, y-190, R.id.item_box);
    	}
    	if(isCreateProps(x, x+nLen*148, y, scene.props[1]*20)){
	    	scene.props[1] = 0;
	    	scene.createItem(x+(nbutton+2)*148, y-190, R.id.item_box);
    	}
    	
    	return true;
	}
	/**
	 * Lays a start tile and nbutton+1 lower tiles, nbutton+2 in all, because the loop still runs
	 * when nbutton reaches 0. road_x takes nNextX with no further 148, since nNextX already points
	 * one slot past the last tile. Zombies are added whatever the length.
	 */
	public boolean createRoad_s(int nbutton, float x,float y, int roadType){
		int nSum = nbutton+2;
		Actor temp = getRoad();
    	changeRoad(temp, 0);
    	temp.setPosition(x, y);
    	temp.isUse = true;
    	temp.bActive = false;
    	
    	float nNextX = x + 148;
    	while(nbutton >= 0){
    		temp = getRoad();      
    		changeRoad(temp, 2);
    		temp.setPosition(nNextX, y);
    		temp.isUse = true;
    		temp.bActive = false;
    		nbutton--;
    		nNextX += 148;
    	}
    	scene.road_x = nNextX;
    	scene.addStaticBody(temp, temp.getX()-75*(nSum-1), temp.getY(), nSum*75, 110);
    	createZombies(scene.scene_cnt+1, x+30, x-10+(nSum-2)*140, y-100);
    	return true;
	}

	/**
	 * Any x outside 1000..LIMITED_ROAD spawns nothing. The zombie kind follows the road type. Type 1
	 * gives an idle actor; snow and water roads use the monster sprite.
	 */
	public void createZombie(float x, float y, int type) {
		int nDirection = (int)(Math.random()*2);
		if(x>ImpScene.LIMITED_ROAD)return;
		if(x<1000)return;
		Actor actor = null;
		switch(scene.mRoadType){
		case BRIDGE:
			actor = mZombieClass.createZombie(x, y, ZombieClass.ZOMBIE_4);
			break;
		case ROAD:
			actor = mZombieClass.createZombie(x, y, ZombieClass.ZOMBIE_2);
			break;
		case SNOWROAD:
			actor = mZombieClass.createZombie(x, y, ZombieClass.ZOMBIE_1);
			break;
		case WATERROAD:
			actor = mZombieClass.createZombie(x, y, ZombieClass.ZOMBIE_3);
			break;
		}
		int nUnused = (int)(Math.random()*2);
		actor.setBound(-10, 10, -30, 30);
		actor.isAlive = true;
		// Direction 1 negates sx; direction is stored either way, and each value has an even
		// chance.
		if(nDirection == 1){
			actor.sx = -1.0f * actor.sx;
		}
		actor.direction = nDirection;
		if(type == 1){
			if(scene.mRoadType != SNOWROAD && scene.mRoadType != WATERROAD){
				actor.changeAction(R.id.zombie_none);
			}else{
				actor.changeAction(R.id.monster_none);
			}
		}else{
			// Any type other than 1 hands the actor to createRandomZombie along with the road
			// type.
			mZombieClass.createRandomZombie(actor, scene.mRoadType);
		}
	}

	/**
	 * Same as the three-argument version, except direction is always 0, sx is left alone and
	 * isFloat comes from the caller.
	 */
	public void createZombie(float x, float y, int type, boolean isFloat) {
		if(x>ImpScene.LIMITED_ROAD)return;
		if(x<1000)return;
		Actor actor = null;
		switch(scene.mRoadType){
		case BRIDGE:
			actor = mZombieClass.createZombie(x, y, ZombieClass.ZOMBIE_4);
			break;
		case ROAD:
			actor = mZombieClass.createZombie(x, y, ZombieClass.ZOMBIE_2);
			break;
		case SNOWROAD:
			actor = mZombieClass.createZombie(x, y, ZombieClass.ZOMBIE_1);
			break;
		case WATERROAD:
			actor = mZombieClass.createZombie(x, y, ZombieClass.ZOMBIE_3);
			break;
		}
		int nUnused = (int)(2*Math.random());
		actor.setBound(-10, 10, -30, 30);
		actor.isAlive = true;
		actor.direction = 0;
		actor.isFloat = isFloat;
		if(type == 1){
			if(scene.mRoadType != SNOWROAD && scene.mRoadType != WATERROAD){
				actor.changeAction(R.id.zombie_none);
			}else{
				actor.changeAction(R.id.monster_none);
			}
		}else{
			mZombieClass.createRandomZombie(actor, scene.mRoadType);
		}
	}

	/**
	 * Places nSum+1 zombies, the first at nStartX. Each next one shifts by
	 * (int)(nEndX-nStartX)/nSum, an integer division. Example: start 1030, end 1410, nSum 2 gives
	 * a shift of 190.
	 */
	public void createZombies(int nSum, float nStartX, float nEndX, float y) {
		// With nSum 0, the int division below would throw ArithmeticException; negative counts
		// place nothing.
		if(nSum <= 0) return;
		float nStep = (int)(nEndX - nStartX) / nSum;
		for(int n = nSum + 1; n > 0; n--){
			// Each zombie draws type 0 or 1, so on average half get the idle sprite.
			createZombie(nStartX, y, (int)(2*Math.random()));
			nStartX += nStep;
		}
	}

	/**
	 * Returns x plus a random whole multiple of (y-x)/n, so y is an upper bound that is never
	 * reached. Example: x 0, y 100 and n 4 give 0, 25, 50 or 75.
	 */
	public float getRandomX(float x,float y, int n){
		return ((y - x)/n*(int)(Math.random()*n) + x);
	}
	
	/**
	 * nSum is the middle tile count; with fewer than 4, nothing is placed. Slots fall on every
	 * third tile from tile 3 up to but not including nSum, so nSum 8 gives tiles 3 and 6.
	 */
	public void createRandomBlock(int nSum,float x,float y, int roadType) {
		if(nSum < 4) return;
		for(int tmp = 3; tmp < nSum; tmp+=3){
			// Only rolls 0 to 9 place anything, so each slot has a 10 in 26-2*scene_cnt chance: 10
			// in 26 at scene_cnt 0 and 10 in 20 at 3. Rolls 0, 4 and 6 place a fire offset from
			// the camera's y, 5 and 7 a single fire at y-250, 1 and 8 a linked pair, and 2, 3 and
			// 9 two blocks.
			switch((int)(Math.random()*(26.0f-scene.scene_cnt*2))){
	        case 1:
	            createFires(x + tmp *148, y-150);
	        	break;
	        case 0:
	            createFire(x + tmp *148 , scene.getCamera().getY() - 145, 0.1f, true);
	        	break;
	        case 2:
	        	createBlock(x + tmp *148, y-100,2, roadType);
	        	break;
	        case 3:
	        	createBlock(x + tmp *148, y-100,2, roadType);
	        	break;
	        case 4:  
	            createFire(x + tmp *148 , scene.getCamera().getY() - 185, 0.1f, true);
	        	break;
	        case 5:
	            createFire(x + tmp *148, y-250, 1.3f, false);
	        	break;
	        case 6:
	            createFire(x + tmp *148 , scene.getCamera().getY() - 185, 0.1f, true);
	        	break;
	        case 7:
	            createFire(x + tmp *148 , y-250, 1.5f, true);
	        	break;
	        case 8:
	            createFires(x + tmp *148, y-150);
	        	break;
	        case 9:
	        	createBlock(x + tmp *148, y-100,2, roadType);
	        	break;
	    	}
		}
    }
	
	/**
	 * Repeats one random pattern nLine times, moving x by nGap before each copy, so the first copy
	 * sits at x+nGap. MODE_NORMAL uses fewer copies.
	 */
	public void createRandomGold(float x,float y, int nSum) {
		
		int nGap = 0;
		int nLine;
		int[][] pattern = null;
		// Normal mode lays one copy and other modes four; the diamond overrides this with 3 or 6.
		if(scene.mGameMode == ImpScene.MODE_NORMAL) nLine = 1; else nLine = 4;
		// The 20 values mod 5 give each of the five patterns an equal 4-in-20 chance.
		switch((int)(20*Math.random()) % 5){
		case 0:
			pattern = line;
			nGap = 140;
			break;
		case 1:
			pattern = diamond;
			nGap = 120;
			if(scene.mGameMode == ImpScene.MODE_NORMAL) nLine = 3; else nLine = 6;
			break;
		case 2:
			pattern = arrow;
			nGap = 110;
			break;
		case 3:
			pattern = heart;
			nGap = 150;
			break;
		case 4:
			pattern = circle;
			nGap = 140;
			break;
		}
		if(pattern == null) return;
		for (int n = 0; n < nLine; n++) {
			x += nGap;
			y += 0;
			for (int tmp = 0; tmp < pattern.length; tmp++) {
				Actor actor = scene.mGoldcoinClass.obtainPoolItem();
				actor.setPosition(pattern[tmp][0] + x , pattern[tmp][1] + y );
				actor.bActive = false;
				actor.isSensor = true;
				actor.categoryBits = 18;
        		actor.maskBits = 16;
				actor.changeAction(R.id.goldcoin);
				scene.addStaticBody(actor, actor.getX(),actor.getY(), 6, 6);
			}
		}
		
	}
	/**
	 * Coin offsets from a copy's origin, spaced 27 apart; arrow also feeds createArrowGold and
	 * diamond feeds createDiamondGold.
	 */
	int arrow[][] = {{54, 0},{81, 0}, 
			{27, -27},{54, -27}, {27, 27}, {54, 27},
			{0, -54}, {27, -54},{0, 54}, {27, 54}};
	int diamond[][] = {{0, 0}, {27, -27}, {27, 27},{27, 0},{54, 0}};
	int heart[][] = {{0, 0}, {27, 0},{54, 0},{81, 0},{108, 0},
			{27, 27},{54, 27},{81, 27},
			{54, 54},{27, -27},{81, -27}};
	int circle[][] = {{0, 0},{0, 27},
								{27, -27},{54, -27},
								{27, 54},{54, 54},
								{81, 0},{81, 27}};
	int line[][] = {{0, 0}, {27, 0},{54, 0},{81, 0},
								{0, 27}, {27, 27},{54, 27},{81, 27}};
	int rectagle[][] = {{0, 0},{30, 0},{60, 0},{90, 0}, 
			{0, -30},{30, -30},{60, -30},{90, -30}, 
			{0, -60},{30, -60},{60, -60},{90, -60},
			{0, -90},{30, -90},{60, -90},{90, -90}};

	
	/**
	 * Each pool is built only while its field is null, so pools kept across clearAll are reused
	 * rather than loaded again. ZombieClass receives both the zombie and the monster animations.
	 */
	public void initRoad(){
		if(!hasInited){
			hasInited = true;
			if(mZombieClass == null)
				mZombieClass = new ZombieClass(scene.getContext(), Animation.loadResource(scene.getContext(), R.drawable.zombie_animation), 0, 8
						,Animation.loadResource(scene.getContext(), R.drawable.monster_animation), scene);	
			if(mBridgeClass == null)
				mBridgeClass = new BridgeClass(scene.getContext(), Animation.loadResource(scene.getContext(), R.drawable.bridge_animation), 0, 8, scene);	
			if(mRoadClass == null)
				mRoadClass = new RoadClass(scene.getContext(), Animation.loadResource(scene.getContext(), R.drawable.road_animation), 0, 8, scene);	
			
			if(mSnowRoadClass == null)
				mSnowRoadClass = new SnowRoadClass(scene.getContext(), Animation.loadResource(scene.getContext(), R.drawable.snowroad_animation), 0, 8, scene);	
			if(mWaterRoadClass == null)
				mWaterRoadClass = new WaterRoadClass(scene.getContext(), Animation.loadResource(scene.getContext(), R.drawable.waterroad_animation), 0, 8, scene);	
		}
		
	}
	public void clearAll(){
		hasInited = false;
	}
	
	public void resetAll(){
		
	}

	/**
	 * Places nLen blocks 55 apart starting at x. Only the first x is range-checked, so x 1200 with
	 * nLen 2 gives blocks at 1200 and 1255. Bridges and snow roads use item_block; any other type
	 * uses item_block_2.
	 */
	public void createBlock(float x,float y,int nLen, int type) {
		if(x>ImpScene.LIMITED_ROAD)return;	
		if(x<1000)return;	
		while(nLen>0){
			Actor actor = scene.mBlockClass.obtainPoolItem();
			actor.setPosition(x, y);
			actor.bActive = false;
			actor.isSensor = true;
			actor.categoryBits = 18;
    		actor.maskBits = 24;    		
			if(type == BRIDGE|| type == SNOWROAD)
				actor.changeAction(R.id.item_block);
			else{
				actor.changeAction(R.id.item_block_2);
			}
			x+=55;    		
			nLen--;
			scene.addStaticBody(actor, actor.getX(),actor.getY(), 20, 55);
		}
   }
	
	/**
	 * Places a linked pair of fires: a lit one at y with duration 80 and an unlit one at y-130
	 * with duration 0. Each body is read only after addDynamicBody, is skipped if null and is
	 * turned to an angle of 5 radians; setBoundActor ties each actor to the other.
	 */
	public void createFires(float x,float y) {
		Actor actor1 = scene.mBlockClass.obtainPoolItem();
		Actor actor2 = scene.mBlockClass.obtainPoolItem();
		
		if(x>ImpScene.LIMITED_ROAD)return;	
		if(x<1000)return;
		
		actor1.setBound(-23, -23, -60, 60);
		actor1.isSensor = true;
		actor1.bActive = false;
		actor1.isRotated= false;
		actor1.isFloat = true;
		actor1.categoryBits = 18;
		actor1.maskBits = 16;
		

		actor1.setPosition(x,y);

		actor2.setBound(-23, -23, -60, 60);
		actor2.isSensor = true;
		actor2.bActive = false;
		actor2.isRotated= false;
		actor2.isFloat = true;
		actor2.categoryBits = 18;
		actor2.maskBits = 16;
		actor2.setPosition(x,y-130);	
		
		actor1.changeAction(R.id.item_fire);
		actor2.changeAction(R.id.item_fire_off);
		actor2.duration = 0;	
		actor1.duration = 80;	
		scene.addDynamicBody(actor1);
		Body body = actor1.getBodyData();
		if(body!=null){
			body.setTransform(body.getPosition(), 5);
		}
		actor1.setBoundActor(actor2);
		scene.addDynamicBody(actor2);
		body = actor2.getBodyData();
		if(body!=null){
			body.setTransform(body.getPosition(), 5);
		}
		actor2.setBoundActor(actor1);    			
   }
	
	/**
	 * Unlike createFires, this sets duration -1, takes isRotated from the caller and applies
	 * rotate as the Box2D body angle in radians.
	 */
	public void createFire(float x, float y, float rotate, boolean  rotated) {
		if(x>ImpScene.LIMITED_ROAD)return;	
		if(x<1000)return;	
		Actor actor = scene.mBlockClass.obtainPoolItem();
		actor.setPosition(x, y);
		actor.changeAction(R.id.item_fire);
		actor.setBound(-23, -23, -60, 60);
		actor.isSensor = true;
		actor.bActive = false;
		actor.isRotated= rotated;
		actor.isFloat = true;
		actor.categoryBits = 18;
		actor.maskBits = 16;
		actor.duration = -1;	
		scene.addDynamicBody(actor);
		Body body = actor.getBodyData();
		body.setTransform(body.getPosition(),rotate);
   }
	
	// true when nProps lies between nStartX and nEndX + 150
	boolean isCreateProps(float nStartX, float nEndX, float y, float nProps){
		// Example: start 2000, end 2740 and nProps 2800 pass because 2800 is at most 2890; nProps
		// 1999 fails.
		if(nStartX>nProps) {

		}else if(nEndX+150<nProps){
			
		}else{
			return true;
		}
		return false;
   }
	
	public void createArrowGold(float x,float y){
    	// Adds 60 to y, then lays one arrow copy with the same coin settings as createRandomGold.
    	y += 60;
    	for(int tmp = 0; tmp<arrow.length; tmp++){
			Actor actor = scene.mGoldcoinClass.obtainPoolItem();
			actor.setPosition(arrow[tmp][0] + x, arrow[tmp][1] + y);
			actor.bActive = false;
			actor.isSensor = true;
			actor.categoryBits = 18;
    		actor.maskBits = 16;
			actor.changeAction(R.id.goldcoin);
			scene.addStaticBody(actor, actor.getX(),actor.getY(), 6, 6);
		}   
	}
	
	public void createDiamondGold(float x,float y){    	
    	y += 60;
    	for(int n = 0; n< diamond.length; n++){
		    	Actor actor = scene.mGoldcoinClass.obtainPoolItem();
				actor.setPosition(diamond[n][0] + x, diamond[n][1] + y );  
				actor.bActive = false;
		    	actor.isSensor = true;
		    	actor.categoryBits = 18;
		    	actor.maskBits = 16;
		    	actor.changeAction(R.id.goldcoin);
		    	scene.addStaticBody(actor, actor.getX(),actor.getY(), 6, 6);
		}   
	}
}

/*
 * Map that inflates two extra layer types and then wires named layer slots to layers from its XML.
 * The constructor reads a resource id for each slot from the map tag's attributes, createLayer
 * builds PhysicsLayer or ActBackgroundLayer for those tag names and defers to the base otherwise,
 * and rInflate, after the base map has built its layers, looks each id up and stores the layer in
 * its public field.
 */
package com.a1.game.act;

import android.util.AttributeSet;

import com.doodlemobile.basket.game2d.Layer;
import com.doodlemobile.basket.game2d.Map;
import com.doodlemobile.basket.game2d.MapInflater;
import com.doodlemobile.basket.interfaces.IContext;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActMap extends Map {
	
public PhysicsLayer physics_layer;
int physics_layer_id;

int map_layer_id;
public PhysicsLayer map_layer;

int background_layer_id;
public ActBackgroundLayer background_layer;

int injury_layer_id;
public ActBackgroundLayer injury_layer;

int background_layer2_id;
public ActBackgroundLayer background_layer2;

int background_layer3_id;
public ActBackgroundLayer background_layer3;

int animation_layer_id;
public PhysicsLayer animation_layer;


int switch_layer_id;
public ActBackgroundLayer switch_layer;

int element_layer_id;
public PhysicsLayer element_layer;

public ActMap(IContext context, AttributeSet attrs) {
		super(context, attrs);

		// -1 marks an absent attribute; the matching layer field then stays null after inflation.
		physics_layer_id = attrs.getAttributeResourceValue(null,
				"physics_layer", -1);
		
		map_layer_id = attrs.getAttributeResourceValue(null,
				"map_layer", -1);
		
		background_layer_id = attrs.getAttributeResourceValue(null,
				"background_layer", -1);
		
		injury_layer_id = attrs.getAttributeResourceValue(null,
				"injury_layer", -1);
		
		background_layer2_id = attrs.getAttributeResourceValue(null,
				"background_layer2", -1);
		
		background_layer3_id = attrs.getAttributeResourceValue(null,
				"background_layer3", -1);
		
		animation_layer_id = attrs.getAttributeResourceValue(null,
				"animation_layer", -1);
				
		switch_layer_id = attrs.getAttributeResourceValue(null,
				"switch_layer", -1);
		
		element_layer_id = attrs.getAttributeResourceValue(null,
				"element_layer", -1);
}

@Override
protected Layer createLayer(
		String name,
		XmlPullParser xml,
		IContext context,
		AttributeSet attrs) {
	
		if ("PhysicsLayer".equals(name)) {
			return new PhysicsLayer(context, attrs);
		}
		else if("ActBackgroundLayer".equals(name)){
			return new ActBackgroundLayer(context, attrs);
		}
		else {		
			// All other tag names are left to the base map.
			return super.createLayer(name, xml, context, attrs);
		}
}
	
@Override
protected void rInflate(MapInflater.Factory factory, IContext context, XmlPullParser parser,
        AttributeSet attrs) throws IOException, XmlPullParserException {
	// The lookups below depend on the layers that the base inflation creates, so they come after
	// it.
	super.rInflate(factory, context, parser, attrs);
	if (physics_layer_id != -1) {
		// Each cast requires the layer with that id to be of the declared type; a mismatch throws
		// ClassCastException during inflation.
		physics_layer = (PhysicsLayer)findLayerById(physics_layer_id);
	}
	if (map_layer_id != -1) {
		map_layer = (PhysicsLayer)findLayerById(map_layer_id);
	}
	if(background_layer_id!=-1){
		background_layer=(ActBackgroundLayer)findLayerById(background_layer_id);
	}
	if(injury_layer_id!=-1){
		injury_layer=(ActBackgroundLayer)findLayerById(injury_layer_id);
	}
	if(background_layer2_id!=-1){
		background_layer2=(ActBackgroundLayer)findLayerById(background_layer2_id);
	}
	if(background_layer3_id!=-1){
		background_layer3=(ActBackgroundLayer)findLayerById(background_layer3_id);
	}
	if(animation_layer_id!=-1){
		animation_layer=(PhysicsLayer)findLayerById(animation_layer_id);
	}
	if (switch_layer_id != -1) {
		switch_layer = (ActBackgroundLayer)findLayerById(switch_layer_id);
	}
	if (element_layer_id != -1) {
		element_layer = (PhysicsLayer)findLayerById(element_layer_id);
	}
}



}

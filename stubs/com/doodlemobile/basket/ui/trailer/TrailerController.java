// Stand-in for the maker's 2D engine: sets a target view's visibility and/or action when its trailer starts.
package com.doodlemobile.basket.ui.trailer;

import android.util.AttributeSet;

import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.UIView;

public class TrailerController {
	private final int target, action;
	private final boolean hasVisible, visible, hasAction;
	private UIView view;

	public TrailerController(IContext context, AttributeSet attrs) {
		target = attrs.getAttributeResourceValue(null, "target", 0);
		hasVisible = attrs.getAttributeValue(null, "visible") != null;
		visible = attrs.getAttributeBooleanValue(null, "visible", true);
		hasAction = attrs.getAttributeValue(null, "action") != null;
		action = attrs.getAttributeResourceValue(null, "action", 0);
	}

	void prepare(UIView root) {
		view = root.findViewById(target);
	}

	void apply() {
		if (view == null)
			return;
		if (hasVisible)
			view.setVisible(visible);
		if (hasAction && view instanceof AnimationView)
			((AnimationView) view).changeAction(action);
	}
}

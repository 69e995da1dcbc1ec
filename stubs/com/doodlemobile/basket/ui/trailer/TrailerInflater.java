// Stand-in for the maker's 2D engine: reads TrailerSet > Trailer > controller XML.
package com.doodlemobile.basket.ui.trailer;

import android.util.AttributeSet;
import android.util.Xml;

import com.doodlemobile.basket.interfaces.IContext;

import org.xmlpull.v1.XmlPullParser;

public class TrailerInflater {
	public interface Factory {
		TrailerSet onCreateTrailerSet(String name, IContext ctx, AttributeSet attrs);

		TrailerController onCreateTrailerController(String name, IContext ctx, AttributeSet attrs);

		Trailer onCreateTrailer(String name, IContext ctx, AttributeSet attrs);
	}

	private final IContext context;
	private final Factory factory;

	public TrailerInflater(IContext context, Factory factory) {
		this.context = context;
		this.factory = factory;
	}

	/** The factory may return null for any element; the default class is used then. */
	public TrailerSet inflate(XmlPullParser parser) {
		try {
			int type;
			while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
			}
			AttributeSet attrs = Xml.asAttributeSet(parser);
			TrailerSet set = factory != null ? factory.onCreateTrailerSet(parser.getName(), context, attrs) : null;
			if (set == null)
				set = new TrailerSet(context, attrs);
			final int depth = parser.getDepth();
			Trailer trailer = null;
			while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
					&& type != XmlPullParser.END_DOCUMENT) {
				if (type != XmlPullParser.START_TAG)
					continue;
				String name = parser.getName();
				if (parser.getDepth() == depth + 1) {
					trailer = factory != null ? factory.onCreateTrailer(name, context, attrs) : null;
					if (trailer == null)
						trailer = new Trailer(context, attrs);
					set.trailers.add(trailer);
				} else if (parser.getDepth() == depth + 2 && trailer != null) {
					TrailerController c = factory != null ? factory.onCreateTrailerController(name, context, attrs) : null;
					trailer.controllers.add(c != null ? c : new TrailerController(context, attrs));
				}
			}
			return set;
		} catch (Exception e) {
			throw new RuntimeException("Cannot inflate trailers", e);
		}
	}
}

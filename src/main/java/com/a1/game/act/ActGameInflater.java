/*
 * Builds an ActGame from an XML resource: inflate skips to the first start tag, creates the game
 * only when that tag is Game, then rInflate walks its direct children and hands an ActorClasses
 * element to rInflateActorClasses. Each ActorClass entry there comes from the optional Factory,
 * falling back to a plain ActorClass, and the collected entries become the game's classes array.
 * Parse and I/O errors leave as InflateException with the original exception attached as the
 * cause.
 */
package com.a1.game.act;

import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.Util;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActGameInflater {

    public interface Factory {
        public ActorClass createActorClass(XmlPullParser xml, AttributeSet attrs);
    }

    private static final int ARRAY_INITIAL_CAPACITY = 32;
    private static final int ARRAY_CAPACITY_INCREMENT = 32;
	
    static int[] layoutbuffer = new int[ARRAY_INITIAL_CAPACITY];
    /**
     * Static and shared by every inflater; it keeps its grown size between calls, and only the
     * first n entries of one pass are copied out.
     */
    static ActorClass[] acbuffer = new ActorClass[ARRAY_INITIAL_CAPACITY];

	

	IContext mContext;
    Factory factory;


    public ActGameInflater(IContext context) {
        mContext = context;
    }
    public ActGameInflater(IContext context, Factory factory) {
        mContext = context;
        this.factory = factory;
    }
    
    
    protected ActorClass createActorClass(XmlPullParser xml, AttributeSet attrs) {
    	ActorClass ac = null;
    	if (factory != null) ac = factory.createActorClass(xml, attrs);
    	// A missing factory, or one that returns null for a tag, falls back to the default class,
    	// so this method never returns null.
    	if (ac == null) ac =  new ActorClass(mContext, attrs);
    	return ac;
    }
    
    public ActGame createGameFromTag(String name, XmlPullParser xml, AttributeSet attrs) {
    	ActGame game = null;
    	// Any other root tag name yields null, and inflate then returns null without reading
    	// further.
    	if (name.equals("Game")) {
    		game = new ActGame(mContext, attrs);
    	}
    	return game;
    }

    public ActGame inflate(int id) {
		return inflate(mContext.getXmlResource(id));
    }

    public ActGame inflate(XmlPullParser parser) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        ActGame result = null;

        int type;
        try {
            while ((type = parser.next()) != XmlPullParser.START_TAG &&
                    type != XmlPullParser.END_DOCUMENT) {
                // Empty
            }

            if (type != XmlPullParser.START_TAG) {
                // Reached when the document holds no element at all.
                throw new InflateException(parser.getPositionDescription()
                        + ": No start tag found!");
            }
            
            final String name = parser.getName();

            result = createGameFromTag(name, parser, attrs);

            if (result != null)
                rInflate(parser, attrs, result);


        } catch (XmlPullParserException e) {
            InflateException ex = new InflateException(e.getMessage());
            ex.initCause(e);
            throw ex;
        } catch (IOException e) {
            // The parser's position is prepended to the message so the failing spot in the XML can
            // be located.
            InflateException ex = new InflateException(
                    parser.getPositionDescription()
                    + ":" + e.getMessage());
            ex.initCause(e);
            throw ex;
		} catch (NullPointerException e) {
			throw e;
		}

        return result;
    }
    
    public void rInflate(XmlPullParser parser, AttributeSet attrs, ActGame game)
            throws IOException, XmlPullParserException {


        String name;

        final int outerDepth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG ||
                parser.getDepth() > outerDepth) && type != XmlPullParser.END_DOCUMENT) {

            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            if (parser.getDepth() > outerDepth + 1) {
                // we only care about 1 level down
                continue;
            }

            name = parser.getName();

            rInflate1(parser, attrs, game, name);

        }
        

    }
    
    protected void rInflate1(XmlPullParser parser, AttributeSet attrs,
			ActGame game, String name) throws IOException, XmlPullParserException {
    	
    	if (name.equals("ActorClasses")) {
			rInflateActorClasses(parser, attrs, game);
		}
	
	}

	protected void rInflateActorClasses(XmlPullParser parser, AttributeSet attrs,
			ActGame game) throws IOException, XmlPullParserException {
    	String name;

        final int outerDepth = parser.getDepth();
        int type;
        int n = 0;
        
        // Stops at the ActorClasses end tag; tags other than ActorClass, and anything nested
        // deeper, are skipped.
        while (((type = parser.next()) != XmlPullParser.END_TAG ||
                parser.getDepth() > outerDepth) && type != XmlPullParser.END_DOCUMENT) {

            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            if (parser.getDepth() > outerDepth + 1) {
                // we only care about 1 level down
                continue;
            }

            name = parser.getName();
        	
        	if (name.equals("ActorClass")) {
        		
        		if (n >= acbuffer.length) {
        			// Grows by 32 slots at a time: the 33rd entry (n = 32) asks for a 64-slot
        			// copy.
        			acbuffer = Util.copyOf(acbuffer, n+ARRAY_CAPACITY_INCREMENT);
        		}
        		acbuffer[n] = createActorClass(parser, attrs);
        		++n;
        	}
        }
        
        // An ActorClasses element with no ActorClass children gives an empty array; a second
        // ActorClasses element replaces the first one's array.
        game.classes = Util.copyOf(acbuffer, n);
		
	}
	
}

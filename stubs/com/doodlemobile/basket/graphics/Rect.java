// Stand-in for the maker's 2D engine: rectangle type (no members used).
package com.doodlemobile.basket.graphics;

public class Rect {
}

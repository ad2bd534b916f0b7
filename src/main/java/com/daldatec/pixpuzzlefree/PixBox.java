/*
 * One puzzle tile: its home and current cell, its pixel box on the board, and whether it shows
 * picture or is the free box.
 */
package com.daldatec.pixpuzzlefree;

public class PixBox {
		int width;
		int height;	
		int left;
		int top;
		int currentPosition;
		int originalPosition;
		boolean selected=false;
		boolean filled = false;
		public boolean isFree()
		{
			return !filled;
		}	
		public boolean isSelected()
		{
			return selected;
		}
		public boolean isOnOriginalPosition()
		{
			return currentPosition==originalPosition;
		}
		public boolean inBounds(int x,int y)
		{
			// A strict test that excludes the edge pixels. With left 0 and width 80, it accepts x
			// 1..78.
			selected = (   x>left 
						&& x<left+width-1
						&& y>top
						&& y<top+height-1);
			return selected;
		}
}

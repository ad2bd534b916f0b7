/*
 * One piece's saved pair: its current cell and its home cell.
 */
package com.daldatec.pixpuzzlefree;

public class GameStateDetail {
			
		public int CurrentPosition;
		public int OriginalPosition;
}

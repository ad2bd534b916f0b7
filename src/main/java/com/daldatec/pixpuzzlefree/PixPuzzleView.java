/*
 * A View that draws a fixed 4x4 shuffle of the picture in pix. The constructor deals the cells
 * once, and onDraw copies each tile from its home cell in the bitmap to its dealt cell on the
 * canvas.
 */
package com.daldatec.pixpuzzlefree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import java.util.Random;

public class PixPuzzleView extends View {

    /**
     * The index is a tile's home cell and the value is its drawn cell. Tiles 0 and 15 keep their
     * own cells.
     */
    int position[] = { 0, -1, -1, -1,
					  -1, -1, -1, -1,
					  -1, -1, -1, -1,
					  -1, -1, -1, 15};
	Paint pixPaint;    
	Bitmap pix;
	
	public PixPuzzleView(Context context) {
		super(context);
		pixPaint = new Paint();
		pixPaint.setFilterBitmap(true);
		pixPaint.setStyle(Style.FILL_AND_STROKE);
		Random rnd = new Random();
		// Tiles 1..14 redraw a random cell until no earlier tile holds it. Because tile 0 holds
		// cell 0, each one ends on a distinct cell from 1..14.
		for(int i=1; i<15; i++)
		{	
			do{
			position[i] = rnd.nextInt(15);
			}while(isExist(position[i], i));
			Log.d("position", String.valueOf(position[i]));
		}		
	}
    private boolean isExist(int number, int cindex )
    {
    	for(int j=0; j<cindex; j++)
      	{
      	   if(position[j] == number)
      		 return true;
      	}
		return false;    	
    }
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Tile size rounds up slightly: a 319-pixel-wide picture gives (319+1)/4=80. The
		// destination's right and bottom edges stop one pixel short of the next tile.
		int width = (pix.getWidth()+1) /4 ;
		int height = (pix.getHeight()+1) /4;
		Log.d("width", String.valueOf(width));
		Log.d("height", String.valueOf(height));
		Rect srcRect =null;
		Rect destRect = null;
		int originalTop =-1;
		int originalLeft =-1;
		int originalRight =-1;
		int originalBottom =-1;
		
		int currentPosition =-1;
		int currentLeft =-1;
		int currentRight =-1;
		int currentTop =-1;
		int currentBottom =-1;
		srcRect = new Rect();
		destRect = new Rect();
		// All sixteen tiles are drawn, including the one on cell 15. onDraw expects pix to hold a
		// bitmap by this point.
		for (int i =0;i<(4*4);i++)
		{			
			originalLeft  = (i % 4)*width;
			originalRight = originalLeft + width; 
			originalTop = (i / 4)*height;
			originalBottom = originalTop + height; 
			srcRect.set(originalLeft, originalTop, originalRight, originalBottom);		
			currentPosition = position[i];
					
			currentLeft = (currentPosition%4)*width;
			currentRight = currentLeft + width -1;
			currentTop = (currentPosition/4)*height;
			currentBottom = currentTop + height -1;	

			destRect.set(currentLeft,currentTop,currentRight,currentBottom);
			canvas.drawBitmap(pix, srcRect, destRect, null);            	    	   					
		}
	}
}

package es.telsania.rbxicon.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageHelper {

	private ImageHelper() {

	}

	/**
	 * Keeps the aspect ratio by taking the smaller of the height and width ratios, so the result
	 * fits inside the box. For example, 200x100 with 100 and 50 gives scale 0.25 and a 50x25 result.
	 */
	public static Bitmap getResizedBitmap(Bitmap pBitmap, int pIntHeight,
			int pIntWidth) {

		float flHeight = (float)pIntHeight / (float)pBitmap.getHeight();
		float flWidth = (float)pIntWidth / (float)pBitmap.getWidth();
		
		float flScale = flHeight;
		if(flHeight > flWidth){
			flScale = flWidth;
		}
		pIntHeight = (int)(flScale * pBitmap.getWidth());
		pIntWidth = (int)(flScale * pBitmap.getHeight());
		
		Bitmap blnReturn = Bitmap.createScaledBitmap(pBitmap, pIntHeight,
				pIntWidth, false);
		return blnReturn;

	}

	/**
	 * Rotate a bitmap by -90 degrees if the original bitmap IS horizontally
	 * oriented
	 * 
	 * @param pBitmap
	 *            Bitmap to check and rotate
	 * @return Eventually the rotated bitmap
	 */
	public static Bitmap rotateBitmap(Bitmap pBitmap) {

		// Portrait and square bitmaps come back as the same instance.
		if (pBitmap.getWidth() > pBitmap.getHeight()) {
			Matrix matrix = new Matrix();
			matrix.setRotate(-90, pBitmap.getWidth() / 2.0F, pBitmap.getHeight() / 2.0F);
			pBitmap = Bitmap.createBitmap(pBitmap, 0, 0, pBitmap.getWidth(),
					pBitmap.getHeight(), matrix, true);
		}
		return pBitmap;
	}

}

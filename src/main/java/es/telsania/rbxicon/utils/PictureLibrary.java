package es.telsania.rbxicon.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PictureLibrary {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int SAMPLE_SIZE = 4;

	// ===========================================================
	// Methods
	// ===========================================================
	
	/**
	 * 
	 * Intenta establecer una imagen en un ImageView desde
	 * una ruta del disco, establecida en el parámetro
	 * pstrImagePath. La imagen se carga submuestreada,
	 * se gira según su orientación EXIF y se recorta a
	 * un cuadrado centrado.
	 * 
	 * @param pimgFrame ImageView donde se establecerá la
	 * 			imagen.
	 * @param pstrImagePath Ruta ubicación imagen en el disco.
	 * 
	 */
	public static void setPicture(ImageView pimgFrame,
			String pstrImagePath) {
		int tintTintRotate;
		Bitmap tbmpImage;
		
		tintTintRotate = 0;
		tbmpImage = null;
		
		try {
			BitmapFactory.Options options =  new BitmapFactory.Options();
			// A sample size of 4 decodes a quarter of each side, so a 4000x3000 photo loads as
			// 1000x750, one sixteenth of the pixels.
			options.inSampleSize = SAMPLE_SIZE;
			FileInputStream fis = new FileInputStream(new File(pstrImagePath));
			tbmpImage = BitmapFactory.decodeStream(fis, null, options);
			fis.close();
			
			//Check orientation.
			ExifInterface exif = new ExifInterface(pstrImagePath);
			
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			    case ExifInterface.ORIENTATION_ROTATE_270:
			    	tintTintRotate = 270;
			        break;
			    case ExifInterface.ORIENTATION_ROTATE_180:
			    	tintTintRotate = 180;
			        break;
			    case ExifInterface.ORIENTATION_ROTATE_90:
			    	tintTintRotate = 90;
			        break;
			    default:
			    	tintTintRotate = 0;
			}
		} catch (IOException e) {
			
		}
		
		// A null bitmap leaves the ImageView unchanged. If decoding worked but reading EXIF
		// failed, the image is still shown, just not rotated.
		if (tbmpImage != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(tintTintRotate);
			
			// A new bitmap is made only for a non-zero angle. A 90 or 270 rotation swaps width and
			// height, so the crop reads the size after rotating.
			if (tintTintRotate > 0) {//Rotation needed.
				tbmpImage = Bitmap.createBitmap(tbmpImage,
						0, 
						0, 
						tbmpImage.getWidth(), 
						tbmpImage.getHeight(),
						matrix,
						true);
			}
			
			//Now crop image
			Bitmap tbmpCut;
			int intWidth = tbmpImage.getWidth();
			int intHeight = tbmpImage.getHeight();
			
			if (intWidth > intHeight) {
				// The square is centred on the longer side. For 1000x750 the offset is 125 and the
				// side is 750.
				int inFirstx = (intWidth - intHeight) / 2;
				int intLength = intHeight;
				
				tbmpCut  = Bitmap.createBitmap(
						tbmpImage,
						inFirstx, 
						0, 
						intLength, 
						intLength);
				
			} else {
				// Square images take this branch with offset 0, so the whole bitmap is kept.
				int intFirstY = (intHeight - intWidth) / 2;
				int intLength = intWidth;
				
				tbmpCut  = Bitmap.createBitmap(
						tbmpImage,
						0, 
						intFirstY, 
						intLength, 
						intLength);
			}
			
			pimgFrame.setImageBitmap(tbmpCut);
		}
	}
}

/*
 * Turns a Base64 string into a Bitmap, returning null when the data cannot be decoded.
 */
package es.telsania.rbxicon.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class ImageB64Loader  {
	
	   private ImageB64Loader() {
	   }
	      public static Bitmap generateBitmap(String streamBase64){
	          Bitmap bitmap=null;
	             // Any exception is swallowed, including one from bad Base64 or a null input.
	             // BitmapFactory also returns null for bytes that are not an image, so callers
	             // must check for null.
	             try{
	                byte[] temp = Base64.decode(streamBase64, Base64.DEFAULT);
	                bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
	               }catch(Exception e){}
	          return bitmap;
	      }
}

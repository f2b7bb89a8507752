/*
 * Renders each page of a PDF, given as Base64 text or raw bytes, into a Bitmap. The page order is
 * kept in the returned array.
 */
package es.telsania.rbxicon.utils;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Base64;
import android.util.Log;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;

import java.io.IOException;

import net.sf.andpdf.nio.ByteBuffer;

public class PDFLoader {
	private PDFLoader() {
	}

	public static Bitmap[] generateBitmapsFromPDF(String streamBase64PDF) {

		// The Base64 overload only decodes and then hands off to the byte-array version.
		byte[] pdfData = Base64.decode(streamBase64PDF, Base64.DEFAULT);
		return generateBitmapsFromPDF(pdfData);
	}
	
	public static Bitmap[] generateBitmapsFromPDF(byte[] pdfData) {

		ByteBuffer bb = ByteBuffer.NEW(pdfData);
		PDFFile pdfFile;
		try {
			pdfFile = new PDFFile(bb);
			int numberOfPages = pdfFile.getNumPages();
			// The array has one slot per page, numbered from zero.
			Bitmap[] bitmaps = new Bitmap[numberOfPages];
			for (int numPage = 0; numPage < numberOfPages; numPage++) {
				PDFPage page = pdfFile.getPage(numPage, true);
				float wi = (page.getWidth());
		        float hei = (page.getHeight());

			    // Renders at twice the page's width and height. For example, a 300 by 400 page
			    // gives a 600 by 800 bitmap.
			    wi = wi * 2;
			    hei = hei * 2;

			    RectF clip = null;
			    Bitmap bi = page.getImage((int)(wi), (int)(hei), clip, true, true);
				Log.i("PAge Image", "Image " + numPage + " Created width = " + bi.getWidth() + " and heihgt = " + bi.getHeight());
				bitmaps[numPage] = bi;
			}
			return bitmaps;
		} catch (IOException e) {
			Log.e("PDFLoader","Can't load the PDF", e);
		}
		return null;

	}
}

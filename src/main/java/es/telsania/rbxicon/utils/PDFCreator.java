/*
 * Writes an array of bitmaps to a PDF file at the root of external storage, one image per page.
 * Each bitmap is compressed to PNG and wrapped as an iText image. Images that exceed the page's
 * usable area are scaled down before being added. On any exception the open stream is closed, the
 * file is deleted and null is returned.
 */
package es.telsania.rbxicon.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class PDFCreator {
	private PDFCreator() {

	}

	public static File createPDF(Bitmap[] bitmapPDF, String filename) {
		File file = null;
		OutputStream os = null;
		Document document = new Document();
		try {
			// The filename is appended directly to the external storage root, so it decides where
			// the file is created.
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + filename;
			file = new File(path);
			os = new FileOutputStream(file);

			PdfWriter.getInstance(document, os);
			document.open();
			// One buffer serves every page. It is reset before each bitmap so earlier PNG bytes
			// don't leak into the next image.
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The usable area is the page size minus 10 points in each dimension.
			int c_width = (int) (document.getPageSize().getWidth() - 10);
			int c_height = (int) (document.getPageSize().getHeight() - 10);
			for (int i = 0; i < bitmapPDF.length; i++) {
				stream.reset();
				bitmapPDF[i].compress(Bitmap.CompressFormat.PNG, 100, stream);
				Image image = Image.getInstance(stream.toByteArray());
				image.setAlignment(Image.ALIGN_CENTER);
				int bitmap_width = bitmapPDF[i].getWidth();
				int bitmap_height = bitmapPDF[i].getHeight();

				// Each oversized case scales into a square box whose side is the usable width or
				// the usable height. A bitmap that fits both ways is added at its natural size.
				if ((bitmap_height > c_height) && (bitmap_width > c_width)) {
					if (bitmap_height > bitmap_width) {
						image.scaleToFit(c_width, c_width);
					} else {
						image.scaleToFit(c_height, c_height);
					}
				} else if ((bitmap_height < c_height) && (bitmap_width > c_width)) {
					image.scaleToFit(c_width, c_width);
				} else if ((bitmap_height > c_height) && (bitmap_width < c_width)) {
					image.scaleToFit(c_height, c_height);
				}

				document.add(image);
				// Every image is followed by a page break.
				document.newPage();
			}
			document.close();
		} catch (Exception e) {
			Log.e(PDFCreator.class.getName(),"Problem generating pdf", e);
			// The partial file is deleted only if the stream was opened.
			if (os != null) {
				try {
					os.close();
				} catch (Exception ignored) {
				}
				file.delete();
			}
			return null;
		}
		return file;
	}


}

// Stand-in for the Android PDF renderer library, written for this app from its callers; rendering is done with PDFBox.
package com.sun.pdfview;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

/** One page of a PDFFile; sizes are in PDF points (1/72 inch), as the page is shown (rotation applied). */
public class PDFPage {
	private final PDFRenderer renderer;
	private final int index;
	private final float width;
	private final float height;

	PDFPage(PDFRenderer renderer, PDPage page, int index) {
		this.renderer = renderer;
		this.index = index;
		PDRectangle box = page.getCropBox();
		boolean turned = page.getRotation() % 180 != 0;
		width = turned ? box.getHeight() : box.getWidth();
		height = turned ? box.getWidth() : box.getHeight();
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * The page drawn on white into a width x height bitmap; clip (in points from the page's top left) picks the
	 * part of the page to draw, null the whole page. Drawing ends before this returns: the flags change nothing.
	 */
	public Bitmap getImage(int width, int height, RectF clip, boolean flag1, boolean flag2)
			throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		try {
			g.setBackground(Color.WHITE); // PDFBox clears the page area with it
			g.clearRect(0, 0, width, height);
			if (clip == null) {
				renderer.renderPageToGraphics(index, g, width / this.width, height / this.height);
			} else {
				g.scale(width / clip.width(), height / clip.height());
				g.translate(-clip.left, -clip.top);
				renderer.renderPageToGraphics(index, g);
			}
		} finally {
			g.dispose();
		}
		int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}

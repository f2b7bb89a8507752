// Stand-in for the Android PDF renderer library, written for this app from its callers; rendering is done with PDFBox.
package com.sun.pdfview;

import java.io.IOException;

import net.sf.andpdf.nio.ByteBuffer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

/** A PDF document read from memory; its pages are numbered from 0, as PDFLoader walks them. */
public class PDFFile {
	private final PDDocument document;
	private final PDFRenderer renderer;

	public PDFFile(ByteBuffer buf) throws IOException {
		document = Loader.loadPDF(buf.array());
		renderer = new PDFRenderer(document);
	}

	public int getNumPages() {
		return document.getNumberOfPages();
	}

	/** The page at the given index (0 = first); the flag changes nothing here: the page is read at once. */
	public PDFPage getPage(int pagenum, boolean flag) {
		return new PDFPage(renderer, document.getPage(pagenum), pagenum);
	}
}

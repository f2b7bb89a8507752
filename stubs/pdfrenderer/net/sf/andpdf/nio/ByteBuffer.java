// Stand-in for the Android PDF renderer library, written for this app from its callers; rendering is done with PDFBox.
package net.sf.andpdf.nio;

/** The bytes of a PDF, as handed to PDFFile. */
public class ByteBuffer {
	private final byte[] bytes;

	private ByteBuffer(byte[] bytes) {
		this.bytes = bytes;
	}

	public static ByteBuffer NEW(byte[] bytes) {
		return new ByteBuffer(bytes);
	}

	public byte[] array() {
		return bytes;
	}
}

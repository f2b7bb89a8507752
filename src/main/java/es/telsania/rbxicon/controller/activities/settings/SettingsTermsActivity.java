/*
 * Shows the terms as a downloaded PDF turned into one bitmap per page and stacked as full-width
 * images in a scroll container, with a share action that mails the pages. updateView starts
 * downloadPDF on a background thread. That method reads the whole response into memory and hands
 * the bytes to generateImagesFromPDF on the UI thread. That method converts the bytes, sets
 * bitmaps and num together, and fills the container. Sharing does nothing until bitmaps is set, so
 * it is inert while the download runs or after it fails.
 */
package es.telsania.rbxicon.controller.activities.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.utils.CustomObservableScrollView;
import es.telsania.rbxicon.utils.PDFLoader;
import es.telsania.rbxicon.utils.ScrollItemChangedListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

@EActivity(R.layout.activity_settingsterms)
public class SettingsTermsActivity extends RCBActivity implements
		ScrollItemChangedListener {

	@ViewById
	CustomObservableScrollView observablescroll;
	@ViewById
	LinearLayout imagecontainer;

	/**
	 * Page count; it always equals bitmaps.length once set, and setupImages loops up to it.
	 */
	private int num;

	@StringRes
	String settings_terms_url;
	@StringRes
	String settings_terms_title;
	
	/**
	 * Null until the PDF has been downloaded and converted.
	 */
	Bitmap[] bitmaps;

	@Override
	protected void configurationParams() {
		actionbarTitle = settings_terms_title; // Set title
		actionbarHomeBack = true; // Set Home/Back button
		actionbarIcon0 = 6; // Set share button
	}

	@Override
	protected void updateView() {
		// Returns at once because the work runs in the background, so the scroll view is set up
		// before any page exists. The onItemChanged call that follows has no effect because that
		// method is empty.
		downloadPDF(); // Download PDF from server
		observablescroll.Initialize(this); // Initialize scroll-view manager
		int item = observablescroll.getCurrentItem();
		onItemChanged(item);
	}

	@Override
	protected void shareButtonClicked() {
		if (bitmaps != null) {
			// Save bitmaps in the media store and retrieve their URIs
			ArrayList<Uri> uris = new ArrayList<Uri>();
			for (int i = 0; i < bitmaps.length; i++) {
				// Each page is inserted into the media store as an image titled "terminos_1",
				// "terminos_2" and so on, and the returned string is parsed into the URI attached
				// to the mail.
				String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmaps[i],
						"terminos_" + (i + 1), null);
				uris.add(Uri.parse(path));
			}

			// Set Intent with extras and Launch Email Intent to share PDF
			Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, settings_terms_title);
			// The "message/rfc822" type narrows the chooser to apps that handle mail messages.
			emailIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(emailIntent, settings_terms_title));
		}
	}

	private void setupImages(Bitmap[] bitmaps) {
		// Clearing the container first means a second conversion replaces the pages instead of
		// adding to them.
		imagecontainer.removeAllViews(); // Remove previous images
		for (int i = 0; i < num; i++) { // Add generated images to scroll-view
			ImageView image = new ImageView(this);
			image.setImageBitmap(bitmaps[i]);
			// The display width is read on each pass and used as every page's width, with height
			// wrapping the bitmap's scaled size.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					dm.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
			imagecontainer.addView(image, params);
		}
	}

	/**
	 * Required by ScrollItemChangedListener; scroll position changes are ignored.
	 */
	@Override
	public void onItemChanged(int itemActive) {
	}

	/**
	 * Download the terms PDF from server. Convert PDF to bitmaps.
	 */
	@Background
	void downloadPDF() {
		try {
			URL url = new URL(settings_terms_url);
			URLConnection ucon = url.openConnection();

			InputStream is = ucon.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// Reads in 1024-byte chunks until read returns -1, and the finally block closes the
			// stream even if a read throws.
			byte[] buffer = new byte[1024];
			int read;
			try {
				while ((read = is.read(buffer, 0, buffer.length)) != -1) {
					baos.write(buffer, 0, read);
				}
			} finally {
				is.close();
			}
			baos.flush();
			byte[] result = baos.toByteArray();
			generateImagesFromPDF(result);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the UI thread because it modifies views; the PDF conversion in PDFLoader therefore
	 * also runs on the UI thread.
	 */
	@UiThread
	void generateImagesFromPDF(byte[] data) {
		bitmaps = PDFLoader.generateBitmapsFromPDF(data);
		num = bitmaps.length;
		setupImages(bitmaps);
	}

}

/*
 * Downloads a terms PDF, shows its first page as a zoomable image and saves the whole document to
 * app-private storage. loadData shows the loader and starts downloadPDF on a background thread.
 * That method picks the URL from the app language, buffers the response in memory and renders page
 * one into pdf2. It then posts updateData to the UI thread to display the page, and finally writes
 * the bytes through generatePDFFile, which hands the saved file to the hosting
 * IssuerManagementActivity. The loader is hidden both by updateData and by the background method's
 * finally block.
 */
package es.telsania.rbxicon.controller.fragments.issuer;

import android.graphics.Bitmap;
import android.util.Log;

import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.issuers.IssuerManagementActivity;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.utils.LanguageHelper;
import es.telsania.rbxicon.utils.PDFCreator;
import es.telsania.rbxicon.utils.PDFLoader;
import es.telsania.rbxicon.utils.TouchImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

@EFragment(R.layout.activity_issuermanagementterms)
public class IssuerTermsFragment extends RCBFragment {
	private final String TERMS_URL_ES = "https://docs.bank.example/pdf/condicionsgenerals/MBB_EMISSORES_CHECK_LEGAL_ES.pdf";
	private final String TERMS_URL_CA = "https://docs.bank.example/pdf/condicionsgenerals/MBB_EMISSORES_CHECK_LEGAL_CA.pdf";
	
	@ViewById TouchImageView pdfimage;
	@StringRes String settings_terms_title;
	@StringRes String pdf_terms;
	
	/**
	 * Bitmap of the first page, written on the background thread and read by updateData on the UI
	 * thread.
	 */
	Bitmap pdf2;
	
	@Override
	protected void loadData() {
		showLoader();
		downloadPDF();
	}
	
	@Background
	void downloadPDF(){
		try{
			URL url = null;
			
			// Only the exact string "es_ES" selects the ES document; every other language value
			// falls through to the CA one.
			if (LanguageHelper.getLanguage(getSherlockActivity().getApplicationContext()).equals("es_ES") ) {
				url = new URL(TERMS_URL_ES);
			}else{
				url = new URL(TERMS_URL_CA);
			}
			
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The body is copied in chunks of up to 1024 bytes until read returns -1, so a 300 KB
			// file takes at least 300 reads and sits wholly in memory before rendering.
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
			
			// Only the first bitmap returned by PDFLoader is kept, so only page one is ever
			// displayed.
			pdf2 = PDFLoader.generateBitmapsFromPDF(result)[0];
			
			// Display is queued before the file is written, so the image can appear even if saving
			// fails afterwards.
			updateData();
			generatePDFFile(result);
			
		}catch(MalformedURLException ex){
			ex.printStackTrace();
		}catch(IOException ex){
			ex.printStackTrace();
		}finally{
			// Runs on both the success and the error path, so a failed download still closes the
			// loader.
			hideLoader();
		}
	}
	
	void generatePDFFile(byte[] result){
		try {
			// The name comes from the pdf_terms string resource, and FileOutputStream truncates an
			// existing file, so each download replaces the previous copy.
			String filepath = getActivity().getFilesDir().getAbsolutePath() + "/" + pdf_terms;
			File docFile = new File(filepath);
			FileOutputStream fOut = new FileOutputStream(docFile);
			try {
				fOut.write(result);
				fOut.flush();
			} finally {
				fOut.close();
			}
			((IssuerManagementActivity)getSherlockActivity()).setFile(docFile);
		} catch (Exception e) {
			// Any failure, including a host activity that is not an IssuerManagementActivity, is
			// only logged, and the activity then gets no file from this call.
			Log.e(PDFCreator.class.getName(), "Problem generating file", e);
		}
	}
	
	@UiThread
	void updateData(){
		try{
			pdfimage.setImageBitmap(pdf2);
			pdfimage.setMaxZoom(4f);
			
		}finally{
			hideLoader();
		}
	}
	
}

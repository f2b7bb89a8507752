/*
 * Shows a communique as a slider of page images downloaded from URLs, with one dot per page
 * marking the visible one. loadData sizes the bitmap array to the page count and requests the next
 * page through the command. Each responseOk downloads the image for the page just answered and
 * requests another page until the count is reached. Downloads run in the background and hand each
 * ImageView to addImage on the UI thread, which appends it or, on failure, shows an error dialog
 * that finishes the activity.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.DrawableRes;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.InstallmentActivity;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.commandbags.CommuniqueBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.services.commands.VerPaginaComunicadoHTMLCommand;
import es.telsania.rbxicon.utils.CustomObservableScrollView;
import es.telsania.rbxicon.utils.ImageHelper;
import es.telsania.rbxicon.utils.ScrollItemChangedListener;
import es.telsania.rbxicon.view.components.DialogComponent;
import es.telsania.rbxicon.view.components.DialogComponent_;
import es.telsania.rbxicon.view.components.DialogListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@EFragment(R.layout.view_sliderimages)
public class InstallmentHTMLFragment extends RCBFragment implements ScrollItemChangedListener, DialogListener {
	
	@StringRes
	String error_title , communique_error, fragment_login_accept ;
	@FragmentArg
	CommuniqueBag model;
	@ViewById
	LinearLayout imagecontainer, dotcontainer;
	@ViewById
	CustomObservableScrollView observablescroll;
	/**
	 * Placeholder until loadData replaces it with the model's page count, which sizes bitmaps and
	 * the number of dots.
	 */
	int num = 3;
	@DrawableRes
	Drawable installment_dot, sliderdot_inactive; 
	/**
	 * Indexed by zero-based page position, so loadData must allocate it before any download writes
	 * into it.
	 */
	public Bitmap[] bitmaps;
	/**
	 * Screen size in pixels less 60, set by getSize; a 1080x1920 screen gives width 1020 and
	 * heigth 1860.
	 */
	public int width, heigth;
	@Bean
	VerPaginaComunicadoHTMLCommand htmlCommand;

	@Override
	protected void loadData() {

		num = model.getNumeroPaginas();
		bitmaps =new Bitmap[num];
		// pagina is advanced before the request, so it names the page being fetched; nothing is
		// requested once it equals the page count.
		if (model.getPagina() < model.getNumeroPaginas()) {
			model.setPagina(model.getPagina() + 1);
			// The command gets the same bag as input and output, and responseOk reads pagina and
			// imageURLs back from it.
			htmlCommand.inData = model;
			htmlCommand.outData = model;
			htmlCommand.callerDelegate = this;
			htmlCommand.execute();
		}
	}
	
	@Override
	protected void updateView() {

		// Sizes are read first because the first download resizes with them, and the dots must
		// exist before onItemChanged looks them up.
		getSize();
		initialImage();
		observablescroll.Initialize(this);
		setupDots();
		int item = observablescroll.getCurrentItem();
		onItemChanged(item);
	}
	private void getSize() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getSherlockActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels - 60;
		heigth = dm.heightPixels - 60;
	}

	private void initialImage(){
		imagecontainer.removeAllViews();
		setupImageFromURL(0, model.imageURLs.get(0));
	}
	/**
	 * Adds one dot per page, all drawn active at first with 5 pixel side margins; with more than
	 * one page, onItemChanged then switches all but the current one off.
	 */
	private void setupDots() {
		dotcontainer.removeAllViews();
		for (int i = 0; i < num; i++) {
			ImageView dotimage = new ImageView(getSherlockActivity());
			dotimage.setImageDrawable(installment_dot);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			linearParams.setMargins(5, 0, 5, 0);
			dotcontainer.addView(dotimage, linearParams);
		}
	}

	/**
	 * Runs off the UI thread, so the ImageView is passed to addImage rather than added here, and
	 * images join the container in the order their downloads finish. An IOException passes null to
	 * addImage, which shows the error dialog; the stream and connection are closed in either case.
	 */
	@Background
	void setupImageFromURL(int pos, String src) {
		HttpURLConnection connection = null;
		InputStream input = null;
		try {
			URL url = new URL(src);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			input = connection.getInputStream();
			Bitmap bmp = BitmapFactory.decodeStream(input);
			bitmaps[pos] = ImageHelper.getResizedBitmap(bmp,heigth , width);
			bitmaps[pos] = ImageHelper.rotateBitmap(bitmaps[pos]);
			ImageView image = new ImageView(getSherlockActivity());
			image.setImageBitmap(bitmaps[pos]);
			addImage(image);
		} catch (IOException e) {
			addImage(null);
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
	private void dialogError() {
		DialogComponent dialog = DialogComponent_.build(getSherlockActivity());
		dialog.showDialog(error_title, communique_error, fragment_login_accept, null, new DialogListener() {
			public void dialogDismissed(int button, String tag) {
				((InstallmentActivity)getSherlockActivity()).finish();
			}
		});
	}
	@UiThread
	void addImage(ImageView image) {
		
		if(image == null){
			dialogError();
		}else{
			imagecontainer.addView(image);
		}
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {

		// The page just answered (URL index pagina - 1) is downloaded, then the next one is
		// requested until pagina reaches the page count.
		setupImageFromURL(model.getPagina() - 1, model.imageURLs.get(model.getPagina() - 1));
		// Same advance-then-request step as loadData, but this request is flagged nonBlocking.
		if (model.getPagina() < model.getNumeroPaginas()) {
			model.setPagina(model.getPagina() + 1);
			htmlCommand.inData = model;
			htmlCommand.outData = model;
			htmlCommand.callerDelegate = this;
			htmlCommand.nonBlocking = true;
			htmlCommand.execute();
		}
	}

	@Override
	public void onItemChanged(int itemActive) {

		// Acts only with several pages and an index inside the dot range. For num 3 and item 1,
		// dots 0 and 2 go inactive and dot 1 active.
		if (num > 1 && itemActive < num) {
			for (int i = 0; i < num; i++) {

				ImageView dot = (ImageView) dotcontainer.getChildAt(i);
				dot.setImageDrawable(sliderdot_inactive);
			}
			ImageView dot = (ImageView) dotcontainer.getChildAt(itemActive);
			dot.setImageDrawable(installment_dot);
		}
	}

	@Override
	public void dialogDismissed(int button, String tag) {
	}

}

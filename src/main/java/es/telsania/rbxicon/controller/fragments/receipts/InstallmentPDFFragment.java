/*
 * Shows a communique whose content is a base64 PDF as a slider of page bitmaps, with one dot per
 * page marking the visible one. updateView renders the pages through PDFLoader. On null it shows
 * an error dialog whose dismissal sends the activity back to the list. Otherwise it adds one
 * ImageView per page, initializes the scroll view, builds the dots and highlights the current
 * item.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.DrawableRes;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.InstallmentActivity;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.commandbags.CommuniqueBag;
import es.telsania.rbxicon.utils.CustomObservableScrollView;
import es.telsania.rbxicon.utils.PDFLoader;
import es.telsania.rbxicon.utils.ScrollItemChangedListener;
import es.telsania.rbxicon.view.components.DialogComponent;
import es.telsania.rbxicon.view.components.DialogComponent_;
import es.telsania.rbxicon.view.components.DialogListener;

@EFragment(R.layout.view_sliderimages)
public class InstallmentPDFFragment extends RCBFragment implements ScrollItemChangedListener, DialogListener {
	
	@StringRes
	String error_title , communique_error, fragment_login_accept ;
	@FragmentArg
	CommuniqueBag model;
	@ViewById
	LinearLayout imagecontainer, dotcontainer;
	@ViewById
	CustomObservableScrollView observablescroll;
	/**
	 * Placeholder until setupPDF sets it to the rendered page count.
	 */
	int num = 3;
	@DrawableRes
	Drawable installment_dot, sliderdot_inactive; 
	public Bitmap[] bitmaps;

	@Override
	protected void updateView() {

		setupPDF();
	}
	private void setupPDF() {

		bitmaps = PDFLoader.generateBitmapsFromPDF(model.communique.getContenidoB64());
		if (bitmaps == null) {
			DialogComponent dialog = DialogComponent_.build(getSherlockActivity());
			dialog.showDialog(error_title, communique_error, fragment_login_accept, null, new DialogListener() {
				public void dialogDismissed(int button, String tag) {
					((InstallmentActivity)getSherlockActivity()).goToList();
				}
			});
		} else {
			
			// num must match bitmaps before setupImages and setupDots loop over it; an empty array
			// gives no images and no dots, and onItemChanged then does nothing.
			num = bitmaps.length;
			setupImages(bitmaps);
			// The scroll view is initialized only after the pages are in the container, and the
			// dots exist before onItemChanged reads them.
			observablescroll.Initialize(this);
			setupDots();
			int item = observablescroll.getCurrentItem();
			onItemChanged(item);
		}
	}

	private void setupImages(Bitmap[] bitmaps) {
		imagecontainer.removeAllViews();
		DisplayMetrics dm = new DisplayMetrics();
		getSherlockActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each page is as wide as the screen less 60 pixels, with its height following the image;
		// a 1080 pixel wide screen gives 1020.
		int size = dm.widthPixels - 60;

		for (int i = 0; i < num; i++) {
			ImageView image = new ImageView(getSherlockActivity());
			image.setImageBitmap(bitmaps[i]);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
			imagecontainer.addView(image, params);

		}
	}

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

	public void onItemChanged(int itemActive) {

		// With more than one page, all dots are set inactive and then the current one active; a
		// single dot keeps the active drawable from setupDots.
		if (num > 1) {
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

/*
 * Shows a communique whose content is a base64 image in a single ImageView. updateView measures
 * the screen, decodes the image, then resizes and rotates it through ImageHelper before showing
 * it. When decoding yields null it shows an error dialog whose dismissal finishes the activity.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.InstallmentActivity;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.commandbags.CommuniqueBag;
import es.telsania.rbxicon.utils.ImageB64Loader;
import es.telsania.rbxicon.utils.ImageHelper;
import es.telsania.rbxicon.view.components.DialogComponent;
import es.telsania.rbxicon.view.components.DialogComponent_;
import es.telsania.rbxicon.view.components.DialogListener;

@EFragment(R.layout.fragment_installmentpng)
public class InstallmentPNGFragment extends RCBFragment implements DialogListener {
	
	@FragmentArg
	CommuniqueBag model;
	@ViewById
	ImageView image;
	/**
	 * Screen size less 60 pixels; both stay 0 until getSize runs, which is why updateView calls it
	 * before resizing.
	 */
	private int width, height;
	@StringRes
	String error_title , communique_error, fragment_login_accept ;
	public Bitmap bitmap;
	private void getSize() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getSherlockActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels - 60;
		height = dm.heightPixels - 60;
	}
	@Override
	protected void updateView() {

		getSize();
		bitmap = ImageB64Loader.generateBitmap(model.communique.getContenidoB64());
		if(bitmap == null) {
			
			dialogError();
		}else{
			// Each step replaces the field, so only the resized, rotated result stays in bitmap.
			bitmap = ImageHelper.getResizedBitmap(bitmap,height , width);
			bitmap = ImageHelper.rotateBitmap(bitmap);
			image.setImageBitmap(bitmap);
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
	/**
	 * The error dialog gets its own anonymous listener, so this callback has nothing to do.
	 */
	@Override
	public void dialogDismissed(int button, String tag) {
	}
	
}

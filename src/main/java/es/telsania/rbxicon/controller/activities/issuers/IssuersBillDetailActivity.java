/*
 * Shows a bill document as a sequence of page images with one dot per page as a position
 * indicator. loadData runs IssuersBillDetailCommand into the model bag. On success, setupPDF turns
 * the model's document into bitmaps, sets num to the page count, and adds one screen-wide
 * ImageView and one dot per page. It then initializes the scroll view and highlights the current
 * item. The scroll view reports page changes through onItemChanged, which repaints the dots.
 */
package es.telsania.rbxicon.controller.activities.issuers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.DrawableRes;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.commandbags.IssuersBillDetailBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.services.commands.IssuersBillDetailCommand;
import es.telsania.rbxicon.utils.CustomObservableScrollView;
import es.telsania.rbxicon.utils.PDFLoader;
import es.telsania.rbxicon.utils.ScrollItemChangedListener;

@EActivity(R.layout.view_sliderimages)
public class IssuersBillDetailActivity extends RCBActivity implements
		ScrollItemChangedListener {
	
	//Ids strings.xml
	@StringRes
	String issuer_bill_title;
	@StringRes
	String share_title;
	
	//Miembros 
	@ViewById
	CustomObservableScrollView observablescroll;
	@ViewById
	LinearLayout dotcontainer;
	@ViewById
	LinearLayout imagecontainer;
	
	@InstanceState
	IssuersBillDetailBag model;

	@DrawableRes
	Drawable installment_dot;
	@DrawableRes
	Drawable sliderdot_inactive;
	@DrawableRes
	Drawable extracto;
	
	/**
	 * Starts at 3, but setupPDF replaces it with the bitmap count before any views are built.
	 * onItemChanged uses it as the number of dots.
	 */
	int num=3;

	//Command
	@Bean
	IssuersBillDetailCommand command;
	
	
	@Override
	protected void configurationParams()
	{
		actionbarTitle=issuer_bill_title; 
		actionbarHomeBack=true;
		actionbarIcon0=6; 
		actionbarIcon1=1;
	}
	
	/**
	 * Inicializamos las propiedades del modelo
	 */
	protected void loadData()
	{
		// Because model is kept as instance state, after recreation it can come back non-null and
		// is reused; the command still runs again.
		if(model==null)
			model = new IssuersBillDetailBag();

		command.outData= model;
		command.callerDelegate = this;
		command.execute();
		
	}
	
	public void responseOk(CommandResponseEvent cre) {
		setupPDF();
	}

	private void setupPDF(){
		Bitmap[] bitmaps =PDFLoader.generateBitmapsFromPDF(model.getStrdocument());
		// With zero pages, no images or dots are added, and onItemChanged does nothing because num
		// > 1 fails.
		num = bitmaps.length;
		setupImages(bitmaps);
		
		// Images and dots are both added before onItemChanged runs, because it reads dot children
		// by index.
		observablescroll.Initialize(this);
		setupDots();
		
		int item=observablescroll.getCurrentItem();
		onItemChanged(item);
	}
	
	
	private void setupImages(Bitmap[] bitmaps){
		//Remove all views before adding new ones
		imagecontainer.removeAllViews();

		for (int i = 0; i < num; i++) {
			ImageView image = new ImageView(this);
			image.setImageDrawable(extracto);
			// setImageBitmap replaces the drawable set on the line above, so the page bitmap is
			// what is shown.
			image.setImageBitmap(bitmaps[i]);
			
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Width is the screen width in pixels, so each page fills one screen width; height
			// wraps the bitmap.
			LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(dm.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
			imagecontainer.addView(image, params);
		}
		
	}
	
	private void setupDots(){
		//Remove all views before adding new ones
		dotcontainer.removeAllViews();
		
		for (int i = 0; i < num; i++) {
			ImageView dotimage = new ImageView(this);
			dotimage.setImageDrawable(installment_dot);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);		    
			// Margins are in pixels, 5 on each side, which spaces the dots 10 pixels apart.
			linearParams.setMargins(5, 0, 5, 0);
			dotcontainer.addView(dotimage, linearParams);
		}
	}

	
	protected void shareButtonClicked(){
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/png");
		
		startActivity(Intent.createChooser(shareIntent, share_title));
		
	}
	
	
	public void onItemChanged(int itemActive) {
		
		
		// Example: num 3, itemActive 1 sets all three dots inactive, then dot 1 active. With a
		// single page, its dot keeps the installment_dot image from setupDots.
		if(num>1){
			for (int i = 0; i < num; i++) {
				ImageView dot = (ImageView)dotcontainer.getChildAt(i);
				dot.setImageDrawable(sliderdot_inactive);
			}
			
			ImageView dot = (ImageView)dotcontainer.getChildAt(itemActive);
			dot.setImageDrawable(installment_dot);
		}
		
	}
	
}

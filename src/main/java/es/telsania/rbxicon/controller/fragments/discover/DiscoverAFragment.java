/*
 * Shows a three-step instruction image that advances with each tap on the container view, choosing
 * the es_ES drawable set or the _ca set from the language LanguageHelper reports. updateView shows
 * the first image and records the language. container() then reads that same field, so taps use
 * the set picked at the last updateView.
 */
package es.telsania.rbxicon.controller.fragments.discover;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.DrawableRes;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.utils.LanguageHelper;

/**
 * Fragment para la instrucción del Discover
 * */
@EFragment(R.layout.fragment_adiscover)
public class DiscoverAFragment extends RCBFragment{

	/**
	 * Counts taps on the container: 1 shows page two, and 2 or more keep showing page three.
	 */
	private int page = 0;
	private String language;
	@ViewById
    ImageView image;
	
    @DrawableRes
    Drawable discover_page_one_es,
    discover_page_three_ca, 
    discover_page_two_es, 
    discover_page_two_ca, 
    discover_page_three_es, 
    discover_page_one_ca;
    
    @Override
    protected void updateView() {
    	
    	// Kept in a field because container() reuses it; any value other than es_ES, null
    	// included, selects the _ca drawables.
    	language = LanguageHelper.getLanguage(getSherlockActivity().getApplicationContext());
    	
    	if ("es_ES".equals(language)) {
			image.setImageDrawable(discover_page_one_es);
		}else{
			image.setImageDrawable(discover_page_one_ca);
		}	
    }
    
    @Click
    void container(){
    	 
    	 page++;

    	 if(page == 1){
    		
    		 if ("es_ES".equals(language)) {
    			 image.setImageDrawable(discover_page_two_es);
    		 }else{
    			 image.setImageDrawable(discover_page_two_ca);
    		 }
    		 
    	 }else if(page > 1){
    		 
    		 if ("es_ES".equals(language)) {
    			 image.setImageDrawable(discover_page_three_es);
    		 }else{
    			 image.setImageDrawable(discover_page_three_ca);
    		 }
    		
    	 }
    }
   
    @StringRes
    String discover_calendar_title,
    discover_planning_title,
    discover_control_title;
    

}

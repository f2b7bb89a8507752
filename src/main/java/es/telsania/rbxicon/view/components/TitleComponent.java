/*
 * Title header: a text plus either a numbered marker such as "2." or an icon. When inflated, the
 * title starts as the view's tag and the icon starts as the view's background, which is then moved
 * into the picture view and removed from the view itself. setTitle later replaces the text and
 * chooses the marker from a code: 0 for none, below 10 for a number, and the named constants from
 * 10 up for a drawable.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

@EViewGroup(R.layout.component_title)
public class TitleComponent extends RelativeLayout {
	
	@ViewById
	ImageView picture;
	
	@ViewById
	TextView titletext;

	@ViewById
	TextView picturetext;
	
	/**
	 * Codes below 10 are drawn as numbers and codes from 10 are drawn as icons, so new icon codes
	 * must stay at 10 or above.
	 */
	public static final int FIRST = 1;
	public static final int SECOND = 2;
	public static final int THIRD = 3;
	public static final int FOURTH = 4;
	public static final int PENCIL = 10;
	public static final int CALENDAR = 11;
	public static final int AMOUNT = 12;
	public static final int STATE = 13;
	public static final int ISSUER =14;
	public static final int ACCOUNT=15;
	public static final int LANGUAGE=16;
	public static final int PHONE=17;
	public static final int MOBILE=18;
	public static final int MAIL=19;
	public static final int TWITTER=20;
	public static final int FACEBOOK=21;
	public static final int OFFICE = 22;
	public static final int CATEGORY = 23;
	
	public TitleComponent(Context c) {
	    super(c);
    }

    public TitleComponent(Context c, AttributeSet as) {
    	super(c, as);
    }

    public TitleComponent(Context c, AttributeSet as, int defStyle) {
    	super(c, as, defStyle);
    }
	
    public void setTitle(int picCode, String title){
    	
    	titletext.setText(title);
    	// Code 0 hides both the number and the icon, leaving only the title text.
    	if (picCode == 0){
    		picture.setVisibility(View.GONE);
    		picturetext.setVisibility(View.GONE);
    	}else if (picCode <10){
    		picture.setVisibility(View.GONE);
    		picturetext.setText(Integer.toString(picCode)+".");
    		picturetext.setVisibility(View.VISIBLE);
    	}else{
    		picture.setVisibility(View.VISIBLE);
    		picturetext.setVisibility(View.GONE);
        	// A code of 10 or more without a matching case still shows the picture but leaves
        	// whatever drawable it held, such as the one copied from the background.
        	switch(picCode){
        		case PENCIL:
        			this.picture.setImageDrawable(this.getResources().getDrawable(R.drawable.comment_titlepicture));
        			break;
        		case CALENDAR:
        			this.picture.setImageDrawable(this.getResources().getDrawable(R.drawable.date_titlepicture));
        			break;	
        		case AMOUNT:
        			this.picture.setImageDrawable(this.getResources().getDrawable(R.drawable.amount_titlepicture));
        			break;
        		case STATE:
        			this.picture.setImageDrawable(this.getResources().getDrawable(R.drawable.state_titlepicture));
        			break;
        		case ISSUER:
        			this.picture.setImageDrawable(this.getResources().getDrawable(R.drawable.issuer_titlepicture));
        			break;
        		case ACCOUNT:
        			this.picture.setImageDrawable(this.getResources().getDrawable(R.drawable.account_titlepicture));
        			break;
        		case LANGUAGE:
        			this.picture.setImageDrawable(this.getResources().getDrawable(R.drawable.language_titlepicture));
        			break;
        		case PHONE:
        			this.picture.setImageDrawable(this.getResources().getDrawable(R.drawable.call_icon));
        			break;
        		case MOBILE:
        			this.picture.setImageDrawable(this.getResources().getDrawable(R.drawable.mobile_icon));
        			break;
        		case TWITTER:
        			this.picture.setImageDrawable(this.getResources().getDrawable(R.drawable.twitter_icon));
        			break;
        		case MAIL:
        			this.picture.setImageDrawable(this.getResources().getDrawable(R.drawable.mail_icon));
        			break;
        		case FACEBOOK:
        			this.picture.setImageDrawable(this.getResources().getDrawable(R.drawable.facebook_icon));
        			break;
        		case OFFICE:
        			this.picture.setImageDrawable(this.getResources().getDrawable(R.drawable.office_icon));
        			break;
        		case CATEGORY:
        			this.picture.setImageDrawable(this.getResources().getDrawable(R.drawable.keyword_titlepicture));
        			break;
        	}
    	}
    }
    
    @AfterViews
	public void setTitleText(){
    	// The tag must be a String, since it is cast before use.
    	String buttonText= (String)this.getTag();
    	titletext.setText(buttonText);
    }

	@AfterViews
	public void setPicture(){
		// Copying the background into the picture and then clearing it means the drawable appears
		// once, inside the picture view, rather than behind the whole title.
		Drawable pictureImage = this.getBackground();
		picture.setImageDrawable(pictureImage);
		this.setBackgroundResource (0);
	}
}

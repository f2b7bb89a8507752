package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

/**
 * A button made of an image followed by a text. The screen handles the press on the component.
 */
@EViewGroup(R.layout.component_buttonwithleftimage)
public class ButtonWithLeftImageComponent extends RelativeLayout {

	@ViewById
	ImageView leftimage;

	@ViewById
	TextView buttontext;

	public ButtonWithLeftImageComponent(Context context) {
		super(context);
	}

	public ButtonWithLeftImageComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ButtonWithLeftImageComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * As in TitleComponent, the tag given in the layout becomes the text and the background
	 * becomes the image instead of being drawn behind the whole button.
	 */
	@AfterViews
	public void setTextAndImage() {
		buttontext.setText((String) getTag());
		Drawable image = getBackground();
		leftimage.setImageDrawable(image);
		setBackgroundResource(0);
	}
}

/*
 * Row whose text view shows the view's tag.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

@EViewGroup(R.layout.component_icontext)
public class IconTextComponent extends RelativeLayout {
	@ViewById
	TextView text;
	ImageView icon_image;

	public IconTextComponent(Context context) {
		super(context);
	}

	public IconTextComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IconTextComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Runs after the text view is bound and reads the tag at that moment, so a tag set later is
	 * not shown; the tag must be a String, and null leaves the text empty.
	 */
	@AfterViews
	public void setText() {
		String newText = (String) getTag();
		text.setText(newText);
	}
}

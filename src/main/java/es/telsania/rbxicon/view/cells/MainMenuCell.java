/*
 * Menu row pairing an icon with a caption. The setters write straight into the img and desc views,
 * which MainMenuCell_ binds after inflating cell_mainmenu.
 */
package es.telsania.rbxicon.view.cells;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

@EViewGroup(R.layout.cell_mainmenu)
public class MainMenuCell extends RelativeLayout {
	@ViewById
	ImageView img;
	@ViewById
	TextView desc;

	public MainMenuCell(Context context) {
		super(context);
	}

	public MainMenuCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainMenuCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Call only after the views are bound, as they are once MainMenuCell_.build returns.
	 */
	public void setDescText(String text) {
		desc.setText(text);
	}

	/**
	 * A null drawable clears the icon.
	 */
	public void setImg(Drawable drawable) {
		img.setImageDrawable(drawable);
	}
}

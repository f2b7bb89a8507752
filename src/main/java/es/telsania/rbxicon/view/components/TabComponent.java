/*
 * One tab: a text label plus a selection line, where selecting shows the line and bolds the text.
 * A click on the whole view marks it selected and reports its index, parsed from the view's tag,
 * to the listener set with setTabListener.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

@EViewGroup(R.layout.component_tab)
public class TabComponent extends RelativeLayout {

    @ViewById
    ImageView selectedLine;

    @ViewById
    TextView tabText;

    TabComponentListener listener;

	public TabComponent(Context c) {
	    super(c);
    }

    public TabComponent(Context c, AttributeSet as) {
    	super(c, as);
    }

    public TabComponent(Context c, AttributeSet as, int defStyle) {
    	super(c, as, defStyle);
    }

    public void setTabText(String text){
    	tabText.setText(text);
    }

    /**
     * Needs a listener set beforehand and a String tag holding an integer, since the tag is cast
     * and parsed.
     */
    private void internSelected(){
    	this.setSelected();
    	listener.onTabClicked(Integer.parseInt((String)this.getTag()));
    }

    public void setSelected(){
    	selectedLine.setVisibility(View.VISIBLE);
    	tabText.setTypeface(null, Typeface.BOLD);
    }

    public void setUnselected(){
    	selectedLine.setVisibility(View.INVISIBLE);
      tabText.setTypeface(null, Typeface.NORMAL);
    }

    public void setTabListener(TabComponentListener plistener){
    	this.listener = plistener;
    }

    /**
     * Runs once the child views are bound, attaching the click handler to the tab view itself.
     */
    @AfterViews
    void setListener(){
    	this.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				internSelected();	
			}
    	});
    }
}

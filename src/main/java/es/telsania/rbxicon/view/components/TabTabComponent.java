/*
 * Two-tab bar that listens to both of its tabs. A click on either updates which tab looks
 * selected, then forwards the index to the listener given through setListener. The same
 * highlighting can be set from outside with setTabSelected.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

@EViewGroup(R.layout.component_tabtab)
public class TabTabComponent extends RelativeLayout implements TabComponentListener{

	@ViewById
	TabComponent tab0;
	
	@ViewById
	TabComponent tab1;
	
	TabComponentListener listener;
	
	public TabTabComponent(Context c) {
	    super(c);
    }

    public TabTabComponent(Context c, AttributeSet as) {
    	super(c, as);
    }

    public TabTabComponent(Context c, AttributeSet as, int defStyle) {
    	super(c, as, defStyle);
    }
    
    @AfterViews
    void setListeners(){
    	tab0.setTabListener(this);
    	tab1.setTabListener(this);
    }

    public void setTabText(int tab, String text){
    	if (tab  ==0)tab0.setTabText(text);
    	if (tab  ==1)tab1.setTabText(text);
    }

	/**
	 * The outer listener must be set before any click, and is called after the highlight changes.
	 */
	@Override
    public void onTabClicked(int id) {
		this.setTabSelected(id);
		listener.onTabClicked(id);
    }
	
	/**
	 * Indices other than 0 or 1 change nothing.
	 */
	public void setTabSelected(int tab){
		if (tab==0){
			tab0.setSelected();
			tab1.setUnselected();
		}
		if (tab==1){
			tab1.setSelected();
			tab0.setUnselected();
		}
	}
    
    public void setListener(TabComponentListener lis){
    	this.listener = lis;
    }
}

/*
 * Three-tab bar built like the two-tab one. It is the listener of tabs 0 to 2, and a click makes
 * the clicked tab the only highlighted one before passing its index on to the outside listener set
 * via setListener.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

@EViewGroup(R.layout.component_tabtabtab)
public class TabTabTabComponent extends RelativeLayout implements TabComponentListener{

	@ViewById
	TabComponent tab0;
	
	@ViewById
	TabComponent tab1;
	
	@ViewById
	TabComponent tab2;
	
	TabComponentListener listener;
	
	public TabTabTabComponent(Context c) {
	    super(c);
    }

    public TabTabTabComponent(Context c, AttributeSet as) {
    	super(c, as);
    }

    public TabTabTabComponent(Context c, AttributeSet as, int defStyle) {
    	super(c, as, defStyle);
    }
    
    @AfterViews
    void setListeners(){
    	tab0.setTabListener(this);
    	tab1.setTabListener(this);
    	tab2.setTabListener(this);
    }

    public void setTabText(int tab, String text){
    	if (tab  ==0)tab0.setTabText(text);
    	if (tab  ==1)tab1.setTabText(text);
    	if (tab==2)tab2.setTabText(text);
    }

	/**
	 * Selection is updated first, then the outer listener is called; that listener must already be
	 * set.
	 */
	@Override
    public void onTabClicked(int id) {
		this.setTabSelected(id);
		listener.onTabClicked(id);
    }
	
	/**
	 * Each branch selects one tab and unselects the other two; an index outside 0 to 2 leaves the
	 * highlights as they were.
	 */
	public void setTabSelected(int tab){
		if (tab==0){
			tab0.setSelected();
			tab1.setUnselected();
			tab2.setUnselected();
		}
		if (tab==1){
			tab1.setSelected();
			tab0.setUnselected();
			tab2.setUnselected();
		}
		if (tab==2){
			tab2.setSelected();
			tab0.setUnselected();
			tab1.setUnselected();
		}
	}
    
    public void setListener(TabComponentListener lis){
    	this.listener = lis;
    }
}

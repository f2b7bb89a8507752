/*
 * Holds one main menu fragment and one contextual menu fragment, creating each on first request
 * and returning the same object afterwards; setOperatives, setReceipt and setIssuer pass their
 * value to the contextual fragment, creating it first if needed.
 */
package es.telsania.rbxicon.services;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

import es.telsania.rbxicon.controller.fragments.menus.ContextualMenuFragment_;
import es.telsania.rbxicon.controller.fragments.menus.MainMenuFragment_;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.util.ArrayList;

@EBean(scope = Scope.Singleton)
public class MenuManager {

	MainMenuFragment_ main;
	ContextualMenuFragment_ contextual;
	
	public MainMenuFragment_ getMainMenuFragment(){
		if(main == null)
			main = new MainMenuFragment_();
			
		return main;
	}
	
	public ContextualMenuFragment_ getContextualMenuFragment(){
		if(contextual == null)
			contextual = new ContextualMenuFragment_();
			
		return contextual;
	}
	
	/**
	 * Usable before any screen has asked for the contextual menu, since the getter creates it.
	 */
	public void setOperatives(ArrayList<String> ops){
		getContextualMenuFragment().setOperatives(ops);
	}
	
	public void setReceipt(ReceiptEntity r){
		getContextualMenuFragment().setReceipt(r);
	}
	
	public void setIssuer(IssuerEntity i){
		getContextualMenuFragment().setIssuer(i);
	}
	
}

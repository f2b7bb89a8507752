package es.telsania.rbxicon.controller.fragments.discover;

import com.googlecode.androidannotations.annotations.EFragment;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.fragments.RCBFragment;

/**
 * Fragment para la instrucción del Discover
 * */
@EFragment(R.layout.fragment_bdiscover)
public class DiscoverBFragment extends RCBFragment{
	
}

/*
 * Shows the fragment's title argument in a text view, rendering the parts enclosed by "#N" markers
 * in bold.
 */
package es.telsania.rbxicon.controller.fragments.login;

import android.text.Html;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.fragments.RCBFragment;

@EFragment(R.layout.fragment_activate_service)
public class ActivateServiceFragment extends RCBFragment {
	
	@FragmentArg
	String title;
	
	@ViewById TextView text;
	
	@Override
	protected void updateView() {
		// The pieces alternate between plain and marked text, so odd indexes are bolded: "Pay
		// #Nnow#N today" splits into three pieces and becomes "Pay <b>now</b> today".
		String[] split = title.split("#N");
		String newMessage = "";
		for (int i = 0; i<split.length; i++) {
			if(i%2 == 0)
				newMessage += split[i];
			else
				newMessage += "<b>"+split[i]+"</b>";
		}
		
		text.setText(Html.fromHtml(newMessage));
	}

}

/*
 * Collects a free-form PIN in one field, copies every edit into the operation, and opens a help
 * page when the info control is tapped. setOperativeConfirm must run before the user types,
 * because the text watcher writes the clear PIN and the confirm flag to that entity on each
 * change. canConfirm accepts only a non-empty field and otherwise marks the field with the error
 * text.
 */
package es.telsania.rbxicon.view.pins;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.utils.LanguageHelper;

@EViewGroup(R.layout.component_confirmpin2)
public class ConfirmPIN2Component extends RelativeLayout implements ConfirmComponent {
	
	@StringRes
	String accept_text;
	@StringRes
	String component_confirmpin2_info_title;
	@StringRes
	String component_confirmpin2_error;
	@StringRes
	String component_confirmpin2_info_text;
	
	@ViewById
	EditText pin;
	
	OperativeEntity operative;
	
	static private String url = "https://loc7.bank.example/html/ajuda/elohlphnuau";
	
	/**
	 * Kept so info_clicked can read the app language and start the browser activity.
	 */
	Context context;

	public ConfirmPIN2Component(Context context) {
		super(context);
		this.context = context;
	}

	public ConfirmPIN2Component(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ConfirmPIN2Component(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public void setOperativeConfirm(OperativeEntity operativeEntity) {
		operative = operativeEntity;
	}
	
	@AfterViews
	void setEditPinListener(){
		pin.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear PIN is updated on every keystroke, and the confirm flag is true
				// exactly when the field holds at least one character.
				operative.setClearPin(s.toString());
				if(s.length() > 0){
					operative.setCanConfirm(true);
				}else{
					operative.setCanConfirm(false);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Click(R.id.info)
	void info_clicked(){
		Intent goTo2;
		String html;
		String language = LanguageHelper.getLanguage(context.getApplicationContext());
		// Only the exact language value es_ES picks the page ending in 02.html. Any other
		// language, including a null one, picks 01.html; both are appended to the fixed help
		// address.
		if(("es_ES").equals(language))
		{
			html = new StringBuilder(url)
			.append("02.html").toString();
			goTo2 = new Intent(Intent.ACTION_VIEW, Uri.parse(html));
			context.startActivity(goTo2);
		}
		else
		{
			html = new StringBuilder(url)
			.append("01.html").toString();
			goTo2 = new Intent(Intent.ACTION_VIEW, Uri.parse(html)); 
			context.startActivity(goTo2);
		}
	}

	@Override
	public boolean canConfirm() {
		String pinTxt = pin.getText().toString();
		if(pinTxt.length() > 0){
			return true;
		}else{
			pin.setError(component_confirmpin2_error);
			return false;
		}
	}
}

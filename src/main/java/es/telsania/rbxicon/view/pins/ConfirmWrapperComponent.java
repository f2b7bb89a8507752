/*
 * Hosts the confirmation view an operation needs. setOperativeConfirm maps the OperativeEntity's
 * type string to one of the component factories, passes it the entity, and places it inside the
 * wrapper layout, replacing any earlier child. canConfirm delegates to that chosen child. A null
 * or unrecognised type instead shows an error dialog, and dismissing it finishes the hosting
 * activity.
 */
package es.telsania.rbxicon.view.pins;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.view.components.DialogComponent;
import es.telsania.rbxicon.view.components.DialogComponent_;
import es.telsania.rbxicon.view.components.DialogListener;

@EViewGroup(R.layout.component_confirmwrapper)
public class ConfirmWrapperComponent extends RelativeLayout implements
		ConfirmComponent,DialogListener {
	@ViewById
	RelativeLayout wrapper;
	@StringRes
	String fragment_login_testtitle;
	@StringRes
	String fragment_login_accept;
	@StringRes
    String fragment_PIN2Error;
	/**
	 * Kept from the constructor because dialogErrorPIN2 casts it to RCBActivity. On the error
	 * path, the view therefore needs that activity as its context.
	 */
	Context context;
	OperativeEntity operative;
	/**
	 * Assigned only when setOperativeConfirm matches a type. canConfirm calls it directly, so it
	 * needs an earlier successful setOperativeConfirm.
	 */
	ConfirmComponent confirmComponent;
	
	public ConfirmWrapperComponent(Context context) {
		super(context);
		this.context=context;
	}

	public ConfirmWrapperComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public ConfirmWrapperComponent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}

	@Override
	public void setOperativeConfirm(OperativeEntity op) {
		this.operative = op;
		// Clearing first lets the view be reused for another operation without stacking children.
		// On the error paths the wrapper is left empty.
		wrapper.removeAllViews();
		if(op.getType() != null){
			// Comparisons are exact and case-sensitive. TIPO_VALIDACION_TCO and
			// TIPO_VALIDACION_VISACODESURE both get the four-character TCO view.
			if(op.getType().equals("TIPO_VALIDACION_TCO")){
				confirmComponent=ConfirmTCOComponent_.build(context);
			} else if (op.getType().equals("TIPO_VALIDACION_TCO_CG")) {
				confirmComponent=ConfirmTCOCGComponent_.build(context);
			} else if (op.getType().equals("TIPO_VALIDACION_TCO_CSOL")) {
				confirmComponent=ConfirmTCOCSOLComponent_.build(context);
			} else if (op.getType().equals("TIPO_VALIDACION_CANARIAS")) {
				confirmComponent=ConfirmCANARIASComponent_.build(context);
			} else if (op.getType().equals("TIPO_VALIDACION_CAN")) {
				confirmComponent=ConfirmNAVARRAComponent_.build(context);
			} else if(op.getType().equals("TIPO_VALIDACION_PIN2")) {
				confirmComponent=ConfirmPIN2Component_.build(context);
			}else if(op.getType().equals("TIPO_VALIDACION_VISACODESURE")) {
				confirmComponent=ConfirmTCOComponent_.build(context);
			}
			else {
				// Returns before the shared setOperativeConfirm and addView steps.
				// confirmComponent keeps whatever an earlier call assigned, or null if none did.
				dialogErrorPIN2();
				return;
			}
			confirmComponent.setOperativeConfirm(op);
			// addView needs a View, so whichever component a factory returns must also be a View
			// for this cast to hold.
			wrapper.addView((View)confirmComponent);
		}
		else {
			dialogErrorPIN2();
		}
	}

	private void dialogErrorPIN2() {
		DialogComponent dialog= DialogComponent_.build(context);
		// The dialog is given its own anonymous listener, not this object. Dismissing it in any
		// way, whatever which and strKey are, finishes the activity.
		dialog.showDialog(fragment_login_testtitle, fragment_PIN2Error, fragment_login_accept, null, new DialogListener() {
			@Override
			public void dialogDismissed(int which, String strKey) {
				((RCBActivity)context).finish();
			}
		});
	}

	@Override
	public boolean canConfirm() {
		return confirmComponent.canConfirm();
	}
	/**
	 * Required by DialogListener but does nothing, because the error dialog reports to its own
	 * listener instead.
	 */
	@Override
	public void dialogDismissed(int which, String strKey) {
		
	}
}

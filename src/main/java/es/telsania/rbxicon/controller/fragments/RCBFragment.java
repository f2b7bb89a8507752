/*
 * Base fragment for screens that load data and receive command results. Data is loaded in onCreate
 * and reloaded on resume when RefreshHelper lists this screen's simple class name. Command
 * responses split into responseOk or responseFailure, and some error codes are passed to the
 * hosting activity. Loader display and fase2 are forwarded to that activity, which must be an
 * RCBActivity.
 */
package es.telsania.rbxicon.controller.fragments;

import android.content.DialogInterface;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragment;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;
import es.telsania.rbxicon.utils.RefreshHelper;
import es.telsania.rbxicon.view.components.DialogComponent;
import es.telsania.rbxicon.view.components.DialogComponent_;
import es.telsania.rbxicon.view.components.DialogListener;

@EFragment
public abstract class RCBFragment extends SherlockFragment implements CommandResponseDelegate {

	@Bean
	public RefreshHelper refreshHelper;
	
	@StringRes
	protected String app_name;
	@StringRes
	protected String error_showlogin;
	@StringRes
	protected String error_message;
	@StringRes
	protected String error_title;
	@StringRes
	protected String error_accept;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadData();
    }
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The key is the runtime class name, so only that exact subclass is refreshed. Removing
		// the entry afterwards makes the reload happen once.
		if(refreshHelper.contains(this.getClass().getSimpleName())) {
			reloadData(false);
			refreshHelper.removeScreen(this.getClass().getSimpleName());
		}
		// Runs on every resume, after any reload.
		updateView();
	}
	
    protected void updateView(){
    }

    /**
     * Cargar datos que no dependen del mandato. Llamado en oncreate
     */
    protected void loadData(){
    	
    }
	/**
	 * Recargar datos en el caso de que algún mandato falle. Aquí se generaria la logica
	 * para reusar los datos que ya se tienen y los que habrá que volver a cargar
	 */
	protected void reloadData(boolean error){
		loadData();
	}
    

	@Override
	public void commandResponse(CommandResponseEvent cre) {
		if (!cre.getError()) {
			responseOk(cre);
		} else {
			responseFailure(cre.getCerror());
		}
	}
	
	protected void responseOk(CommandResponseEvent cre){
		responseOk();
	}
	
	protected void responseOk(){
		
	}

	protected void responseFailure(final CommandError cerror) {
		// These codes are handled by the activity instead of by this fragment's dialog.
		if (cerror.getCode() == 3 || cerror.getCode()== 6 || cerror.getCode() == 5 || cerror.getCode() == 1) {
			getRCBActivity().responseFailure(cerror);
			return;
		}
		String mensaje = cerror.getCustomMessage();
		// A null or empty custom message falls back to the generic error text.
		if (mensaje == null || mensaje.length() == 0) {
			mensaje = error_message;
		}
		
		DialogComponent dc = DialogComponent_.build(getSherlockActivity());
		dc.showDialog(error_title, mensaje, error_accept, null, new DialogListener() {
			
			@Override
			public void dialogDismissed(int which, String tag) {
				// The positive button leaves the screen through back navigation; any other
				// dismissal reloads with error set to true.
				if (which== DialogInterface.BUTTON_POSITIVE) {
					getRCBActivity().onBackPressed();
				} else {
					reloadData(true);
				}
			}
		});
	}

	@Override
	public void showLoader() {
		getRCBActivity().showLoader();
	}

	@Override
	public void hideLoader() {
		getRCBActivity().hideLoader();
	}

	protected void fase2() {
		getRCBActivity().fase2();
	}
	
	protected RCBActivity getRCBActivity() {
		return (RCBActivity)getSherlockActivity();
	}
}

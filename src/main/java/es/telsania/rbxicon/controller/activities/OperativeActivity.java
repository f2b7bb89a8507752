package es.telsania.rbxicon.controller.activities;

import com.actionbarsherlock.view.MenuItem;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.services.commands.CancelAuthorizationCommand;
import es.telsania.rbxicon.services.commands.OperativeCommand;
import es.telsania.rbxicon.view.components.DialogComponent;
import es.telsania.rbxicon.view.components.DialogComponent_;
import es.telsania.rbxicon.view.components.DialogListener;

/**
 * Padre de todas las actividades que forman parte de un proceso operativo.
 */
@EActivity
public abstract class OperativeActivity extends RCBActivity implements DialogListener {

    /**
     * Strings para el Cuadro de Dialogo pidiendo al usuario si desea cancelar
     * la operativa
     */
    @StringRes
    protected String operative_cancel_title;
    @StringRes
    protected String operative_cancel_text;
    @StringRes
    protected String operative_cancel_button1;
    @StringRes
    protected String operative_cancel_button2;

    /**
     * Coomando para cancelar la operativa
     */
    @Bean
    protected CancelAuthorizationCommand cancelCommand;

    /**
     * Comando para confirmar la operativa
     */
    @Bean
    protected OperativeCommand opCommand;

    /**
     * Flag para saber si la operativa ha terminado o no
     */
    private boolean operativeCompleted = false;

    /**
     * Flag para protegernos de poder salir de una operativa
     */
    private boolean operativeCanBeCancelled = true;

    /**
     * Muestra un dialogo pidiendo al usuario si desea cancelar la operacion o
     * no Al librería de dialog pasa nuestra clase como listener
     */
    public void cancelOperative() {
	// Once completed, leave through the parent's back handling; calling this class's onBackPressed
	// here would loop back into cancelOperative.
	if (operativeCompleted) {
	    super.onBackPressed();
	} else {
	    DialogComponent dialog = DialogComponent_.build(this);
	    // dialogDismissed only reacts to this exact tag.
	    dialog.setTag("cancel");
	    dialog.showDialog(operative_cancel_title, operative_cancel_text, operative_cancel_button1,
		    operative_cancel_button2, this);
	}
    }

    /**
     * La usuario desea cancelar la operativa en curso. Damos de baja la
     * autorizacion generada
     */
    protected void cancelConfirmed() {
	if (this.operativeCanBeCancelled) {
	    // The cancel result is delivered back to this activity through commandResponse.
	    cancelCommand.callerDelegate = this;
	    cancelCommand.nonBlocking = true; // El usuario puede seguir con el
	    // proceso aunque async no haya
	    // acabado
	    cancelCommand.execute();
	}
	// The screen is left even when operativeCanBeCancelled is false; only the authorization cancel
	// is skipped.
	super.onBackPressed();
    }

    /**
     * La usuario desea confirmar la operativa en curso Lanzamos el comando
     * asociado
     */
    public void confirmOperative() {
	// getOperative() is called twice, once for the input and once for the output.
	opCommand.inData = getOperative();
	opCommand.outData = getOperative();
	opCommand.callerDelegate = this;
	opCommand.execute();
    }

    /*
     * Respuesta por parte del usuario cuando acepta o cancela la ventana de
     * Dialogo que le solicita confirmar la cancelacion de la operativa
     */
    @Override
    public void dialogDismissed(int button, String tag) {
	if (tag.equals("cancel")) {
	    // Only the second button confirms the cancellation. Any other button closes the dialog and
	    // the user stays in the operative.
	    if (button == 2) {
		cancelConfirmed();
	    }
	}
    }

    /*
     * Sobreescribimos el evento del actionbar. Cuando se pulso HOME salimos de
     * la operativa en curso
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
	case android.R.id.home:
	    // Home always goes through the cancel flow here, whatever actionbarHomeBack says. Other
	    // items return false without reaching the parent's handling.
	    cancelOperative();
	    return true;
	}
	return false;
    }

    /*
     * Sobreescribimos el evento de la tecla BACK. Cuando se pulso BACK salimos
     * de la operativa en curso
     */
    @Override
    public void onBackPressed() {
	cancelOperative();
    }

    /**
     * Metodo que debe devolver el objeto de tipo OperativeEntity de donde se
     * cargaran y almacenaran los datos durante la operativa en curso
     * 
     * @return Datos de la operativa en curso
     */
    protected abstract OperativeEntity getOperative();

    /**
     * Devuelve el estado de la operativa. Indica si ha finalizado o no
     * 
     * @return Estado de la operativa
     */
    public boolean getOperativeCompleted() {
	return this.operativeCompleted;
    }

    /**
     * Establece el estado de la operativa. Indica si ha finalizado o no. Si no
     * se cambia el estado, al salir del proceso se cancela la autorizacion.
     * Para que no se cancele en caso de haber terminado debemos establecerlo a
     * true
     * 
     * @param status
     *            Nuevo estado de la operativa
     */
    public void setOperativeCompleted(boolean status) {
	this.operativeCompleted = status;
    }
 

    /*
     * Recargamos datos. En este caso un Back
     */
    @Override
    protected void reloadData(boolean error) {
	// A reload here never reloads data. It cancels the authorization when allowed and leaves the
	// screen, so the error dialog's retry also exits.
	cancelConfirmed();
    }
    
    /**
     * Establecemos si una operativa puede llegar a ser interrumpida o no.
     * Por defecto es true. Se puede seguir operando sobre una autorizacion
     * 
     * @param cancelled Boolean activo / desactivado
     */
    public void setOperativeCanBeCancelled(boolean cancelled) {
    this.operativeCanBeCancelled = cancelled;
    }
}

package es.telsania.rbxicon.controller.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.res.StringRes;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.alerts.AlertsInboxActivity_;
import es.telsania.rbxicon.controller.activities.login.LoginActivity_;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.services.LoaderManager;
import es.telsania.rbxicon.services.MenuManager;
import es.telsania.rbxicon.services.commands.LogoutCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper;
import es.telsania.rbxicon.utils.RefreshHelper;
import es.telsania.rbxicon.view.components.CustomActionbarComponent;
import es.telsania.rbxicon.view.components.CustomActionbarComponent_;
import es.telsania.rbxicon.view.components.CustomActionbarListener;
import es.telsania.rbxicon.view.components.DialogComponent;
import es.telsania.rbxicon.view.components.DialogComponent_;
import es.telsania.rbxicon.view.components.DialogListener;
import es.telsania.rbxicon.view.help.HelpViewHelper;

import java.util.ArrayList;

/**
 * Padre de TODAS las activities
 */
@EActivity
public abstract class RCBActivity extends SlidingFragmentActivity implements CustomActionbarListener,
		CommandResponseDelegate {

	/**
	 * Strings de la app
	 */
	@StringRes
	protected String rotate_title;
	@StringRes
	protected String rotate_message;
	@StringRes
	protected String rotate_accept;
	@StringRes
	protected String error_title;
	@StringRes
	protected String error_intern_title;
	@StringRes
	protected String error_message;
	@StringRes
	protected String error_showlogin;
	@StringRes
	protected String error_accept;
	@StringRes
	protected String error_network_message;
	@StringRes
	protected String app_name;

	/**
	 * Gestor de Datos del usuario
	 */
	@Bean
	public UserEntity userEntity;

	/**
	 * Propiedades del Custom Actionbar component
	 */
	protected String actionbarTitle = app_name; // Titulo
	protected boolean actionbarHomeBack = false; // Back o Menu?
	protected boolean actionbarCustom = false; // Custom acionbar
	protected boolean actionbarMainMenu = false; // Bloqueamos el mainMenu?
	protected boolean actionbarContextualMenu = false; // Bloqueamos el
	// contextualMenu?
	protected int actionbarIcon0 = 0; // Boton 1
	protected int actionbarIcon1 = 0; // Boton 2
	protected int actionbarIcon2 = 0; // Boton 3
	protected ArrayList<String> operatives = new ArrayList<String>(); // Operativas
																		// del
																		// contextualmenu
	/**
	 * Command de Logout
	 */
	@Bean
	protected LogoutCommand logoutCommand;

	/**
	 * Gestor del loader
	 */
	@Bean
	protected LoaderManager loaderManager;

	/**
	 * Helper para las notificaciones
	 */
	@Bean
	protected NotificationsServiceHelper notsServiceHelper;

	/**
	 * Helper para las llamadas a Refresh
	 */
	@Bean
	protected RefreshHelper refreshHelper;

	/**
	 * Gestor de los menus del slidingmenu
	 */
	protected MenuManager menuManager;

	/**
	 * Custom Action bar Component
	 */
	protected CustomActionbarComponent actionView;

	/**
	 * Instace State, para restaurar estados de activities destruidas
	 */
	@InstanceState
	protected String instanceStateInitialized;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// menuManager only exists after setMenuFrames, so a loadData override must not use the
		// menus or setOperatives.
		super.onCreate(savedInstanceState);
		loadData();
		configurationParams();
		setMenuFrames();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs again on every resume, before configureActionbar. Subclasses set their
		// actionbar fields in an override so each resume picks them up.
		configurationParams();
		configureActionbar();
		lockMenus();

		// Screens are flagged by simple class name. The flag is removed after one reload, so the
		// screen reloads once, on the next resume only.
		if (refreshHelper.contains(this.getClass().getSimpleName())) {
			reloadData(false);
			refreshHelper.removeScreen(this.getClass().getSimpleName());
		}
		updateView();
		// Current operatives
		this.setOperatives(operatives);
		updateContextualMenu();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Refrescamos UI. Podemos ser llamados desde una notificacion
	 */
	protected void updateView() {

	}

	/**
	 * Cargo los datos de forma inicial
	 */
	protected void loadData() {

	}

	/**
	 * Recargamos los datos
	 * 
	 * @param back
	 *            Si es booleano seria para salir de la pantalla. Lo especifica
	 *            cada Activity
	 */
	protected void reloadData(boolean back) {
		loadData();
	}

	/**
	 * Parametros de configuracion de la Activity
	 */
	protected void configurationParams() {

		// Ocultamos el ActionBar de Android
		ActionBar bar = getSupportActionBar();
		bar.hide();

	}

	/**
	 * Actualizamos los parametros del menu contextual
	 */
	protected void updateContextualMenu() {
		menuManager.setOperatives(operatives);
	}

	/**
	 * Preparacion del SlidingMenu
	 */
	private void setMenuFrames() {

		// Layout del SlidingMenu empleado en al largo de toda la App
		sm = this.getSlidingMenu();
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setMode(SlidingMenu.LEFT_RIGHT);
		// With TOUCHMODE_NONE, swiping the content does not open the menus; they open only through
		// toggle or showSecondaryMenu.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		setBehindContentView(R.layout.fragment_frame_mainmenu);
		// Establecemos el layout para el SecondaryMenu
		sm.setSecondaryMenu(R.layout.fragment_frame_contextualmenu);

		// Preparamos los Menus si fuera necesario
		if (instanceStateInitialized == null) {
			// Menus are built only when instanceStateInitialized is null. If it is set,
			// menuManager stays null and the later setOperatives calls will fail.
			menuManager = new MenuManager();
			setContextualMenu();
			setMainMenu();
		}
	}

	SlidingMenu sm;

	/**
	 * Bloqueamos los menus del appication. Estan parametrizados en la configuration
	 */
	protected void lockMenus() {
		// mapeamos cada vez el menu supaerior
		if (actionbarContextualMenu) {
			// Ambos menus disponibles
			sm.setMode(SlidingMenu.LEFT_RIGHT);
		} else if (actionbarMainMenu) {
			// Solo el menu principal
			sm.setMode(SlidingMenu.LEFT);
		}
	}

	/**
	 * Cargamos el componente Action Bar
	 */
	protected void configureActionbar() {

		// Activate the actionbar and set the home button
		ActionBar actionBar = getSupportActionBar();
		// The up indicator shows when either the back mode or the main menu is enabled.
		actionBar.setDisplayHomeAsUpEnabled(actionbarHomeBack | actionbarMainMenu);

		// Incluimos el CustomView
		actionView = CustomActionbarComponent_.build(this);
		// A new component is built on each resume, so the title and icons must be set again every
		// time. It is then registered again for notifications.
		actionView.setTitle(actionbarTitle != null ? actionbarTitle : app_name);

		// Iconos
		if (actionbarIcon0 != 0) {
			// An icon of 0 leaves that slot empty. Android never gives a resource id of 0.
			actionView.setIcon(actionbarIcon0, 0);
		}
		if (actionbarIcon1 != 0) {
			actionView.setIcon(actionbarIcon1, 1);
		}
		if (actionbarIcon2 != 0) {
			actionView.setIcon(actionbarIcon2, 2);
		}

		actionView.setListener(this);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(actionView);

		// Registramos la vista para recibir hits por notificaciones
		notsServiceHelper.setNotificationListener(actionView, this);

	}

	// Mainmenu

	/**
	 * Carga del mainmenu
	 */
	private void setMainMenu() {
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.mainmenu, menuManager.getMainMenuFragment());
		// The commit does not throw if state was already saved, but then the menu fragment can be
		// lost when the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	// SecondaryMenu

	/**
	 * Carga del Secondarymenu
	 */
	public void setContextualMenu() {
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.contextualmenu, menuManager.getContextualMenuFragment());
		transaction.commitAllowingStateLoss();
	}

	/**
	 * App icon mapping to "enable/disable" the drawer, se pasa del MainMenu
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// In back mode, home behaves like BACK, so subclass overrides of onBackPressed apply.
			// Otherwise it opens or closes the sliding menu.
			if (actionbarHomeBack) {
				onBackPressed();
			} else {
				toggle();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Mostramos loader en la pantalla
	 */
	@Override
	public void showLoader() {
		loaderManager.showLoader(this);
	}

	/**
	 * Ocultamos el loader
	 */
	@Override
	public void hideLoader() {
		loaderManager.hideLoader();
	}

	/**
	 * Reseteamos el loader en caso de que venga Caido
	 */
	protected void resetLoader() {
		loaderManager.resetLoader();
	}

	/*
	 * -----------------------------
	 * ----------------------- BOTONES DEL ACTIONBAR
	 * -----------------------------
	 * -----------------------
	 */

	/**
	 * Callback recibidos por el pulsado de cualquier boton
	 */
	@Override
	public void actionbarButtonClicked(int type) {

		// Codes 4 and 9 both lead to search. Any code not listed shows the second-phase notice.
		switch (type) {
		case 1:
			notificationsButtonClicked();
			break;
		case 2:
			contextualButtonClicked();
			break;
		case 3:
			helpButtonClicked();
			break;
		case 4:
			searchButtonClicked();
			break;
		case 5:
			rotateButtonClicked();
			break;
		case 6:
			shareButtonClicked();
			break;
		case 7:
			addButtonClicked();
			break;
		case 8:
			settingsButtonClicked();
			break;
		case 9:
			searchButtonClicked();
			break;
		default:
			this.fase2();
			break;
		}

	}

	/*
	 * -----------------------------
	 * ----------------------- ACCIONES DEL ACTIONBAR
	 * -----------------------------
	 * -----------------------
	 */

	/**
	 * Boton del menu contextual pulsado
	 */
	protected void contextualButtonClicked() {
		// The contextual menu opens only when there is at least one operative. A null or empty
		// list ignores the button.
		if (operatives != null && operatives.size() != 0) {
			// Visualizamos el SecondaryMenu
			showSecondaryMenu();
		}
	}

	/**
	 * Boton de rotacion pulsado
	 */
	protected void rotateButtonClicked() {
		DialogComponent dialog = DialogComponent_.build(this);
		dialog.showDialog(rotate_title, rotate_message, rotate_accept, null, null);
	}

	/**
	 * Boton de ayuda pulsado
	 */
	protected void helpButtonClicked() {
		HelpViewHelper.firstHelp(this);
	}

	/**
	 * Boton de notificaciones pulsado
	 */
	protected void notificationsButtonClicked() {
		// Abrimos el Listado de notificaciones
		AlertsInboxActivity_.intent(this).start();
	}

	/**
	 * Boton agregar pulsado
	 */
	protected void addButtonClicked() {
		this.fase2();
	}

	/**
	 * Boton share pulsado
	 */
	protected void shareButtonClicked() {
		this.fase2();
	}

	/**
	 * Boton de buscar pulsado
	 */
	protected void searchButtonClicked() {
		this.fase2();
	}

	/**
	 * Boton de settings pulsado
	 */
	protected void settingsButtonClicked() {

	}

	/*
	 * ----------------------------- SETTERS PARA CAMBIAR DATOS DE LOS MENUS
	 * -----------------------------
	 * -----------------------
	 */

	/**
	 * Definimos las operativas actuales en servicio. Se refresca el contextual
	 * menu
	 * 
	 * @param operatives
	 *            Nuevas operativas
	 */
	public void setOperatives(ArrayList<String> operatives) {
		this.operatives = operatives;
		menuManager.setOperatives(operatives);
	}

	/**
	 * Inyectamos el receipt global de una operativa al contextual menu
	 * 
	 * @param r
	 *            Recibo QR leido
	 */
	public void setReceiptToContextualMenu(ReceiptEntity r) {
		menuManager.setReceipt(r);
	}

	/**
	 * Inyectamos el Issuer global de una operativa al contextual menu
	 * 
	 * @param i
	 *            Issuer leido
	 */
	public void setIssuerToContextualMenu(IssuerEntity i) {
		menuManager.setIssuer(i);
	}

	/*
	 * ----------------------------- CALLBACKS DE LOS COMANDOS ----------------
	 * -------------
	 */

	/**
	 * Callback final de los comandos
	 */
	@Override
	public void commandResponse(CommandResponseEvent cre) {
		// getError() false means success; any error goes to responseFailure with its CommandError.
		if (cre.getError() == false) {
			// Respuesta correcta
			responseOk(cre);
		} else {
			// Error
			this.responseFailure(cre.getCerror());
		}
	}

	/**
	 * Respuesta OK del async de la transaccion alfa
	 * 
	 * @param cre
	 *            Informacion de la respuesta
	 */
	protected void responseOk(CommandResponseEvent cre) {
		responseOk();
	}

	/**
	 * Respuesta OK del async de la transaccion alfa Cuando no tiene
	 * CommandResponseEvent
	 */
	protected void responseOk() {

	}

	/**
	 * Respuesta Ko del async de la transaccion alfa
	 * 
	 * @param cerror
	 *            Informacion del error
	 */
	public void responseFailure(CommandError cerror) {

		// Error de precondicion. No ha iniciado sesion en el sistema
		if (cerror.getCode() == 3) {

			// Invitamos al usuario a volver a iniciar sesion.
			DialogComponent dialog = DialogComponent_.build(this);
			// Code 3 means no session. Dismissing the dialog in any way logs the user out.
			dialog.showDialog(error_title, error_showlogin, error_accept, null, new DialogListener() {
				@Override
				public void dialogDismissed(int button, String tag) {
					logout();
				}
			});
		} // Mostramos el error generico
		else {

			// Cogemos el mensaje del server
			DialogComponent dialog = DialogComponent_.build(this);
			String mensaje = cerror.getCustomMessage();
			boolean netWorkError = false;
			String title_error =error_title;
			
			// Error interno
			if (cerror.getCode() == 5) {
				// Code 5 replaces the server text with the generic message and uses the
				// internal-error title.
				mensaje = error_message;
				title_error = error_intern_title;
			}
			

			// Cuando el error es de connexion
			if (cerror.getCode() == 1) {
				// Code 1 uses the network message and turns on tryReload.
				mensaje = error_network_message;
				netWorkError = true;
			}

			// No hay mensaje. mostramos el generico
			if (mensaje == null || mensaje.length() == 0) {
				// A null or empty message, including an empty server text, falls back to the
				// generic message.
				mensaje = error_message;
			}

			// Mostramos el mensaje de error
			dialog.tryReload = netWorkError;
			dialog.showDialog(title_error, mensaje, error_accept, null, new DialogListener() {
				@Override
				public void dialogDismissed(int button, String tag) {
					
					// Button -1 leaves the screen and any other button retries. The retry calls
					// reloadData(false) for network errors and reloadData(true) for all others.
					if (button == -1) {
						// Salimos de la pantalla
						onBackPressed();
					}
					else {
						// Reintentar
						reloadData(!dialog.tryReload);
					}
				}
			});

		}
	}

	/*
	 * ----------------------------- ACCIONES COMANES CUANDO SE ASINCRONIZA UN
	 * COMANDO -------------------------------
	 */

	/**
	 * Actualiza todas las vistas estaticas de las Activities que tengas
	 * instanciadas
	 * 
	 * @param actLists
	 */
	public void UpdateViews(ArrayList<Activity> actLists) {
		for (int i = 0; i < actLists.size(); i++) {
			// Every element must be an RCBActivity, or the cast throws ClassCastException.
			RCBActivity rcbAct = (RCBActivity) actLists.get(i);
			rcbAct.updateView();
		}
	}

	/**
	 * Funcionalidad pospuesta a una segunda fase. Muestra un aviso
	 */
	public void fase2() {
		DialogComponent dialog = DialogComponent_.build(this);
		dialog.showDialog("", "FASE2", "Aceptar", null, null);
	}

	/**
	 * Logout del usuario y nos reseteamos
	 */
	protected void logout() {

		// Paramos las notificaciones
		this.notsServiceHelper.stopNotifications();

		// Limpiamos los estados
		if (userEntity != null) {
			// Clearing the flag before starting login keeps later checks from treating the session
			// as active.
			userEntity.isUserLogged = false;
		}

		// Mostramos directamente la pagina de Login
		Intent intent = new Intent(this, LoginActivity_.class);
		// CLEAR_TASK only takes effect together with NEW_TASK. It removes every activity of the
		// task, so BACK from login cannot return to the previous screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);

		// Cerramos la actividad actual
		finish();

	}
}

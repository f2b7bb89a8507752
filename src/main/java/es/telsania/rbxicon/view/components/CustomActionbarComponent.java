package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

/**
 * Vista del ActionBar: titulo, hasta tres botones por codigo (1 avisos, 2 menu contextual, 3
 * ayuda, 4 buscar, 5 girar, 6 compartir, 7 anadir, 8 ajustes, 9 filtro activo) y el numero de
 * avisos sin leer.
 */
@EViewGroup(R.layout.component_actionbar)
public class CustomActionbarComponent extends LinearLayout {

	private static final int[] LABELS = { 0, R.string.actionbar_notifications, R.string.actionbar_contextual,
			R.string.actionbar_help, R.string.actionbar_search, R.string.actionbar_rotate, R.string.actionbar_share,
			R.string.actionbar_add, R.string.actionbar_settings, R.string.actionbar_filtered };

	@ViewById
	TextView title;
	@ViewById
	Button icon0;
	@ViewById
	Button icon1;
	@ViewById
	Button icon2;
	@ViewById
	TextView badge;

	private CustomActionbarListener listener;
	private boolean hasNotifications = false;
	private int numNotifications = 0;

	public CustomActionbarComponent(Context context) {
		super(context);
	}

	public CustomActionbarComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	/**
	 * Pone el icono de codigo type en la posicion slot (0, 1 o 2); el codigo 0 la deja vacia
	 */
	public void setIcon(final int type, int slot) {
		Button button = slot == 0 ? icon0 : slot == 1 ? icon1 : icon2;
		if (type == 0) {
			// 0 leaves the slot empty
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(LABELS[type]);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.actionbarButtonClicked(type);
				}
			}
		});
		if (type == 1) {
			hasNotifications = true;
			setNumNotifications(numNotifications);
		}
	}

	public void setListener(CustomActionbarListener listener) {
		this.listener = listener;
	}

	/**
	 * Avisos sin leer, junto al boton de avisos
	 */
	public void setNumNotifications(int num) {
		numNotifications = num;
		badge.setText(String.valueOf(num));
		badge.setVisibility(hasNotifications && num > 0 ? View.VISIBLE : View.GONE);
	}
}

package es.telsania.rbxicon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Idioma de la app ("es_ES" o "ca_ES"): se guarda en las preferencias y se aplica a los recursos.
 */
public class LanguageHelper {

	private static final String PREFERENCES = "language";
	private static final String KEY = "language";

	public static String getLanguage(Context context) {
		return prefs(context).getString(KEY, "es_ES");
	}

	public static void setLanguage(Context context, String language) {
		prefs(context).edit().putString(KEY, language).commit();
		loadLanguage(context);
	}

	/**
	 * Aplica el idioma guardado a la configuracion de la app
	 */
	public static void loadLanguage(Context context) {
		String[] parts = getLanguage(context).split("_");
		Locale locale = new Locale(parts[0], parts[1]);
		Locale.setDefault(locale);
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.locale = locale;
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}

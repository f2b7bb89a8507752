/*
 * Callback reporting a spinner selection's view, position and id.
 */
package es.telsania.rbxicon.utils;

import android.view.View;

import org.holoeverywhere.widget.AdapterView;

public interface SpinnerChangedListener {
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id);
}

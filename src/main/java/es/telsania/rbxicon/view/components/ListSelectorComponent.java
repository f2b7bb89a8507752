/*
 * Titled spinner for picking one string from a list. setTitle picks the title's kind by comparing
 * the view's tag with several filter title strings. setItemslist and addItemsOnSpinner fill the
 * spinner and hook its selection listener. The chosen position is kept in selectedItem for both
 * user picks and setSelectedItem calls, and a SpinnerChangedListener, if set, is told of every
 * selection.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.utils.SpinnerChangedListener;

import java.util.List;

import org.holoeverywhere.ArrayAdapter;
import org.holoeverywhere.widget.AdapterView;
import org.holoeverywhere.widget.Spinner;

@EViewGroup(R.layout.component_listselector)
public class ListSelectorComponent extends RelativeLayout {

    @ViewById
    Spinner spinner;

    @ViewById
    TitleComponent titlecomponent;

    private List<String> itemslist;
    private SpinnerChangedListener listener;
    private Context context;
    private int selectedItem;

    public ListSelectorComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The tag must be a non-null String. It is compared case-insensitively with six resource
     * strings, and two of them map to ACCOUNT. A tag that matches none leaves the title unset.
     */
    @AfterViews
    public void setTitle() {
        String textStr = (String) getTag();
        if (textStr.equalsIgnoreCase(getContext().getString(R.string.component_issuerfilter_title)))
            titlecomponent.setTitle(TitleComponent.ISSUER, textStr);
        else if (textStr.equalsIgnoreCase(getContext().getString(R.string.component_statefilter_title)))
            titlecomponent.setTitle(TitleComponent.STATE, textStr);
        else if (textStr.equalsIgnoreCase(getContext().getString(R.string.component_accountfilter_title)))
            titlecomponent.setTitle(TitleComponent.ACCOUNT, textStr);
        else if (textStr.equalsIgnoreCase(getContext().getString(R.string.account_number_title)))
            titlecomponent.setTitle(TitleComponent.ACCOUNT, textStr);
        else if (textStr.equalsIgnoreCase(getContext().getString(R.string.language_title)))
            titlecomponent.setTitle(TitleComponent.LANGUAGE, textStr);
        else if (textStr.equalsIgnoreCase(getContext().getString(R.string.component_categoryfilter_title)))
            titlecomponent.setTitle(TitleComponent.CATEGORY, textStr);
    }

    /**
     * Can be set before or after addItemsOnSpinner, because the selection handler reads this field
     * each time.
     */
    public void setListener(SpinnerChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Requires setItemslist first, since the adapter is built over itemslist; calling it again
     * replaces both the adapter and the selection listener.
     */
    public void addItemsOnSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                R.layout.simple_spinner_item, itemslist);
        dataAdapter
                .setDropDownViewResource(R.layout.simple_spinner_dropdown_white_item);
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // Stored before notifying, so getSelectedItem is already current inside the
                // listener's callback.
                selectedItem = arg0.getSelectedItemPosition();
                if (listener != null)
                    listener.onItemSelected(arg0, arg1, arg2, arg3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        // Before the spinner is bound only the stored index changes; afterwards the spinner is
        // moved as well.
        if (spinner != null)
            spinner.setSelection(selectedItem);
    }

    public List<String> getItemslist() {
        return itemslist;
    }

    public void setItemslist(List<String> itemslist) {
        this.itemslist = itemslist;
    }
}

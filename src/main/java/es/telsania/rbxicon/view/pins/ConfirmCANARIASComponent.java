/*
 * Asks the user for a PIN made of one or more parts, one part at a time, in a row of up to ten
 * numbered cells. setOperativeConfirm stores the OperativeEntity and draws part 1. Each later
 * canConfirm call reads the editable cells of the current part and appends their joined text to
 * the entity's partial PIN list. It then either draws the next part or, after the last part,
 * clears the fields and returns true. For the part at index currentPin - 1, the entity's pin
 * length and pin position lists decide how many cells show and which of them take input; the other
 * shown cells display a cross.
 */
package es.telsania.rbxicon.view.pins;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.OperativeEntity;

@EViewGroup(R.layout.component_confirmcanarias)
public class ConfirmCANARIASComponent extends RelativeLayout implements ConfirmComponent {

    /**
     * Set by setOperativeConfirm; canConfirm and the drawing code dereference it, so calling them
     * first throws a NullPointerException.
     */
    OperativeEntity operative;
    /**
     * 1-based index of the part on screen. It stays 0 until setOperativeConfirm sets it to 1 and
     * grows by one per accepted part, up to getNumOfPins.
     */
    int currentPin = 0;

    /**
     * One edit field per position 1 to 10, reached by number through getIPinEdit.
     */
    @ViewById
    EditText pinEdit1, pinEdit2, pinEdit3, pinEdit4, pinEdit5, pinEdit6, pinEdit7, pinEdit8, pinEdit9, pinEdit10;

    /**
     * number labels and cross markers are also indexed 1 to 10; indic names the current part and
     * parentesis states how many parts there are.
     */
    @ViewById
    TextView number1, number2, number3, number4, number5, number6, number7, number8, number9, number10, indic, cross1,
            cross2, cross3, cross4, cross5, cross6, cross7, cross8, cross9, cross10, parentesis;

    @ViewById
    LinearLayout canariasCell1, canariasCell2, canariasCell3, canariasCell4, canariasCell5, canariasCell6,
            canariasCell7, canariasCell8, canariasCell9, canariasCell10;

    /**
     * These resource strings are filled by the subclass's init_ when the view is constructed.
     */
    @StringRes
    String component_confirmocanarias_1;

    @StringRes
    String component_confirmocanarias_indic2;

    @StringRes
    String component_confirmocanarias_8;

    @StringRes
    String component_confirmocanarias_indic1;

    @StringRes
    String component_confirmocanarias_paren3;

    @StringRes
    String component_confirmcard_error;

    @StringRes
    String component_confirmocanarias_error;

    @StringRes
    String component_confirmocanarias_7;

    @StringRes
    String component_confirmocanarias_4;

    @StringRes
    String component_confirmocanarias_3;

    @StringRes
    String component_confirmocanarias_paren1;

    @StringRes
    String component_confirmocanarias_paren2;

    @StringRes
    String component_confirmocanarias_2;

    @StringRes
    String component_confirmocanarias_5;

    @StringRes
    String component_confirmocanarias_6;

    @StringRes
    String component_confirmocanarias_9;

    @StringRes
    String component_confirmocanarias_10;

    public ConfirmCANARIASComponent(Context context) {
        super(context);
    }

    public ConfirmCANARIASComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfirmCANARIASComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOperativeConfirm(OperativeEntity op) {
        operative = op;
        // With getNumOfPins 3 the text is paren1 + " 3 " + paren2 + " 3 " + paren3.
        parentesis.setText(component_confirmocanarias_paren1 + " " + operative.getNumOfPins() + " " + component_confirmocanarias_paren2 + " " + operative.getNumOfPins() + " " + component_confirmocanarias_paren3);
        currentPin = 1;
        // Draws the first part before any input is possible.
        printCurrentPin();
    }

    /**
     * Redraws all ten cells for the part at currentPin.
     */
    private void printCurrentPin() {
        int i;
        // With a single part the indicator is not written and keeps whatever text it already has.
        if (operative.getNumOfPins() > 1) {
            // For currentPin 2 this gives "2" + indic1 + " " + the ordinal string 2 + " " +
            // indic2.
            indic.setText(String.valueOf(currentPin) + component_confirmocanarias_indic1 + " " + getIString(currentPin) + " " + component_confirmocanarias_indic2);
        }
        // Cells 1 to the part's length are shown, each with a cross and a hidden, emptied edit
        // field. For a length of 6, cells 1 to 6 are shown.
        for (i = 1; i <= operative.getPinLength().get(currentPin - 1); i++) {
            getICell(i).setVisibility(View.VISIBLE);
            getICross(i).setVisibility(View.VISIBLE);
            getIPinEdit(i).setVisibility(View.GONE);
            getINumber(i).setText(String.valueOf(i));
            getIPinEdit(i).setText("");
        }
        // Continues from where the first loop stopped and hides the cells after the part's length.
        // A length above 10 would make getICell return null and throw.
        for (; i <= 10; i++) {
            getICell(i).setVisibility(View.GONE);
            getICross(i).setVisibility(View.VISIBLE);
            getIPinEdit(i).setVisibility(View.GONE);
            getINumber(i).setText(String.valueOf(i));
            getIPinEdit(i).setText("");

        }
        int j;
        // The positions are 1-based cell numbers. Each one swaps its cross for its edit field, and
        // focus is chained in list order, so the keyboard's Next key moves from one required
        // position to the next.
        for (j = 0; j < operative.getPinPositions().get(currentPin - 1).size(); j++) {
            getICross(operative.getPinPositions().get(currentPin - 1).get(j)).setVisibility(View.GONE);
            getIPinEdit(operative.getPinPositions().get(currentPin - 1).get(j)).setVisibility(View.VISIBLE);
            getIPinEdit(operative.getPinPositions().get(currentPin - 1).get(j)).setImeOptions(EditorInfo.IME_ACTION_NEXT);
            if (j < operative.getPinPositions().get(currentPin - 1).size() - 1) {
                getIPinEdit(operative.getPinPositions().get(currentPin - 1).get(j)).setNextFocusDownId(getIPinEdit(operative.getPinPositions().get(currentPin - 1).get(j + 1)).getId());
            }
        }
        // After the loop, j equals the list size, so j - 1 is the last required position, and its
        // keyboard action becomes Done. An empty position list would ask for index -1 and throw.
        getIPinEdit(operative.getPinPositions().get(currentPin - 1).get(j - 1)).setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The last visible cell gets a 5-pixel right margin. The cast requires that cell's layout
        // params to be RelativeLayout params.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getICell(operative.getPinLength().get(currentPin - 1)).getLayoutParams();
        lp.setMargins(0, 0, 5, 0);
    }

    /**
     * Returns true only once the last part has been validated and saved. It returns false both
     * when a field is empty and when it moves on to the next part. With two parts, the first call
     * saves part 1, draws part 2 and returns false; the second call saves part 2, clears the
     * fields and returns true.
     */
    @Override
    public boolean canConfirm() {
        if (validateAndSavePartialPin()) {
            if (currentPin == operative.getNumOfPins()) {
                clearPin();
                return true;
            } else {
                currentPin++;
                printCurrentPin();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Joins the texts of the required fields in position-list order. For positions [2, 5, 7]
     * holding "4", "1" and "9" the result is "419". At the first empty field it sets an error on
     * that field and returns false without saving, so the entity's list gets exactly one entry per
     * accepted part.
     */
    private boolean validateAndSavePartialPin() {
        String pin = "";
        for (int j = 0; j < operative.getPinPositions().get(currentPin - 1).size(); j++) {
            if (getIPinEdit(operative.getPinPositions().get(currentPin - 1).get(j)).getText().toString().isEmpty()) {
                getIPinEdit(operative.getPinPositions().get(currentPin - 1).get(j)).setError(component_confirmcard_error);
                return false;
            } else {
                pin = pin + getIPinEdit(operative.getPinPositions().get(currentPin - 1).get(j)).getText();
            }
        }

        // The part is appended to a list owned by the entity, so its order matches the order of
        // the parts.
        operative.getPartialClearPins().add(pin);

        return true;
    }

    /**
     * Empties all ten edit fields but leaves their visibility as it is.
     */
    private void clearPin() {
        for (int i = 1; i <= 10; i++) {
            getIPinEdit(i).setText("");
        }
    }

    /**
     * Maps positions 1 to 10 to the cell layouts; any other value yields null.
     */
    private LinearLayout getICell(int i) {
        LinearLayout ret;
        switch (i) {
            case 1:
                ret = canariasCell1;
                break;
            case 2:
                ret = canariasCell2;
                break;
            case 3:
                ret = canariasCell3;
                break;
            case 4:
                ret = canariasCell4;
                break;
            case 5:
                ret = canariasCell5;
                break;
            case 6:
                ret = canariasCell6;
                break;
            case 7:
                ret = canariasCell7;
                break;
            case 8:
                ret = canariasCell8;
                break;
            case 9:
                ret = canariasCell9;
                break;
            case 10:
                ret = canariasCell10;
                break;
            default:
                ret = null;
        }
        return ret;
    }

    /**
     * Maps positions 1 to 10 to the cross markers; any other value yields null.
     */
    private TextView getICross(int i) {
        TextView ret;
        switch (i) {
            case 1:
                ret = cross1;
                break;
            case 2:
                ret = cross2;
                break;
            case 3:
                ret = cross3;
                break;
            case 4:
                ret = cross4;
                break;
            case 5:
                ret = cross5;
                break;
            case 6:
                ret = cross6;
                break;
            case 7:
                ret = cross7;
                break;
            case 8:
                ret = cross8;
                break;
            case 9:
                ret = cross9;
                break;
            case 10:
                ret = cross10;
                break;
            default:
                ret = null;
        }
        return ret;
    }

    /**
     * Maps positions 1 to 10 to the number labels; any other value yields null.
     */
    private TextView getINumber(int i) {
        TextView ret;
        switch (i) {
            case 1:
                ret = number1;
                break;
            case 2:
                ret = number2;
                break;
            case 3:
                ret = number3;
                break;
            case 4:
                ret = number4;
                break;
            case 5:
                ret = number5;
                break;
            case 6:
                ret = number6;
                break;
            case 7:
                ret = number7;
                break;
            case 8:
                ret = number8;
                break;
            case 9:
                ret = number9;
                break;
            case 10:
                ret = number10;
                break;
            default:
                ret = null;
        }
        return ret;
    }

    /**
     * Maps positions 1 to 10 to the edit fields and returns them typed as TextView; any other
     * value yields null.
     */
    private TextView getIPinEdit(int i) {
        TextView ret;
        switch (i) {
            case 1:
                ret = pinEdit1;
                break;
            case 2:
                ret = pinEdit2;
                break;
            case 3:
                ret = pinEdit3;
                break;
            case 4:
                ret = pinEdit4;
                break;
            case 5:
                ret = pinEdit5;
                break;
            case 6:
                ret = pinEdit6;
                break;
            case 7:
                ret = pinEdit7;
                break;
            case 8:
                ret = pinEdit8;
                break;
            case 9:
                ret = pinEdit9;
                break;
            case 10:
                ret = pinEdit10;
                break;
            default:
                ret = null;
        }
        return ret;
    }

    /**
     * Maps part numbers 1 to 10 to the ordinal strings used in the indicator; any other value
     * yields null.
     */
    private String getIString(int i) {
        String ret;
        switch (i) {
            case 1:
                ret = component_confirmocanarias_1;
                break;
            case 2:
                ret = component_confirmocanarias_2;
                break;
            case 3:
                ret = component_confirmocanarias_3;
                break;
            case 4:
                ret = component_confirmocanarias_4;
                break;
            case 5:
                ret = component_confirmocanarias_5;
                break;
            case 6:
                ret = component_confirmocanarias_6;
                break;
            case 7:
                ret = component_confirmocanarias_7;
                break;
            case 8:
                ret = component_confirmocanarias_8;
                break;
            case 9:
                ret = component_confirmocanarias_9;
                break;
            case 10:
                ret = component_confirmocanarias_10;
                break;
            default:
                ret = null;
        }
        return ret;
    }
}

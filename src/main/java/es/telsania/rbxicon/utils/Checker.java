/*
 * Static validators for form input: each checks a value, flags the given field with an empty error
 * text when it fails (setError(""), or isInvalidValue for amount components), and returns whether
 * it passed. Most text checks clear the error with setError(null) on success, so calling them
 * again after an edit resets the field.
 */
package es.telsania.rbxicon.utils;

import android.widget.EditText;

import es.telsania.rbxicon.view.components.AmountTextComponent;

public class Checker {

    public static boolean isValidLength(EditText view, String string) {
        boolean valid = true;

        // Null and the empty string both fail; any other length passes.
        if (null == string || 0 >= string.length()) {
            view.setError("");
            valid = false;
        } else {
            view.setError(null);
        }
        return valid;
    }

    public static boolean isValidTime(EditText viewHour, EditText viewMinute, String hour, String minute) {
        boolean valid = true;

        // Integer.valueOf throws NumberFormatException on null or non-numeric text, so callers
        // must pass digits.
        int hourNumber = Integer.valueOf(hour);
        int minuteNumber = Integer.valueOf(minute);

        // Passes when the first value is not greater than the second, e.g. 8 and 30 pass, 30 and 8
        // fail; the success branch leaves any earlier error on the fields.
        if (hourNumber <= minuteNumber) {
            valid = true;
        } else {
            viewHour.setError("");
            viewMinute.setError("");
            valid = false;
        }
        return valid;
    }

    /**
     * Checks that the phone starts with 9 and is 9 characters long
     */
    public static boolean isValidPhone(EditText view, String phoneNumber) {
        boolean valid = true;

        if (null == phoneNumber || 0 >= phoneNumber.length()) {
            view.setError("");
            valid = false;
        } else if (phoneNumber.substring(0, 1).equals("9") && phoneNumber.length() == 9) {
            view.setError(null);
        } else {
            view.setError("");
            valid = false;
        }
        return valid;
    }

    /**
     * Checks that the mobile starts with 6 or with 7 and is 9 characters long
     */
    public static boolean isValidMobile(EditText view, String mobileNumber) {
        boolean valid = true;

        if (null != mobileNumber && 0 < mobileNumber.length()) {
            String firstChar = mobileNumber.substring(0, 1);
            if (!(firstChar.equals("7") || firstChar.equals("6")) || mobileNumber.length() != 9) {
                view.setError("");
                valid = false;
            } else {
                view.setError(null);
            }
        } else if (mobileNumber != null && mobileNumber.length() == 0) {
            view.setError(null);
        } else {
            view.setError("");
            valid = false;
        }
        return valid;
    }

    public static boolean isValidMail(EditText view, String email) {
        boolean valid = true;

        if (null == email || 0 != email.length()) {
            if (null == email || email.contains(" ") || !(email.matches(".+@.+\\.[a-z]+") || email.matches(".+@.+\\.[A-Z]+"))) {
                view.setError("");
                valid = false;
            } else {
                view.setError(null);
            }
        }
        return valid;
    }

    public static boolean isValidAmount(AmountTextComponent from, AmountTextComponent to, float flMin,
                                        float flMax) {
        boolean valid = true;
        boolean boolFrom = true;
        boolean boolTo = true;

        Float flFrom = from.getAmount();
        Float flTo = to.getAmount();

        // A value of -1 always fails, besides values outside the given bounds; this method only
        // sets errors and never clears them.
        if (flFrom < flMin || flFrom == -1) {
            boolFrom = false;
            from.isInvalidValue(true, "");
        }
        if (flTo > flMax || flTo == -1) {
            boolTo = false;
            to.isInvalidValue(true, "");
        }
        if (flFrom > flTo) {
            boolFrom = false;
            boolTo = false;
            from.isInvalidValue(true, "");
            to.isInvalidValue(true, "");
        }
        if (!(boolFrom && boolTo)) {
            valid = false;
        }
        return valid;
    }

    public static boolean isValidAmount(AmountTextComponent from, AmountTextComponent to) {
        boolean valid = true;
        boolean boolFrom = true;
        boolean boolTo = true;

        Float flFrom = from.getAmount();
        Float flTo = to.getAmount();

        // When either side is -1 the order check is skipped and the method returns true.
        if (flFrom != -1 && flTo != -1) {
            if (flFrom > flTo) {
                boolFrom = false;
                boolTo = false;
                from.isInvalidValue(true, "");
                to.isInvalidValue(true, "");
            }
        }
        if (!(boolFrom && boolTo)) {
            valid = false;
        }
        return valid;
    }
}

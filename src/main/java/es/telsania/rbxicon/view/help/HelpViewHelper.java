/*
 * Shows a fixed sequence of three full-screen help images in dialogs, one after another, picking
 * the Spanish or the alternate image set from the current language. Only firstHelp is public; each
 * dialog opens the next step when its image is tapped, and the third step ends the chain.
 */
package es.telsania.rbxicon.view.help;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.utils.LanguageHelper;

public class HelpViewHelper {
    
    /**
     * Private so the class is only used through its static methods.
     */
    private HelpViewHelper(){
        
    }
    
    /**
     * Entry point for the help sequence, starting at step 0. Any language code other than exactly
     * "es_ES" gets the alternate drawable.
     */
    public static void firstHelp(Context mContext) {
        int helpdrawable;
        if(LanguageHelper.getLanguage(mContext).equals("es_ES")){
            helpdrawable = R.drawable.help_one_es;
        }else{
            helpdrawable = R.drawable.help_one_cat;
        }
        
        createHelpDialog(mContext, helpdrawable, 0);
    }
    
    private static void secondHelp(Context mContext) {
        int helpdrawable;
        if(LanguageHelper.getLanguage(mContext).equals("es_ES")){
            helpdrawable = R.drawable.help_two_es;
        }else{
            helpdrawable = R.drawable.help_two_cat;
        }
        
        createHelpDialog(mContext, helpdrawable, 1);
    }

    
    private static void thirdHelp(Context mContext) {
        int helpdrawable;
        if(LanguageHelper.getLanguage(mContext).equals("es_ES")){
            helpdrawable = R.drawable.help_three_es;
        }else{
            helpdrawable = R.drawable.help_three_cat;
        }
        
        createHelpDialog(mContext, helpdrawable, 2);
    }
    
    /**
     * currentHelp is the step index, 0 to 2; it decides which dialog the image tap opens next and
     * whether the close button is shown.
     */
    private static void createHelpDialog(final Context mContext, int backGroundRes, final int currentHelp){
        final Dialog infoDialog = new Dialog(mContext, R.style.HelpDialogTheme);
        // The transparent window background lets only the help image be visible around the layout.
        infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        infoDialog.setContentView(R.layout.help_dialog);
        // Not cancelable, so the back key does not close it; the user must tap the image or the
        // button.
        infoDialog.setCancelable(false);
        infoDialog.show();
        ImageView iv = (ImageView) infoDialog.findViewById(R.id.help_image);
        iv.setBackgroundResource(backGroundRes);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current dialog is dismissed before the next one is built, so only one help
                // dialog is on screen at a time.
                infoDialog.dismiss();
                if(currentHelp == 0){
                    secondHelp(mContext);
                }else if(currentHelp == 1){
                    thirdHelp(mContext);
                }
                
            }
        });
        final Button out = (Button) infoDialog.findViewById(R.id.help_button);
        // On the last step the button is removed, so tapping the image is the only way to close
        // it.
        if(currentHelp !=2){
            out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoDialog.dismiss();
                }
            });
        }else{
            out.setVisibility(View.GONE);
        }
    }
}

/*
 * Wires FractionatePopupView to its layout. Each constructor loads the title and no_terms strings
 * from resources. onFinishInflate inflates view_fractionatepopup into this view once, then binds
 * the views and forwards clicks to accept, cancel and listView(position). The build factories
 * construct an instance and call onFinishInflate themselves, so the returned view is ready for
 * Initialize.
 */
package es.telsania.rbxicon.view.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.view.components.TitleComponent;

public final class FractionatePopupView_
    extends FractionatePopupView
{

    private Context context_;
    /**
     * onFinishInflate can run twice: once from XML inflation and once from build. This flag keeps
     * the layout from being added a second time.
     */
    private boolean mAlreadyInflated_ = false;

    public FractionatePopupView_(Context context) {
        super(context);
        init_();
    }

    public FractionatePopupView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FractionatePopupView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Runs from every constructor, so both string fields are set before any Initialize call can
     * use them.
     */
    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        Resources resources_ = context_.getResources();
        no_terms = resources_.getString(R.string.no_terms);
        view_fractionatepopup_title = resources_.getString(R.string.view_fractionatepopup_title);
    }

    private void afterSetContentView_() {
        cancel = ((Button) findViewById(R.id.cancel));
        accept = ((Button) findViewById(R.id.accept));
        title = ((TitleComponent) findViewById(R.id.title));
        listView = ((ListView) findViewById(R.id.listView));
        cardnumber = ((TextView) findViewById(R.id.cardnumber));
        cardname = ((TextView) findViewById(R.id.cardname));
        cardamount = ((TextView) findViewById(R.id.cardamount));
        {
            View view = findViewById(R.id.accept);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        accept();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.cancel);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        cancel();
                    }

                }
                );
            }
        }
        {
            // The cast gives access to setOnItemClickListener. Only the position is forwarded, and
            // the row id is ignored.
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.listView));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        listView(position);
                    }

                }
                );
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // Passing this as the root attaches the inflated children to this view, so the
            // findViewById calls that follow can find them.
            inflate(getContext(), R.layout.view_fractionatepopup, this);
            afterSetContentView_();
        }
        // The superclass hook runs on every call, even when inflation is skipped.
        super.onFinishInflate();
    }

    /**
     * Code-created views have no XML inflater to trigger onFinishInflate, so each factory calls it
     * directly. Without that call, Initialize would find the view fields unbound.
     */
    public static FractionatePopupView build(Context context) {
        FractionatePopupView_ instance = new FractionatePopupView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static FractionatePopupView build(Context context, AttributeSet attrs) {
        FractionatePopupView_ instance = new FractionatePopupView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FractionatePopupView build(Context context, AttributeSet attrs, int defStyle) {
        FractionatePopupView_ instance = new FractionatePopupView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}

/*
 * Concrete tab view: onFinishInflate inflates the tab layout into the view once, then binds the
 * label and selection line and installs the click handler. The build methods call onFinishInflate
 * themselves for tabs created in code, while tabs declared in XML get it from the framework.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class TabComponent_
    extends TabComponent
{

    /**
     * Set on first inflation so a repeated onFinishInflate call does not add the layout a second
     * time.
     */
    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public TabComponent_(Context context) {
        super(context);
        init_();
    }

    public TabComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TabComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
    }

    /**
     * The lookups come before setListener so the label and line exist by the time a click reaches
     * setSelected.
     */
    private void afterSetContentView_() {
        tabText = ((TextView) findViewById(R.id.tabText));
        selectedLine = ((ImageView) findViewById(R.id.selectedLine));
        setListener();
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_tab, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Invokes onFinishInflate directly so a code-built tab is fully set up on return.
     */
    public static TabComponent build(Context context) {
        TabComponent_ instance = new TabComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static TabComponent build(Context context, AttributeSet attrs) {
        TabComponent_ instance = new TabComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TabComponent build(Context context, AttributeSet attrs, int defStyle) {
        TabComponent_ instance = new TabComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}

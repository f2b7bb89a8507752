/*
 * Concrete two-tab bar: onFinishInflate inflates its layout once, looks up tab0 and tab1, and
 * registers the bar as listener on both. The build methods run onFinishInflate for code-created
 * bars, so these need no XML inflater.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import es.telsania.rbxicon.R;

public final class TabTabComponent_
    extends TabTabComponent
{

    /**
     * Keeps the layout from being inflated again if onFinishInflate is called a second time.
     */
    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public TabTabComponent_(Context context) {
        super(context);
        init_();
    }

    public TabTabComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TabTabComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Only records the context into context_; this bar reads no resources at construction.
     */
    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
    }

    /**
     * setListeners calls methods on tab0 and tab1, so it has to follow the lookups.
     */
    private void afterSetContentView_() {
        tab0 = ((TabComponent) findViewById(R.id.tab0));
        tab1 = ((TabComponent) findViewById(R.id.tab1));
        setListeners();
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_tabtab, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Returns a bar whose tabs are already wired, since onFinishInflate has run.
     */
    public static TabTabComponent build(Context context) {
        TabTabComponent_ instance = new TabTabComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static TabTabComponent build(Context context, AttributeSet attrs) {
        TabTabComponent_ instance = new TabTabComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TabTabComponent build(Context context, AttributeSet attrs, int defStyle) {
        TabTabComponent_ instance = new TabTabComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}

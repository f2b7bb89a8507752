/*
 * Concrete three-tab bar: onFinishInflate inflates its layout into itself once, binds tab0, tab1
 * and tab2, and makes the bar their listener. The build methods trigger that step for bars
 * constructed in code.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import es.telsania.rbxicon.R;

public final class TabTabTabComponent_
    extends TabTabTabComponent
{

    /**
     * Prevents a second inflation of the layout on repeated onFinishInflate calls.
     */
    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public TabTabTabComponent_(Context context) {
        super(context);
        init_();
    }

    public TabTabTabComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TabTabTabComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Only stores the context; no resources are read here.
     */
    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
    }

    /**
     * All three lookups precede setListeners, which calls into each tab and would hit a null field
     * otherwise.
     */
    private void afterSetContentView_() {
        tab2 = ((TabComponent) findViewById(R.id.tab2));
        tab1 = ((TabComponent) findViewById(R.id.tab1));
        tab0 = ((TabComponent) findViewById(R.id.tab0));
        setListeners();
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_tabtabtab, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Calls onFinishInflate directly since a view made in code is not passed through layout
     * inflation.
     */
    public static TabTabTabComponent build(Context context) {
        TabTabTabComponent_ instance = new TabTabTabComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static TabTabTabComponent build(Context context, AttributeSet attrs) {
        TabTabTabComponent_ instance = new TabTabTabComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TabTabTabComponent build(Context context, AttributeSet attrs, int defStyle) {
        TabTabTabComponent_ instance = new TabTabTabComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}

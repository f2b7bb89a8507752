/*
 * Connects ProcessIndicatorComponent to component_processindicator. Constructors only record the
 * context. The first onFinishInflate, from the framework or a build method, attaches the layout
 * and binds the title view and the dot container. Nothing is drawn at that point: the dot row is
 * filled only when setTitleAndDots runs. That method needs both fields bound first, or it fails on
 * a null reference.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.telsania.rbxicon.R;

/**
 * Inflates component_processindicator and binds the title and the dot row.
 */
public final class ProcessIndicatorComponent_
    extends ProcessIndicatorComponent
{

    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public ProcessIndicatorComponent_(Context context) {
        super(context);
        init_();
    }

    public ProcessIndicatorComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProcessIndicatorComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
    }

    private void afterSetContentView_() {
        processtitle = ((TextView) findViewById(R.id.processtitle));
        // setTitleAndDots clears and refills this container on each call, so binding it once here
        // is enough.
        processdots = ((LinearLayout) findViewById(R.id.processdots));
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when build() and the framework both
        // call this.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // With this as the root, the layout's views hang directly off the component, where the
            // lookups below find them.
            inflate(getContext(), R.layout.component_processindicator, this);
            afterSetContentView_();
        }
        // Reached on every call, including a repeat that skipped inflation.
        super.onFinishInflate();
    }

    /**
     * Views created in code never receive onFinishInflate, so build calls it by hand.
     */
    public static ProcessIndicatorComponent build(Context context) {
        ProcessIndicatorComponent_ instance = new ProcessIndicatorComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ProcessIndicatorComponent build(Context context, AttributeSet attrs) {
        ProcessIndicatorComponent_ instance = new ProcessIndicatorComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProcessIndicatorComponent build(Context context, AttributeSet attrs, int defStyle) {
        ProcessIndicatorComponent_ instance = new ProcessIndicatorComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}

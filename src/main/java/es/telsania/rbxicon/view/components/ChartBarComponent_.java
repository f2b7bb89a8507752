/*
 * Completes ChartBarComponent as a working view. onFinishInflate inflates the chart-bar layout
 * into this view once and binds the text, layout and image fields by id. After that, setPercentage
 * and setHorizontalPercentage can use them. The build methods create instances in code and call
 * onFinishInflate directly, so a bar made in code is ready when returned.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class ChartBarComponent_
    extends ChartBarComponent
{

    private Context context_;
    /**
     * Set on the first onFinishInflate so that later calls don't inflate and bind a second copy of
     * the layout.
     */
    private boolean mAlreadyInflated_ = false;

    public ChartBarComponent_(Context context) {
        super(context);
        init_();
    }

    public ChartBarComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ChartBarComponent_(Context context, AttributeSet attrs, int defStyle) {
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
     * Must run after inflate; until it does, the bar fields are null and the percentage setters
     * would fail on them.
     */
    private void afterSetContentView_() {
        amount = ((TextView) findViewById(R.id.amount));
        amountbar = ((TextView) findViewById(R.id.amountbar));
        amountLayout = ((RelativeLayout) findViewById(R.id.amountLayout));
        nobar = ((ImageView) findViewById(R.id.nobar));
        greenbar = ((ImageView) findViewById(R.id.greenbar));
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // Inflates the chart-bar layout as children of this view.
            inflate(getContext(), R.layout.component_chartbar, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static ChartBarComponent build(Context context) {
        ChartBarComponent_ instance = new ChartBarComponent_(context);
        // Calling onFinishInflate here gives bars created in code the same content as bars
        // inflated from XML.
        instance.onFinishInflate();
        return instance;
    }

    public static ChartBarComponent build(Context context, AttributeSet attrs) {
        ChartBarComponent_ instance = new ChartBarComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ChartBarComponent build(Context context, AttributeSet attrs, int defStyle) {
        ChartBarComponent_ instance = new ChartBarComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}

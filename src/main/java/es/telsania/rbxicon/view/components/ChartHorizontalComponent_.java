/*
 * Sets up the twelve-bar chart declared by ChartHorizontalComponent. Construction loads twelve
 * short month labels from string resources into base-class fields, so they exist before any view
 * does. The first onFinishInflate attaches component_charthorizontal once, whether the framework
 * or a build method calls it. It then binds the container, the spacer, two line images, twelve
 * ChartBarComponent bars and twelve month text views, and finally hands off to the base hide
 * method.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.telsania.rbxicon.R;

/**
 * Subclass that inflates component_charthorizontal and binds the fields declared on
 * ChartHorizontalComponent.
 */
public final class ChartHorizontalComponent_
    extends ChartHorizontalComponent
{

    /**
     * Guards against a second inflation: views created from XML get onFinishInflate from the
     * framework, and each build method calls it as well.
     */
    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public ChartHorizontalComponent_(Context context) {
        super(context);
        init_();
    }

    public ChartHorizontalComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ChartHorizontalComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        // Resources come from the view's own context, so the labels follow that context's
        // configuration at construction time.
        Resources resources_ = context_.getResources();
        shortJanuary = resources_.getString(R.string.shortJanuary);
        shortFebruary = resources_.getString(R.string.shortFebruary);
        shortMarch = resources_.getString(R.string.shortMarch);
        shortApril = resources_.getString(R.string.shortApril);
        shortMay = resources_.getString(R.string.shortMay);
        shortJune = resources_.getString(R.string.shortJune);
        shortJuly = resources_.getString(R.string.shortJuly);
        shortAugust = resources_.getString(R.string.shortAugust);
        shortSeptember = resources_.getString(R.string.shortSeptember);
        shortOctober = resources_.getString(R.string.shortOctober);
        shortNovember = resources_.getString(R.string.shortNovember);
        shortDecember = resources_.getString(R.string.shortDecember);
    }

    private void afterSetContentView_() {
        chartContainer = ((RelativeLayout) findViewById(R.id.chartContainer));
        spacer = ((LinearLayout) findViewById(R.id.spacer));
        topLine = ((ImageView) findViewById(R.id.topLine));
        bottomLine = ((ImageView) findViewById(R.id.bottomLine));
        // Each cast assumes the layout declares that id as a ChartBarComponent; any other view
        // type there throws ClassCastException at this point.
        one = ((ChartBarComponent) findViewById(R.id.one));
        two = ((ChartBarComponent) findViewById(R.id.two));
        three = ((ChartBarComponent) findViewById(R.id.three));
        four = ((ChartBarComponent) findViewById(R.id.four));
        five = ((ChartBarComponent) findViewById(R.id.five));
        six = ((ChartBarComponent) findViewById(R.id.six));
        seven = ((ChartBarComponent) findViewById(R.id.seven));
        eight = ((ChartBarComponent) findViewById(R.id.eight));
        nine = ((ChartBarComponent) findViewById(R.id.nine));
        ten = ((ChartBarComponent) findViewById(R.id.ten));
        eleven = ((ChartBarComponent) findViewById(R.id.eleven));
        twelve = ((ChartBarComponent) findViewById(R.id.twelve));
        // Only the label views are bound here; no month text is written into them in this class.
        firstMonth = ((TextView) findViewById(R.id.firstMonth));
        secondMonth = ((TextView) findViewById(R.id.secondMonth));
        thirdMonth = ((TextView) findViewById(R.id.thirdMonth));
        fourthMonth = ((TextView) findViewById(R.id.fourthMonth));
        fifthMonth = ((TextView) findViewById(R.id.fifthMonth));
        sixthMonth = ((TextView) findViewById(R.id.sixthMonth));
        seventhMonth = ((TextView) findViewById(R.id.seventhMonth));
        eighthMonth = ((TextView) findViewById(R.id.eighthMonth));
        ninthMonth = ((TextView) findViewById(R.id.ninthMonth));
        tenthMonth = ((TextView) findViewById(R.id.tenthMonth));
        eleventhMonth = ((TextView) findViewById(R.id.eleventhMonth));
        twelfthMonth = ((TextView) findViewById(R.id.twelfthMonth));
        // Called only after all twenty-eight views are bound, so the base method can reach any of
        // them.
        hide();
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // With this as the root, the inflated views become children of the component, which is
            // why findViewById on this finds them next.
            inflate(getContext(), R.layout.component_charthorizontal, this);
            afterSetContentView_();
        }
        // Runs on every call, including a repeat that skipped inflation.
        super.onFinishInflate();
    }

    /**
     * Views made in code never get onFinishInflate from the framework, so each build method calls
     * it before returning the instance, typed as the base class.
     */
    public static ChartHorizontalComponent build(Context context) {
        ChartHorizontalComponent_ instance = new ChartHorizontalComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ChartHorizontalComponent build(Context context, AttributeSet attrs) {
        ChartHorizontalComponent_ instance = new ChartHorizontalComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ChartHorizontalComponent build(Context context, AttributeSet attrs, int defStyle) {
        ChartHorizontalComponent_ instance = new ChartHorizontalComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}

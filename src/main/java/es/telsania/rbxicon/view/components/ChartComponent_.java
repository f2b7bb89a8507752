/*
 * Concrete chart view that fills ChartComponent's annotated fields: each constructor loads the
 * twelve short month names from string resources, and onFinishInflate inflates the chart layout
 * into this view, looks up every bar, label and container by id, then calls hide. The static build
 * methods create an instance in code and run onFinishInflate themselves, so the fields are bound
 * before setGraphEntity is called.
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

public final class ChartComponent_ extends ChartComponent {

    /**
     * Context taken from getContext() in init_ to reach the string resources.
     */
    private Context context_;
    /**
     * Set on the first onFinishInflate so the layout is inflated and the fields bound only once,
     * even if the method is called again.
     */
    private boolean mAlreadyInflated_ = false;

    public ChartComponent_(Context context) {
        super(context);
        init_();
    }

    public ChartComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ChartComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Runs from every constructor, before any view exists, so the month name fields hold localized
     * text before setGraphEntity calls getMonth.
     */
    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        Resources resources_ = context_.getResources();
        shortMarch = resources_.getString(R.string.shortMarch);
        shortAugust = resources_.getString(R.string.shortAugust);
        shortJuly = resources_.getString(R.string.shortJuly);
        shortNovember = resources_.getString(R.string.shortNovember);
        shortSeptember = resources_.getString(R.string.shortSeptember);
        shortJune = resources_.getString(R.string.shortJune);
        shortApril = resources_.getString(R.string.shortApril);
        shortJanuary = resources_.getString(R.string.shortJanuary);
        shortMay = resources_.getString(R.string.shortMay);
        shortDecember = resources_.getString(R.string.shortDecember);
        shortOctober = resources_.getString(R.string.shortOctober);
        shortFebruary = resources_.getString(R.string.shortFebruary);
    }

    /**
     * The layout must already be inflated into this view; each findViewById result is cast to its
     * field's type, so an id bound to another view type fails here with ClassCastException. hide
     * runs last, after every field is assigned.
     */
    private void afterSetContentView_() {
        seven = ((ChartBarComponent) findViewById(R.id.seven));
        tenthMonth = ((TextView) findViewById(R.id.tenthMonth));
        four = ((ChartBarComponent) findViewById(R.id.four));
        ninthMonth = ((TextView) findViewById(R.id.ninthMonth));
        ten = ((ChartBarComponent) findViewById(R.id.ten));
        sixthMonth = ((TextView) findViewById(R.id.sixthMonth));
        one = ((ChartBarComponent) findViewById(R.id.one));
        fifthMonth = ((TextView) findViewById(R.id.fifthMonth));
        eleventhMonth = ((TextView) findViewById(R.id.eleventhMonth));
        eighthMonth = ((TextView) findViewById(R.id.eighthMonth));
        five = ((ChartBarComponent) findViewById(R.id.five));
        fourthMonth = ((TextView) findViewById(R.id.fourthMonth));
        six = ((ChartBarComponent) findViewById(R.id.six));
        thirdMonth = ((TextView) findViewById(R.id.thirdMonth));
        spacer = ((LinearLayout) findViewById(R.id.spacer));
        seventhMonth = ((TextView) findViewById(R.id.seventhMonth));
        twelve = ((ChartBarComponent) findViewById(R.id.twelve));
        nine = ((ChartBarComponent) findViewById(R.id.nine));
        topLine = ((ImageView) findViewById(R.id.topLine));
        three = ((ChartBarComponent) findViewById(R.id.three));
        two = ((ChartBarComponent) findViewById(R.id.two));
        eleven = ((ChartBarComponent) findViewById(R.id.eleven));
        firstMonth = ((TextView) findViewById(R.id.firstMonth));
        twelfthMonth = ((TextView) findViewById(R.id.twelfthMonth));
        eight = ((ChartBarComponent) findViewById(R.id.eight));
        secondMonth = ((TextView) findViewById(R.id.secondMonth));
        bottomLine = ((ImageView) findViewById(R.id.bottomLine));
        numbers = ((LinearLayout) findViewById(R.id.numbers));
        chartContainer = ((RelativeLayout) findViewById(R.id.chartContainer));
        hide();
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // Attaches the children of component_chart to this view as their parent, which is what
            // lets the findViewById lookups find them.
            inflate(getContext(), R.layout.component_chart, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * An instance made in code is not inflated from XML, so onFinishInflate is called here by hand
     * to inflate the layout and bind fields before it is returned.
     */
    public static ChartComponent build(Context context) {
        ChartComponent_ instance = new ChartComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ChartComponent build(Context context, AttributeSet attrs) {
        ChartComponent_ instance = new ChartComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ChartComponent build(Context context, AttributeSet attrs, int defStyle) {
        ChartComponent_ instance = new ChartComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}

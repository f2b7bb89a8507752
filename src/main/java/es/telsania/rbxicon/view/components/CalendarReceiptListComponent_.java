/*
 * Sets up CalendarReceiptListComponent at runtime. Each constructor loads the no_receipts text
 * from resources, and onFinishInflate inflates component_calendarreceiptlist into the view once
 * and binds root by id. The build methods create an instance in code and call onFinishInflate
 * themselves, so root is bound before setReceipts or showReceipt uses it.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import es.telsania.rbxicon.R;

public final class CalendarReceiptListComponent_
    extends CalendarReceiptListComponent
{

    private Context context_;

    public CalendarReceiptListComponent_(Context context) {
        super(context);
        init_();
    }

    public CalendarReceiptListComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CalendarReceiptListComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Called from each constructor, so no_receipts is set before setReceipts can show the no-data
     * cell.
     */
    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            android.app.Activity activity = ((Activity) context_);
        }
        Resources resources_ = context_.getResources();
        no_receipts = resources_.getString(R.string.no_receipts);
    }

    private void afterSetContentView_() {
        root = ((LinearLayout) findViewById(R.id.root));
    }

    /**
     * Set on the first onFinishInflate so that later calls skip inflating and binding again, which
     * would add the layout's children a second time.
     */
    private boolean mAlreadyInflated_ = false;

    /**
     * Inflates the layout only once, then binds the views.
     */
    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_calendarreceiptlist, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static CalendarReceiptListComponent build(Context context) {
        CalendarReceiptListComponent_ instance = new CalendarReceiptListComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static CalendarReceiptListComponent build(Context context, AttributeSet attrs) {
        CalendarReceiptListComponent_ instance = new CalendarReceiptListComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CalendarReceiptListComponent build(Context context, AttributeSet attrs, int defStyle) {
        CalendarReceiptListComponent_ instance = new CalendarReceiptListComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}

/*
 * Inflates the date filter layout, binds the from and to editors by id and then calls
 * addDateListeners, so the listeners are attached only once both fields are non-null.
 * mAlreadyInflated_ keeps this to one pass when onFinishInflate is reached both from build and
 * from the framework.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import es.telsania.rbxicon.R;

public final class DateFilterComponent_
    extends DateFilterComponent
{

  private Context context_;
  private boolean mAlreadyInflated_ = false;

  public DateFilterComponent_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  private void init_() {
    context_ = getContext();
    if (context_ instanceof Activity) {
      Activity context_ = (Activity) this.context_;
    }
  }

  private void afterSetContentView_() {
	  
    dateto = ((DateEditComponent) findViewById(R.id.dateto));
    datefrom = ((DateEditComponent) findViewById(R.id.datefrom));
    addDateListeners();
  }

  public void onFinishInflate() {
    if (!mAlreadyInflated_) {
      mAlreadyInflated_ = true;
      inflate(getContext(), R.layout.component_datefilter, this);
      afterSetContentView_();
    }
    super.onFinishInflate();
  }

  public static DateFilterComponent build(Context context, AttributeSet attrs) {
    DateFilterComponent_ instance = new DateFilterComponent_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

}

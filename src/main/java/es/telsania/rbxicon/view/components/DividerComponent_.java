/*
 * Inflates component_divider into this view and then looks up titletext by id, once per instance.
 * The three build factories mirror the constructors and call onFinishInflate directly, because
 * views created in code are not sent that callback. Views inflated from XML get it from the
 * framework.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class DividerComponent_
    extends DividerComponent
{

  private Context context_;
  /**
   * Guards against inflating the layout twice, which would attach a second copy of its children to
   * this view.
   */
  private boolean mAlreadyInflated_ = false;

  public DividerComponent_(Context context) {
    super(context);
    init_();
  }

  public DividerComponent_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public DividerComponent_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init_();
  }

  private void init_() {
    context_ = getContext();
    if (context_ instanceof Activity) {
      Activity context_ = (Activity) this.context_;
    }
  }

  private void afterSetContentView_() {
	  
    titletext = ((TextView) findViewById(R.id.titletext));
  }

  public void onFinishInflate() {
    if (!mAlreadyInflated_) {
      mAlreadyInflated_ = true;
      inflate(getContext(), R.layout.component_divider, this);
      afterSetContentView_();
    }
    super.onFinishInflate();
  }

  public static DividerComponent build(Context context) {
    DividerComponent_ instance = new DividerComponent_(context);
    instance.onFinishInflate();
    return instance;
  }

  public static DividerComponent build(Context context, AttributeSet attrs) {
    DividerComponent_ instance = new DividerComponent_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static DividerComponent build(Context context, AttributeSet attrs, int defStyle) {
    DividerComponent_ instance = new DividerComponent_(context, attrs, defStyle);
    instance.onFinishInflate();
    return instance;
  }

}

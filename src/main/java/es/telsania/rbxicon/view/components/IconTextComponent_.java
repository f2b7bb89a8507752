/*
 * Inflates component_icontext, binds the text view by id and then calls setText, which is the
 * order setText needs because it writes into that view. mAlreadyInflated_ keeps this to one pass
 * per instance. The build factory that takes only a Context gives a view with no tag, so setText
 * copies a null tag and the text ends up empty.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class IconTextComponent_
    extends IconTextComponent
{

  private Context context_;
  private boolean mAlreadyInflated_ = false;

  public IconTextComponent_(Context context) {
    super(context);
    init_();
  }

  public IconTextComponent_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public IconTextComponent_(Context context, AttributeSet attrs, int defStyle) {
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
    text = ((TextView) findViewById(R.id.text));
    setText();
  }

  public void onFinishInflate() {
    if (!mAlreadyInflated_) {
      mAlreadyInflated_ = true;
      // Attaches the layout's children directly to this view as their root.
      inflate(getContext(), R.layout.component_icontext, this);
      afterSetContentView_();
    }
    super.onFinishInflate();
  }

  public static IconTextComponent build(Context context) {
    IconTextComponent_ instance = new IconTextComponent_(context);
    instance.onFinishInflate();
    return instance;
  }

  public static IconTextComponent build(Context context, AttributeSet attrs) {
    IconTextComponent_ instance = new IconTextComponent_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static IconTextComponent build(Context context, AttributeSet attrs, int defStyle) {
    IconTextComponent_ instance = new IconTextComponent_(context, attrs, defStyle);
    instance.onFinishInflate();
    return instance;
  }

}

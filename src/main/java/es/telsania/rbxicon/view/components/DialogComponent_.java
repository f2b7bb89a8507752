/*
 * Offers three static build factories that match the base constructors; each one constructs the
 * view and then calls onFinishInflate itself, since a view created in code never gets that
 * callback. No layout is inflated and afterSetContentView_ does nothing, so the flag only makes
 * that setup step run once, while super.onFinishInflate runs on every call.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

public final class DialogComponent_
    extends DialogComponent
{

  private Context context_;
  private boolean mAlreadyInflated_ = false;

  public DialogComponent_(Context context) {
    super(context);
    init_();
  }

  public DialogComponent_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public DialogComponent_(Context context, AttributeSet attrs, int defStyle) {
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
  }

  public void onFinishInflate() {
    if (!mAlreadyInflated_) {
      mAlreadyInflated_ = true;
      afterSetContentView_();
    }
    super.onFinishInflate();
  }

  public static DialogComponent build(Context context) {
    DialogComponent_ instance = new DialogComponent_(context);
    instance.onFinishInflate();
    return instance;
  }

  public static DialogComponent build(Context context, AttributeSet attrs) {
    DialogComponent_ instance = new DialogComponent_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static DialogComponent build(Context context, AttributeSet attrs, int defStyle) {
    DialogComponent_ instance = new DialogComponent_(context, attrs, defStyle);
    instance.onFinishInflate();
    return instance;
  }

}

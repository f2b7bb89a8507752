/*
 * Inflates component_listselector, binds the spinner and the title component by id and then calls
 * setTitle, which needs the title component bound. mAlreadyInflated_ limits this to one pass.
 * build constructs the view and calls onFinishInflate itself, because a view made in code is not
 * sent that callback.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import es.telsania.rbxicon.R;

import org.holoeverywhere.widget.Spinner;

public final class ListSelectorComponent_
    extends ListSelectorComponent
{

  private Context context_;
  private boolean mAlreadyInflated_ = false;

  public ListSelectorComponent_(Context context, AttributeSet attrs) {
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
    spinner = ((Spinner) findViewById(R.id.spinner));
    titlecomponent = ((TitleComponent) findViewById(R.id.titlecomponent));
    setTitle();
  }

  public void onFinishInflate() {
    if (!mAlreadyInflated_) {
      mAlreadyInflated_ = true;
      inflate(getContext(), R.layout.component_listselector, this);
      afterSetContentView_();
    }
    super.onFinishInflate();
  }

  public static ListSelectorComponent build(Context context, AttributeSet attrs) {
    ListSelectorComponent_ instance = new ListSelectorComponent_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

}

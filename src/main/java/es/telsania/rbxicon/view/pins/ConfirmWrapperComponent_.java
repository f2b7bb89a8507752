/*
 * Completes ConfirmWrapperComponent for use. The constructors read the title, accept-button and
 * PIN2 error strings that dialogErrorPIN2 shows. onFinishInflate inflates component_confirmwrapper
 * into this view once and binds wrapper, the container that setOperativeConfirm fills. The build
 * factories call onFinishInflate themselves, so wrapper exists before setOperativeConfirm is
 * called.
 */
package es.telsania.rbxicon.view.pins;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import es.telsania.rbxicon.R;

public final class ConfirmWrapperComponent_ extends ConfirmWrapperComponent {

    private Context context_;
    private boolean mAlreadyInflated_ = false;

    public ConfirmWrapperComponent_(Context context) {
        super(context);
        init_();
    }

    public ConfirmWrapperComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ConfirmWrapperComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Runs after the parent constructor has already stored the context. Only resources are read
     * here, because no children exist until inflation.
     */
    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = (Activity) context_;
        }
        Resources resources_ = this.context_.getResources();
        fragment_login_testtitle = resources_.getString(R.string.fragment_login_testtitle);
        fragment_login_accept = resources_.getString(R.string.fragment_login_accept);
        fragment_PIN2Error = resources_.getString(R.string.fragment_PIN2Error);
    }

    /**
     * Binds only the container. The child confirmation view is created later by
     * setOperativeConfirm, once the operation type is known.
     */
    private void afterSetContentView_() {
        wrapper = ((RelativeLayout) findViewById(R.id.wrapper));
    }

    @Override
    public void onFinishInflate() {
        // On the first call only, inflates and binds wrapper. A second call would add another
        // wrapper and leave the field pointing at the first one found.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_confirmwrapper, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * An instance made with new is never inflated by the framework, so this factory invokes
     * onFinishInflate to create wrapper before handing the view out.
     */
    public static ConfirmWrapperComponent build(Context context) {
        ConfirmWrapperComponent_ factory = new ConfirmWrapperComponent_(context);
        factory.onFinishInflate();
        return factory;
    }

    public static ConfirmWrapperComponent build(Context context, AttributeSet attrs) {
        ConfirmWrapperComponent_ factory = new ConfirmWrapperComponent_(context, attrs);
        factory.onFinishInflate();
        return factory;
    }

    public static ConfirmWrapperComponent build(Context context, AttributeSet attrs, int defStyle) {
        ConfirmWrapperComponent_ factory = new ConfirmWrapperComponent_(context, attrs, defStyle);
        factory.onFinishInflate();
        return factory;
    }
}

/*
 * Concrete title header: onFinishInflate inflates the title layout into the view once and binds
 * picture, titletext and picturetext. It then sets the text from the tag and moves the background
 * into the picture. The build methods run that step themselves for headers created in code.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class TitleComponent_
    extends TitleComponent
{

    /**
     * Stops a repeated onFinishInflate from inflating the layout again and reapplying the tag and
     * background.
     */
    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public TitleComponent_(Context context) {
        super(context);
        init_();
    }

    public TitleComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TitleComponent_(Context context, AttributeSet attrs, int defStyle) {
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
     * Both setup calls read the bound views, so the lookups must come first. setPicture also
     * clears the background, so running it twice would leave the picture without its drawable.
     */
    private void afterSetContentView_() {
        picture = ((ImageView) findViewById(R.id.picture));
        titletext = ((TextView) findViewById(R.id.titletext));
        picturetext = ((TextView) findViewById(R.id.picturetext));
        setTitleText();
        setPicture();
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_title, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Returns a header that has already been inflated and bound.
     */
    public static TitleComponent build(Context context) {
        TitleComponent_ instance = new TitleComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static TitleComponent build(Context context, AttributeSet attrs) {
        TitleComponent_ instance = new TitleComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TitleComponent build(Context context, AttributeSet attrs, int defStyle) {
        TitleComponent_ instance = new TitleComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}

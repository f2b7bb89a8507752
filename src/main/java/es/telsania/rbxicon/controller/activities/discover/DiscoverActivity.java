/*
 * Shows an introduction slideshow in a ViewPager, with a row of dot images that marks the current
 * slide. updateView attaches the adapter, which it creates only once, registers this activity as
 * the page listener and draws the dots. onPageSelected folds the page position into one of four
 * slides, and onPageScrollStateChanged snaps the pager to that slide once scrolling stops.
 */
package es.telsania.rbxicon.controller.activities.discover;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.adapters.DiscoverFragmentAdapter;

/**
 * @extends RCBActivity
 * @description - Clase del Activity de las slides de introducción para el usuario
 */
@EActivity(R.layout.activity_discover)
public class DiscoverActivity extends RCBActivity implements ViewPager.OnPageChangeListener {

    PagerAdapter pageAdapter;
    @ViewById
    ViewPager viewpager;

    /**
     * Sets both the number of dots drawn and the modulus used on page positions, so the code
     * assumes four slides.
     */
    private final int numberOfPages = 4;

    /**
     * The slide to show, normally 0 to 3, but it is set to 4 after landing on a position that
     * folds to 0.
     */
    private int selected = 0;

    @ViewById
    LinearLayout buttons;

    @Override
    protected void updateView() {
        if (pageAdapter == null) pageAdapter = new DiscoverFragmentAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pageAdapter);
        viewpager.setOnPageChangeListener(this);
        viewpager.setCurrentItem(selected, false);
        setActiveDot(selected);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        // Jumps only after scrolling settles and without animation, so a position that folded to 0
        // ends on page 4.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            viewpager.setCurrentItem(selected, false);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example: position 6 gives slide 2; position 4 gives 0, which marks the first dot and is
        // then stored as 4.
        selected = position % numberOfPages;

        setActiveDot(selected);

        if (selected == 0) {
            selected += numberOfPages;
        }
    }

    @Click
    void back_image() {
        super.onBackPressed();
    }

    private void setActiveDot(int position) {
        // The dots are rebuilt on each call: the row is cleared, then four new ImageViews are
        // added, and only the one at position gets the active drawable.
        buttons.removeAllViews();

        for (int i = 0; i < numberOfPages; i++) {

            ImageView tmpImage = new ImageView(this);

            if (i != position)
                tmpImage.setImageDrawable(getResources().getDrawable(R.drawable.sliderdot_inactive));
            else
                tmpImage.setImageDrawable(getResources().getDrawable(R.drawable.sliderdot_active));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 0, 5, 0);
            tmpImage.setLayoutParams(lp);

            buttons.addView(tmpImage);
        }
    }
}

/*
 * Subclass that wires DiscoverAFragment into the fragment lifecycle. onCreate loads its string and
 * drawable resources and the refresh helper, onCreateView supplies the fragment_adiscover layout,
 * and onViewCreated binds the image view and routes container clicks to container(). findViewById
 * searches only the stored content view, and FragmentBuilder_ creates instances carrying an
 * arguments Bundle.
 */
package es.telsania.rbxicon.controller.fragments.discover;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.utils.RefreshHelper_;

public final class DiscoverAFragment_
    extends DiscoverAFragment
{

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the resource fields and refreshHelper are already set when
        // the base onCreate executes; getActivity() must return an attached activity here.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getActivity().getResources();
        discover_calendar_title = resources_.getString(R.string.discover_calendar_title);
        discover_planning_title = resources_.getString(R.string.discover_planning_title);
        discover_control_title = resources_.getString(R.string.discover_control_title);
        // These five strings fill inherited fields that DiscoverAFragment itself does not declare.
        app_name = resources_.getString(R.string.app_name);
        error_message = resources_.getString(R.string.error_message);
        error_accept = resources_.getString(R.string.error_accept);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_title = resources_.getString(R.string.error_title);
        discover_page_one_ca = resources_.getDrawable(R.drawable.discover_page_one_ca);
        discover_page_three_ca = resources_.getDrawable(R.drawable.discover_page_three_ca);
        discover_page_two_es = resources_.getDrawable(R.drawable.discover_page_two_es);
        discover_page_two_ca = resources_.getDrawable(R.drawable.discover_page_two_ca);
        discover_page_three_es = resources_.getDrawable(R.drawable.discover_page_three_es);
        discover_page_one_es = resources_.getDrawable(R.drawable.discover_page_one_es);
        // afterSetContentView_ later casts refreshHelper to RefreshHelper_, and that cast holds
        // because of this assignment.
        this.refreshHelper = RefreshHelper_.getInstance_(this.getActivity());
    }

    private void afterSetContentView_() {
        this.image = ((ImageView) findViewById(R.id.image));
        View view = findViewById(R.id.container);
        // A layout without a container view gets no click handler, so taps then never advance the
        // page.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DiscoverAFragment_.this.container();
                }

            }
            );
        }
        ((RefreshHelper_) this.refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence. Only when it returns null is the layout
        // inflated, with attachToRoot false because the fragment manager adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_adiscover, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    public View findViewById(int id) {
        // Every lookup returns null until onCreateView has stored the content view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static DiscoverAFragment_ .FragmentBuilder_ builder() {
        return new DiscoverAFragment_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Built as DiscoverAFragment_ so the lifecycle wiring above is present, though the return
         * type is DiscoverAFragment; the Bundle stays empty since the builder has no setters.
         */
        public DiscoverAFragment build() {
            DiscoverAFragment_ fragment_ = new DiscoverAFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}

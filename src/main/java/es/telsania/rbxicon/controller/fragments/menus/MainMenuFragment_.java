/*
 * Supplies MainMenuFragment with its strings, beans and views, and sends its clicks to the base
 * class handlers. onCreate fills the string and bean fields before the base class runs.
 * onCreateView keeps the root view, and onViewCreated then looks up the list and the two cells
 * under that root and attaches their listeners. Last of all, each bean is told that the content
 * view is ready.
 */
package es.telsania.rbxicon.controller.fragments.menus;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.CalendarService_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.cells.MainMenuCell;

/**
 * Subclass that fills in the string resources and beans, binds the menu views and routes the list,
 * profile and logout clicks.
 */
public final class MainMenuFragment_
    extends MainMenuFragment
{

    /**
     * Root view returned by onCreateView; findViewById searches only under it, so lookups made
     * before onCreateView return null.
     */
    private View contentView_;

    /**
     * Reads every string field from the host activity's resources and takes each bean from its
     * getInstance_ with the activity, so these fields are set before any base class callback uses
     * them.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        fragment_mainmenu_summary = resources_.getString(R.string.fragment_mainmenu_summary);
        fragment_mainmenu_calendar = resources_.getString(R.string.fragment_mainmenu_calendar);
        fragment_mainmenu_receipts = resources_.getString(R.string.fragment_mainmenu_receipts);
        fragment_mainmenu_issuers = resources_.getString(R.string.fragment_mainmenu_issuers);
        fragment_mainmenu_settings = resources_.getString(R.string.fragment_mainmenu_settings);
        fragment_mainmenu_logout = resources_.getString(R.string.fragment_mainmenu_logout);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        app_name = resources_.getString(R.string.app_name);
        error_message = resources_.getString(R.string.error_message);
        userEntity = UserEntity_.getInstance_(getActivity());
        calendarService = CalendarService_.getInstance_(getActivity());
        notificationsServiceHelper = NotificationsServiceHelper_.getInstance_(getActivity());
        logoutCommand = LogoutCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ has to come before super.onCreate, because the base class's onCreate and later
        // callbacks expect the strings and beans to be set already.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs from onViewCreated, when contentView_ is already set. Each listener is attached only if
     * its view was found, so a layout without one of these ids leaves that field null and unwired
     * instead of throwing. The beans are notified only after every view is bound.
     */
    private void afterSetContentView_() {
        listView = ((ListView) findViewById(R.id.listView));
        logout = ((MainMenuCell) findViewById(R.id.logout));
        profile = ((MainMenuCell) findViewById(R.id.profile));
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the position goes on to the base handler; the row view and id are
                    // dropped.
                    MainMenuFragment_.this.onListViewItemClicked(position);
                }

            }
            );
        }
        if (logout != null) {
            logout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainMenuFragment_.this.onLogoutItemClicked();
                }

            }
            );
        }
        if (profile != null) {
            profile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainMenuFragment_.this.onProfileItemClicked();
                }

            }
            );
        }
        ((UserEntity_) userEntity).afterSetContentView_();
        ((CalendarService_) calendarService).afterSetContentView_();
        ((NotificationsServiceHelper_) notificationsServiceHelper).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    /**
     * The base class may supply the view; fragment_mainmenu is inflated only when it returns null,
     * without attaching to the container, since the system adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_mainmenu, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound after super.onViewCreated, once the returned view is in place.
        afterSetContentView_();
    }

    /**
     * Scoped to this fragment's own view. It returns null both before the view exists and for ids
     * the layout lacks.
     */
    public View findViewById(int id) {
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

}

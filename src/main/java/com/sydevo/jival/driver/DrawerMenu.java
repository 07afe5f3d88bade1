/*
 * Wires the shared side drawer into an activity whose layout holds the drawer views. attach sets
 * up the toggle and the sliding content, binds each menu item through open, and binds logout,
 * which asks for confirmation before clearing the session. Every listener keeps the activity and
 * drawer it was given, so attach must run after setContentView on each screen that uses it.
 */
package com.sydevo.jival.driver;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sydevo.jival.driver.extras.GenFunction;

/**
 * The side menu of nav_drawer.xml for the screens written after the others: the same items, the
 * same sliding content and the same logout as each older screen wires up itself.
 */
class DrawerMenu {

    /**
     * Each findViewById here must find its view, or the listener calls below fail with a null
     * reference.
     */
    static void attach(final Activity activity) {
        final DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        final View ll_main = activity.findViewById(R.id.ll_main);
        final RelativeLayout navi_layout = (RelativeLayout) activity.findViewById(R.id.navi_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Moves the content by the open share of the drawer's width: a 300 px drawer half
                // open (0.5) shifts it 150 px, and fully closed (0) puts it back.
                ll_main.setTranslationX(navi_layout.getWidth() * slideOffset);
            }
        };
        drawer.addDrawerListener(toggle);
        // Brings the toggle in line with the drawer's current open or closed state once the
        // listener is in place.
        toggle.syncState();
        activity.findViewById(R.id.bt_navy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        open(activity, drawer, R.id.bt_order, OrderList.class);
        open(activity, drawer, R.id.bt_warehouse, WarehouseSummary.class);
        open(activity, drawer, R.id.bt_Load_Qty, LoadQuantity.class);
        open(activity, drawer, R.id.btn_Exist_customer, ExistCustomersSavedDetails.class);
        open(activity, drawer, R.id.bt_new_Customer, NewCustomersSavedDetails.class);
        open(activity, drawer, R.id.bt_complete_trip, CompleteTrip.class);
        activity.findViewById(R.id.bt_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                logout(activity);
            }
        });
    }

    /** The item opens its screen, or only closes the drawer on that screen itself. */
    private static void open(final Activity activity, final DrawerLayout drawer, int item, final Class<?> screen) {
        activity.findViewById(item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing exact classes keeps a second copy of the current screen off the back
                // stack.
                if (activity.getClass() == screen) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    activity.startActivity(new Intent(activity, screen));
                }
            }
        });
    }

    /** Asks first; yes clears the login flag and the local tables and returns to the login. */
    private static void logout(final Activity activity) {
        View dialog = LayoutInflater.from(activity).inflate(R.layout.logout, null);
        final AlertDialog logoutdialog = new AlertDialog.Builder(activity).create();
        logoutdialog.setView(dialog);
        dialog.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();
                // commit writes at once, so the next start of PhoneVerification already reads "No"
                // and shows the login.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("LoginScreenShown", "No").commit();
                activity.finish();
                // Runs after finish but still inside this click; finish only schedules the
                // activity's end, so the application context and the startActivity below still
                // work.
                GenFunction.DropTables(activity.getApplicationContext());
                activity.startActivity(new Intent(activity, PhoneVerification.class));
            }
        });
        dialog.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();
            }
        });
        logoutdialog.show();
    }
}

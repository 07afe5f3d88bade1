/*
 * Shows the add-new-customer screen with a navigation drawer, and slides the main content sideways
 * as the drawer opens. A custom ActionBarDrawerToggle turns each drawer slide event into a
 * matching shift of ll_main. The bt_navy view opens the drawer from the start edge. The toggle is
 * registered as the drawer's listener before syncState runs, so the indicator reflects the drawer
 * it is attached to.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AddNewCustomerDetail extends AppCompatActivity {

    LinearLayout bt_navy;
    DrawerLayout drawer;
    LinearLayout ll_main;
    RelativeLayout navi_layout;
    ActionBarDrawerToggle toggle;
    /**
     * Last x offset applied on the pre-Honeycomb path, so each new animation starts where the
     * previous one ended; only that path reads or writes it.
     */
    private float lastTranslate = 1.0f;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_customer_detail);

        ll_main=(LinearLayout)findViewById(R.id.ll_main);

        bt_navy=(LinearLayout)findViewById(R.id.bt_navy);
        navi_layout=(RelativeLayout) findViewById(R.id.navi_layout);
        drawer = (DrawerLayout)findViewById( R.id.drawer_layout);

        toggle = new ActionBarDrawerToggle(this, drawer,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            // Slides the main content along with the drawer
            @Override
            @SuppressLint("NewApi")
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The shift grows with how far the drawer is open: a 300-pixel-wide navi_layout at
                // slideOffset 0.5 moves the content 150 pixels.
                float moveFactor = (navi_layout.getWidth() * slideOffset);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(moveFactor);
                }else
                {
                    // Older platforms lack setTranslationX, so a zero-length animation with
                    // fillAfter jumps the content from the last offset to the new one and holds it
                    // there.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    ll_main.startAnimation(anim);

                    lastTranslate = moveFactor;
                }
            }
        };

        // Set the drawer toggle as the DrawerListener
        drawer.setDrawerListener(toggle);

        // Matches the toggle's indicator to whether the drawer is currently open or closed.
        toggle.syncState();
        bt_navy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer from the start edge, which is the left in left-to-right
                // layouts.
                drawer.openDrawer(Gravity.START);
            }
        });
    }
}

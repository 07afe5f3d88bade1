/*
 * Lets the user scan a barcode through the ZXing IntentIntegrator and shows the scanned text in an
 * editable field, on a screen with a side drawer that pushes the main content aside as it opens. A
 * click on the scan button starts the external scan activity, and its answer comes back through
 * onActivityResult, which fills tv_barcode or shows a toast when nothing was read. The drawer
 * toggle's slide callback and the menu button share ll_main, navi_layout and lastTranslate.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class WarehouseLoadScan extends AppCompatActivity implements View.OnClickListener{
    Button btn_scan_barcode;
    ActionBarDrawerToggle toggle;
    DrawerLayout drawer;
    LinearLayout bt_navy;
    RelativeLayout navi_layout;
    LinearLayout ll_main;
    /**
     * Start x of the next pre-Honeycomb slide animation. Only that branch of onDrawerSlide reads
     * and updates it.
     */
    private float lastTranslate = 1.0f;
    private IntentIntegrator qrScan;
    EditText tv_barcode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.warehouse_load_scan);

        // Built once with this activity, so the scan result is delivered back to this activity's
        // onActivityResult.
        qrScan = new IntentIntegrator(this);
        btn_scan_barcode=(Button)findViewById(R.id.btn_scan_barcode);
        tv_barcode=(EditText)findViewById(R.id.tv_barcode);
        btn_scan_barcode.setOnClickListener(this);

        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        bt_navy = (LinearLayout) findViewById(R.id.bt_navy);
        navi_layout =(RelativeLayout)findViewById(R.id.navi_layout);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(WarehouseLoadScan.this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @SuppressLint("NewApi")
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Shift the main content along with the drawer
                float moveFactor = (navi_layout.getWidth() * slideOffset);

                // slideOffset runs from 0 when closed to 1 when open. With a 300 px wide
                // navi_layout half open, ll_main shifts 150 px.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(moveFactor);
                } else {
                    // Without setTranslationX, a zero-duration animation with fillAfter holds the
                    // content at moveFactor, starting from where the previous frame left it.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    ll_main.startAnimation(anim);

                    lastTranslate = moveFactor;
                }
            }
        };
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        bt_navy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                drawer.openDrawer(Gravity.START);
            }
        });

    }
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                // Null contents means the scanner came back without a code, for example when the
                // scan was cancelled.
                if (result.getContents() == null) {
                    Toast.makeText(this, "Result Not Found", Toast.LENGTH_LONG).show();
                } else {
                    //if qr contains data
                    Toast.makeText(this, "barcode scaned successfully " + result.getContents(), Toast.LENGTH_LONG).show();
                    tv_barcode.setText(result.getContents());
                }
            } else {
                // parseActivityResult gives null for results that did not come from the scanner,
                // so those go to the default handling.
                super.onActivityResult(requestCode, resultCode, intent);
            }

        }

    @Override
    public void onClick(View view) {
        // Any view using this listener starts a scan. Only btn_scan_barcode registers it here.
        qrScan.initiateScan();


    }
    }

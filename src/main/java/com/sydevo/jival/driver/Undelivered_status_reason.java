/*
 * Shows the undelivered reasons stored in the local database for the customer held in
 * OrderList.customer, and records the reason the driver picks for that stop. onCreate fills
 * Reason_list through getReason before handing that list to the adapter. It also wires a slide-out
 * drawer that shifts the main content while it opens. The update button needs Selected_reason_id
 * above zero. updateStatus then writes that reason and the typed remark before
 * UpdateStatusSplashScreen is started to upload the change.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.jival.driver.Db_helper.Trip_Detail_Customerwise_handler;
import com.sydevo.jival.driver.Db_helper.Undelivered_reason_handler;
import com.sydevo.jival.driver.adapter.UndeliveredReasonList;
import com.sydevo.jival.driver.dataModel.UndeliveredReasonModel;
import com.sydevo.jival.driver.extras.GenFunction;

import java.util.ArrayList;

public class Undelivered_status_reason extends AppCompatActivity {

    ListView undelivered_reason_list;
    ActionBarDrawerToggle toggle;
    UndeliveredReasonList adapter;
    /**
     * Created empty in onCreate and filled by getReason; the adapter receives this same list
     * object, so it must be filled before the adapter is built.
     */
    ArrayList<UndeliveredReasonModel> Reason_list=null;
    LinearLayout bt_navy,ll_main;
    DrawerLayout drawer;
    RelativeLayout navi_layout;
    EditText et_remarks;
    Button  btn_update_undelivered;
    /**
     * Start offset of the next pre-Honeycomb slide animation; each slide stores its end offset
     * here, so the following animation continues from where the last one stopped.
     */
    private float lastTranslate = 1.0f;
    TextView tv_cust_name,tv_cust_address;
SQLiteDatabase sqLiteDatabase;
    Undelivered_reason_handler undelivered_reason_handler;
    Trip_Detail_Customerwise_handler trip_Detail_Customerwise_handler;

    /**
     * Public and static so it can be set from outside this activity; zero means no reason chosen,
     * and the update button refuses to write until it is above zero.
     */
    public static int Selected_reason_id;

    String Remark;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.undelivered_status_reason);
        // Reset on every creation so a reason picked on an earlier visit does not carry over to
        // this customer.
        Selected_reason_id=0;
        undelivered_reason_list = (ListView) findViewById(R.id.lv_undelivered_reason);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        bt_navy = (LinearLayout) findViewById(R.id.bt_navy);
        et_remarks =(EditText) findViewById(R.id.et_remarks);
        btn_update_undelivered = (Button) findViewById(R.id.btn_update_undelivered);
        tv_cust_name = (TextView) findViewById(R.id.tv_cust_name);
        tv_cust_address = (TextView) findViewById(R.id.tv_cust_address);
        tv_cust_address.setText(OrderList.customer.TDC_Address);
        tv_cust_name.setText(OrderList.customer.TDC_Customer_Name);
        navi_layout = (RelativeLayout) findViewById(R.id.navi_layout);
        trip_Detail_Customerwise_handler=new Trip_Detail_Customerwise_handler(getApplicationContext());

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        undelivered_reason_handler= new Undelivered_reason_handler(getApplicationContext());

        et_remarks.setText("");
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @SuppressLint("NewApi")
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Drawer width times the open fraction keeps the content beside the drawer, e.g. a
                // 300 px drawer at offset 0.5 shifts the content 150 px.
                float moveFactor = (navi_layout.getWidth() * slideOffset);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(moveFactor);
                } else {
                    // Older platforms lack setTranslationX, so a zero-length animation with
                    // fill-after jumps the content from the previous offset to the new one and
                    // holds it there.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    ll_main.startAnimation(anim);

                    lastTranslate = moveFactor;
                }
            }
        };
        drawer.setDrawerListener(toggle);
        // Aligns the toggle with the drawer's current open or closed state.
        toggle.syncState();
        bt_navy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });
        Reason_list=new ArrayList<UndeliveredReasonModel>();
        // Must run before the adapter below is created, because the adapter is given Reason_list
        // as it stands.
        getReason();

        adapter=new UndeliveredReasonList(Undelivered_status_reason.this,Reason_list);
        undelivered_reason_list.setAdapter(adapter);
        GenFunction.setListViewHeightBasedOnItems(undelivered_reason_list);
        btn_update_undelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero is the value onCreate sets, so the update only runs once a reason has been
                // chosen; otherwise a toast asks for one and nothing is written.
                if (Selected_reason_id>0){
                // The activity is not finished, so the reason screen stays on the back stack under
                // the new OrderList, which UpdateStatusSplashScreen opens after uploading the stop.
                updateStatus();
                    Intent intent = new Intent(Undelivered_status_reason.this,UpdateStatusSplashScreen.class);
                    startActivity(intent);}
                else {
                    Toast.makeText(Undelivered_status_reason.this,"Select reason", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Sets ORDER_STATUS to 'U' for the current customer's TDC_ID only, keeps the reason and remark
     * on its order lines and marks the stop for the next sync.
     */
    public void updateStatus() {
        sqLiteDatabase = trip_Detail_Customerwise_handler.getWritableDatabase();
        sqLiteDatabase.execSQL("UPDATE Trip_detail_customerwise SET ORDER_STATUS = 'U' WHERE TDC_ID = " + OrderList.customer.TDC_ID);
        // N is the same value UpdateStatusSplashScreen passes to its handler query when it loads
        // the stops to upload.
        sqLiteDatabase.execSQL("UPDATE Trip_detail_customerwise SET Is_Sync = 'N' WHERE TDC_ID = ?", new Object[]{OrderList.customer.TDC_ID});
        // Every order line of this stop gets the same reason and remark, e.g. a stop with three
        // lines and reason 4 stores Reason_ID 4 on all three rows.
        sqLiteDatabase.execSQL("UPDATE Trip_order_detail SET Reason_ID = ?, App_remark = ? WHERE TDC_ID = ?",
                new Object[]{Selected_reason_id, et_remarks.getText().toString(), OrderList.customer.TDC_ID});
    }

    /**
     * Copies each row of the handler's reason query into a model with name, id and payment flag
     * and appends it to Reason_list; an empty result leaves the list empty.
     */
    public void getReason(){
        sqLiteDatabase = undelivered_reason_handler.getWritableDatabase();
        UndeliveredReasonModel undeliveredReasonModel=new UndeliveredReasonModel();
        Cursor cursor = undelivered_reason_handler.getinformation(sqLiteDatabase);

        // moveToFirst returns false on an empty cursor, so the do-while body never reads a row
        // that is not there.
        if (cursor.moveToFirst()) {
            do {

                UndeliveredReasonModel model=new UndeliveredReasonModel();
                model.reason_name=cursor.getString(cursor.getColumnIndex("REASON_NAME"));
                model.reason_id=cursor.getInt(cursor.getColumnIndex("REASON_ID"));
                model.is_payment=cursor.getString(cursor.getColumnIndex("Is_Payment"));
                Reason_list.add(model);
            }
            while (cursor.moveToNext());
        }
        undelivered_reason_handler.close();
    }


}

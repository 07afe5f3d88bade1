/*
 * Records one barcode per returned unit for the customer held in OrderList.customer, either from a
 * ZXing camera scan or from text typed into tv_barcode. The target is the sum of
 * TD_Actual_Return_Qty over that customer's orders. The collected count is the number of type "C"
 * rows that Barcode_handler returns for the customer's TDC_ID. getBarcodeDetail rereads that count
 * after each save and on every resume, then calls checkcount. checkcount shows the next button,
 * which opens Payment, only at equality and locks manual entry once the target is reached.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.FontAwesomeText;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.sydevo.jival.driver.Db_helper.Barcode_handler;
import com.sydevo.jival.driver.adapter.PlanArticleList;
import com.sydevo.jival.driver.adapter.actualDelColList;
import com.sydevo.jival.driver.dataModel.BarcodeModel;
import com.sydevo.jival.driver.dataModel.TripOrderModel;
import com.sydevo.jival.driver.dataModel.WarehouseProductLoadModel;
import com.sydevo.jival.driver.extras.GenFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for btn_scan_barcode, which onCreate registers with this.
 */
public class ScancodeCollected extends AppCompatActivity implements View.OnClickListener {

    private IntentIntegrator qrScan;
    Button btn_scan_barcode;
    static LinearLayout btn_barcodetxt;
    DrawerLayout drawer;
    LinearLayout ll_main, bt_navy;
    ActionBarDrawerToggle toggle;
    RelativeLayout navi_layout;
    TextView tv_cust_name, tv_cust_address;
    PlanArticleList adapter;
    actualDelColList Prodadapter;
    ListView Plan_del_list;
    /**
     * Views are static so the static getBarcodeDetail and checkcount can reach them; each onCreate
     * rebinds them to the new layout.
     */
    static LinearLayout btn_next_barcode;
    static EditText tv_barcode;
    LinearLayout btn_barcode_detail, ll_prod_det, bt_DownArrow, bt_upArrow;
    /**
     * Last x offset applied on the pre-Honeycomb path, used as the start of the next
     * TranslateAnimation so each slide step continues from the previous position.
     */
    private float lastTranslate = 1.0f;
    /**
     * count_overall is the number of units expected back and count_return the number of stored
     * type "C" barcodes; checkcount compares the two.
     */
    static int count_overall, count_return;
    ProgressBar progress_bar_barcode;
    TextView tv_overall_units;
    static TextView tv_collected_units;
    FontAwesomeText btn_call;
    /**
     * Rebuilt from empty on each getBarcodeDetail call; holds only the barcode text of each stored
     * row.
     */
    static List<BarcodeModel> barcode_list;
    static Barcode_handler barcode_handler;
    /**
     * Reassigned on every save and reload; the matching barcode_handler.close() ends each use.
     */
    static SQLiteDatabase sqLiteDatabase;
    ArrayList<WarehouseProductLoadModel> Product_list = null;
    List<TripOrderModel> prod_list;
    int sel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scancode_collected);
        btn_next_barcode = (LinearLayout) findViewById(R.id.btn_next_barcode);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        tv_overall_units = (TextView) findViewById(R.id.tv_overall_units);
        tv_collected_units = (TextView) findViewById(R.id.tv_collected_units);
        btn_barcodetxt = (LinearLayout) findViewById(R.id.btn_barcodetxt);
        qrScan = new IntentIntegrator(this);
        btn_scan_barcode = (Button) findViewById(R.id.btn_scan_barcode);
        tv_barcode = (EditText) findViewById(R.id.tv_barcode);
        tv_barcode.clearFocus();
        btn_scan_barcode.setOnClickListener(this);
        Plan_del_list = (ListView) findViewById(R.id.lv_plan_del_col);
        progress_bar_barcode = (ProgressBar) findViewById(R.id.progress_bar_barcode);
        btn_barcode_detail = (LinearLayout) findViewById(R.id.btn_barcode_detail);
        bt_DownArrow = (LinearLayout) findViewById(R.id.bt_DownArrow);
        bt_upArrow = (LinearLayout) findViewById(R.id.bt_upArrow);
        ll_prod_det = (LinearLayout) findViewById(R.id.ll_prod_det);
        // Must be created before the getBarcodeDetail call below, which uses this static handler
        // directly.
        barcode_handler = new Barcode_handler(getApplicationContext());
        btn_call = (FontAwesomeText) findViewById(R.id.bt_call);
        ll_main = (LinearLayout)findViewById(R.id.ll_main);
        bt_navy = (LinearLayout)findViewById(R.id.bt_navy);
        tv_cust_name = (TextView)findViewById(R.id.tv_cust_name);
        tv_cust_address = (TextView)findViewById(R.id.tv_cust_address);
        // OrderList.customer must already be set when this screen starts, since its TDC_ID also
        // keys every barcode query and save here.
        tv_cust_address.setText(OrderList.customer.TDC_Address);
        tv_cust_name.setText(OrderList.customer.TDC_Customer_Name);
        navi_layout = (RelativeLayout)findViewById(R.id.navi_layout);
        // Fills count_return and the collected label; checkcount runs again after the total is
        // computed below.
        getBarcodeDetail();
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        {
            // Moves the main content by the drawer width times the slide offset, e.g. a 300 px
            // navi_layout at offset 0.5 shifts ll_main by 150 px.
            @SuppressLint("NewApi")
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset)
            {
                //Called when a drawer's position changes.
                float moveFactor = (navi_layout.getWidth() * slideOffset);
                // setTranslationX exists only from Honeycomb on; older devices get a zero-length
                // TranslateAnimation with fillAfter, so the content stays at the new offset.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(moveFactor);
                } else {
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
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        prod_list =  OrderList.getorderData(OrderList.customer.TDC_ID);
        progress_bar_barcode.setMax(count_overall);
        // The static total is reset before summing so a value left from an earlier visit is not
        // added to; e.g. return quantities 2, 0 and 3 give 5 units.
        count_overall = 0;
        for(int i = 0; i < prod_list.size(); i++)
        {

            TripOrderModel product = prod_list.get(i);
            {
                count_overall = count_overall + product.TD_Actual_Return_Qty;
            }
        }
        tv_overall_units.setText(count_overall+" Units");
        tv_collected_units.setText("" + count_return);
        // Runs again now that count_overall matches this customer's orders, so the next button and
        // entry field reflect the real target.
        checkcount();
        adapter = new PlanArticleList(ScancodeCollected.this, OrderList.getorderData(OrderList.customer.TDC_ID));
        Plan_del_list.setAdapter(adapter);
        // Sized after the adapter is set so the list shows all its rows at full height.
        GenFunction.setListViewHeightBasedOnItems(Plan_del_list);
        Prodadapter = new actualDelColList(ScancodeCollected.this, OrderList.getorderData(OrderList.customer.TDC_ID));
        // This button is visible only after checkcount sees every expected unit collected; it
        // leads on to Payment.
        btn_next_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ScancodeCollected.this, Payment.class);
                startActivity(i);
            }
        });
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = OrderList.customer.GL_Contact_Mobile;
                // Nothing happens when the customer has no mobile number stored; otherwise the
                // dialer opens with the number filled in, without placing the call.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String dial = "tel:" + phoneNumber;
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
                }
            }
        });
        // The two arrows toggle the product detail panel, and the down arrow hides itself while
        // the panel is open.
        bt_DownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_prod_det.setVisibility(View.VISIBLE);
                bt_DownArrow.setVisibility(View.GONE);
            }
        });
        bt_upArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_prod_det.setVisibility(View.GONE);
                bt_DownArrow.setVisibility(View.VISIBLE);
            }
        });
        btn_barcode_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared flag is set to false here and to true in ScancodeDelivered, so it
                // holds which of the two screens last opened the barcode list.
                ScancodeDelivered.IS_Delivered = false;
                Intent i = new Intent(ScancodeCollected.this,ScannedBarcodeList.class);
                startActivity(i);
            }
        });
        btn_barcodetxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Save the manually typed barcode; an empty field is no barcode
                if (!TextUtils.isEmpty(tv_barcode.getText().toString())) {
                    SaveBarcodeDetail(tv_barcode.getText().toString());
                }
                // Checked after the save so entry locks as soon as the last unit is stored; with 5
                // expected and 4 stored, a fifth new barcode makes count_return 5 and disables
                // both controls.
                if(count_return >= count_overall)
                {
                    tv_barcode.setEnabled(false);
                    btn_barcodetxt.setEnabled(false);
                }
                // The field is cleared whether or not the barcode was stored, so a rejected entry
                // must be typed again.
                tv_barcode.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tv_barcode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the stored count each time the screen returns to the front, then re-enables both
        // entry controls while units remain.
        getBarcodeDetail();
        if(count_return < count_overall)
        {
            tv_barcode.setEnabled(true);
            btn_barcodetxt.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //retrieve scan result
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        // parseActivityResult gives null for results that did not come from a scan; those go to
        // the default handling. Null contents mean the scan returned no barcode.
        if (scanningResult != null) {
            //we have a result
            String scanContent = scanningResult.getContents();
            if (scanContent == null) {
                Toast.makeText(this, "Result Not Found", Toast.LENGTH_LONG).show();
            } else {
                // The bar is set to the count as it stood before this scan is saved.
                progress_bar_barcode.setProgress(count_return);
                SaveBarcodeDetail(scanContent);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Scanning starts only while units remain; once the target is reached a toast is shown
        // instead.
        if(count_return < count_overall)
        {
            // Uses camera 0 with the AnyOrientationCapture screen, orientation unlocked, a beep on
            // success and no saved barcode image.
            qrScan.setCameraId(0); // Use a specific camera of the device
            qrScan.setCaptureActivity(AnyOrientationCapture.class);
            qrScan.setOrientationLocked(false);
            qrScan.setBeepEnabled(true);
            qrScan.setBarcodeImageEnabled(false);
            qrScan.setOrientationLocked(false);
            qrScan.initiateScan();
        }
        else{
            Toast.makeText(getBaseContext(), " Barcode scanned  for all delivered product", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores a type "C" row for the current customer only when checkDetail on the barcode text
     * returns true, then refreshes the count; otherwise it shows "Barcode already used.". The
     * handler is closed in both branches.
     */
    private void SaveBarcodeDetail(String barcode)
    {
        BarcodeModel barcodeModel = new BarcodeModel();
        barcodeModel.Barcode = barcode;
        barcodeModel.Tdc_id = OrderList.customer.TDC_ID;
        barcodeModel.Barcode_type = "C";
        sqLiteDatabase = barcode_handler.getWritableDatabase();
        // checkDetail is given only the barcode text, not the customer or the type.
        if(barcode_handler.checkDetail(sqLiteDatabase,barcodeModel.Barcode)) {
            barcode_handler.addinnformation(barcodeModel, sqLiteDatabase);
            getBarcodeDetail();
            tv_collected_units.setText("" + count_return);
        }
        else
        {
            Toast.makeText(getBaseContext(), "Barcode already used.", Toast.LENGTH_LONG).show();
        }
        barcode_handler.close();
    }

    /**
     * Queries the type "C" rows for the current TDC_ID, copies each BARCODE value into a new list
     * and takes the row count as count_return. It then updates the label and button states and
     * closes the handler.
     */
    public static List<BarcodeModel> getBarcodeDetail() {
        barcode_list = new ArrayList<>();
        sqLiteDatabase = barcode_handler.getWritableDatabase();
        Cursor cursor = barcode_handler.Getdata(sqLiteDatabase,OrderList.customer.TDC_ID,"C");
        if (cursor.moveToFirst()) {
            do {
                BarcodeModel barcodeModel = new BarcodeModel();
                barcodeModel.Barcode = cursor.getString(cursor.getColumnIndex("BARCODE"));
                barcode_list.add(barcodeModel);
            } while (cursor.moveToNext());
        }
        // An empty result leaves the list empty and sets the count to 0.
        count_return = cursor.getCount();
        tv_collected_units.setText("" + count_return);
        checkcount();
        barcode_handler.close();
        return barcode_list;
    }

    /**
     * The next button needs exact equality, so 5 of 5 shows it while 4 or 6 of 5 hide it. Below
     * the target only the text field is enabled here; onResume enables the add button too.
     */
    public static void checkcount()
    {
        if(count_return == count_overall)
        {
            btn_next_barcode.setVisibility(View.VISIBLE);
        }
        else
        {

            btn_next_barcode.setVisibility(View.GONE);

        }
        if(count_return < count_overall)
        {
            tv_barcode.setEnabled(true);
        }
        else
        {
            tv_barcode.setEnabled(false);
            btn_barcodetxt.setEnabled(false);
        }
    }
}

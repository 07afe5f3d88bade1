/*
 * Shows the barcodes scanned on either the delivered or the collected screen, picking the source
 * from ScancodeDelivered.IS_Delivered when the activity is created. It takes the list from the
 * matching screen's getBarcodeDetail(), binds it to a BarcodeListAdapter and titles the page to
 * match. It then resizes the list view to fit its rows, and the close button finishes the
 * activity.
 */
package com.sydevo.jival.driver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevo.jival.driver.adapter.BarcodeListAdapter;
import com.sydevo.jival.driver.dataModel.BarcodeModel;
import com.sydevo.jival.driver.extras.GenFunction;

import java.util.List;

public class ScannedBarcodeList extends AppCompatActivity {
    /**
     * Static, so it keeps pointing at the last list shown after this activity is gone; each
     * onCreate replaces it.
     */
    static List<BarcodeModel> barcode_list;
    ListView lv_barcode_list;
    BarcodeListAdapter adapter;
    TextView tv_heading;
    LinearLayout btn_close;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanned_barcode_list);
        lv_barcode_list = (ListView)findViewById(R.id.lv_barcode);
        tv_heading = (TextView)findViewById(R.id.tv_barcode);
        btn_close = (LinearLayout)findViewById(R.id.btn_close);
        // The flag is read only here, so a change to it after creation has no effect until the
        // activity is opened again.
        if(ScancodeDelivered.IS_Delivered) {
            barcode_list = ScancodeDelivered.getBarcodeDetail();
            adapter = new BarcodeListAdapter(ScannedBarcodeList.this, barcode_list);
            lv_barcode_list.setAdapter(adapter);
            tv_heading.setText("Delivered Barcode");
            // Called after setAdapter because the height is computed from the adapter's rows;
            // called earlier, it would measure an empty or stale adapter.
            GenFunction.setListViewHeightBasedOnItems(lv_barcode_list);
        }else {
            barcode_list = ScancodeCollected.getBarcodeDetail();
            adapter = new BarcodeListAdapter(ScannedBarcodeList.this, barcode_list);
            lv_barcode_list.setAdapter(adapter);
            tv_heading.setText("Collected Barcode");
            GenFunction.setListViewHeightBasedOnItems(lv_barcode_list);
        }

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}

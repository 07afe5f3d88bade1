/*
 * Lists the stored addresses of one customer. onCreate takes the customer from
 * GeotagCustomerList's static sel_customer, which must be set before this screen opens. It queries
 * Geo_Data_Handler by the customer's id and hands pairs of address and location id to
 * GeoGeoLocListAdapter.
 */
package com.sydevo.jival.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevo.jival.driver.Db_helper.Geo_Data_Handler;
import com.sydevo.jival.driver.adapter.GeoGeoLocListAdapter;
import com.sydevo.jival.driver.dataModel.GeolocationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The locations the app holds (Customer_geo_data) for the customer picked in GeotagCustomerList.
 */
public class GeotagGeolocationList extends AppCompatActivity {

    TextView tv_customer_name, tv_no_record;
    ListView lv_geolocation;
    Geo_Data_Handler geo_data_handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geotag_geolocation_list);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);
        lv_geolocation = (ListView) findViewById(R.id.lv_geolocation);
        geo_data_handler = new Geo_Data_Handler(getApplicationContext());
        tv_customer_name.setText(GeotagCustomerList.sel_customer.customer_name);

        List<GeolocationModel> Geoloc_list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = geo_data_handler.getWritableDatabase();
        Cursor cursor = geo_data_handler.getGeoList(sqLiteDatabase, String.valueOf(GeotagCustomerList.sel_customer.customer_id));
        while (cursor.moveToNext()) {
            // Joins address, area and city with commas; string concatenation writes a NULL column
            // as the text "null".
            String address = cursor.getString(cursor.getColumnIndex("GL_Address")) + ", "
                    + cursor.getString(cursor.getColumnIndex("GL_Area")) + ", "
                    + cursor.getString(cursor.getColumnIndex("GL_City"));
            Geoloc_list.add(new GeolocationModel(address, cursor.getString(cursor.getColumnIndex("GL_Geo_Location_ID"))));
        }
        cursor.close();
        // The cursor is closed before the helper, and by then the rows are already copied into the
        // list.
        geo_data_handler.close();

        // The no-record text shows only when the customer has no rows; the adapter is set even for
        // an empty list.
        tv_no_record.setVisibility(Geoloc_list.isEmpty() ? View.VISIBLE : View.GONE);
        lv_geolocation.setAdapter(new GeoGeoLocListAdapter(this, Geoloc_list));
    }
}

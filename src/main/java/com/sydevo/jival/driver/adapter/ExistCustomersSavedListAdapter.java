/*
 * Lists saved existing-customer records. For each row it looks up the customer's name, address and
 * mobile number in the local geo database by CUSTOMER_ID, and shows them with the customer id and
 * indent id. Tapping a row puts that record in the static field
 * ExistCustomersSavedDetails.saveExistCustomerData and then starts ExistCustomerDetail. Each bind
 * runs one database query through getCustomerDetails and closes the cursor it returns.
 */
package com.sydevo.jival.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevo.jival.driver.Db_helper.Geo_Data_Handler;
import com.sydevo.jival.driver.ExistCustomerDetail;
import com.sydevo.jival.driver.ExistCustomersSavedDetails;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.dataModel.SaveAppNonTripExistCustomerModel;

import java.util.ArrayList;

public class ExistCustomersSavedListAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    Typeface typeface;
    private ArrayList<SaveAppNonTripExistCustomerModel> customer_list;
    SQLiteDatabase sqLiteDatabase;
    Geo_Data_Handler geo_data_handler;
    public ExistCustomersSavedListAdapter(Context context, ArrayList<SaveAppNonTripExistCustomerModel> customer_list) {
        // One handler is created per adapter, and the database is opened through it on every
        // lookup.
        geo_data_handler = new Geo_Data_Handler(context);
        this.mContext = context;
        this.customer_list = new ArrayList<SaveAppNonTripExistCustomerModel>();
        this.customer_list = customer_list;

        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return customer_list.size();
    }

    @Override
    public SaveAppNonTripExistCustomerModel getItem(int i) {
        return customer_list.get(i);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder finalHolder;
        if (view == null) {
            finalHolder = new ViewHolder();
            view = inflater.inflate(R.layout.exist_customer_saved_list, null);
            finalHolder.tv_customer_name =  view.findViewById(R.id.tv_customer_name);
            finalHolder.tv_customer_id = view.findViewById(R.id.tv_customer_id);
            finalHolder.tv_customer_address = view.findViewById(R.id.tv_customer_address);
            finalHolder.tv_customer_phone = view.findViewById(R.id.tv_customer_phone);
            finalHolder.indent_id = view.findViewById(R.id.indent_id);
            finalHolder.ll_exist_customer_saved_list = view.findViewById(R.id.ll_exist_customer_saved_list);
            finalHolder.ll_indent = view.findViewById(R.id.ll_indent);

            // The indent section is hidden when the row is inflated, but indent_id is still filled
            // on every bind.
            finalHolder.ll_indent.setVisibility(View.GONE);

            view.setTag(finalHolder);
        } else {
            finalHolder = (ViewHolder) view.getTag();
        }

        if (customer_list.size() != 0) {
            // Name, address and mobile come from the local geo table
            Cursor customerDetailsCursor = getCustomerDetails(String.valueOf(customer_list.get(position).CUSTOMER_ID) );
            // If several geo rows match, the values from the last row win. If none match, the
            // row shows the default strings below, also when it was bound to another customer.
            if(customerDetailsCursor.moveToFirst()){
                do {
                    finalHolder.customerName = customerDetailsCursor.getString(customerDetailsCursor.getColumnIndex("CM_Customer_Name"));
                    finalHolder.customerAddress = customerDetailsCursor.getString(customerDetailsCursor.getColumnIndex("GL_Address"));
                    finalHolder.customerMobile = customerDetailsCursor.getString(customerDetailsCursor.getColumnIndex("GL_Contact_Mobile"));
                }while(customerDetailsCursor.moveToNext());
            } else {
                finalHolder.customerName = "customerName";
                finalHolder.customerAddress = "customerAddress";
                finalHolder.customerMobile = "customerMobile";
            }
            // The values have already been copied into the holder, so the cursor can be closed
            // before the texts are set.
            customerDetailsCursor.close();
            finalHolder.tv_customer_name.setText(finalHolder.customerName);
            // Concatenating with "" turns INDENT_ID into its text form.
            finalHolder.indent_id.setText(""+customer_list.get(position).INDENT_ID);
            finalHolder.tv_customer_id.setText(String.valueOf(customer_list.get(position).CUSTOMER_ID));
            finalHolder.tv_customer_address.setText(finalHolder.customerAddress);
            finalHolder.tv_customer_phone.setText(finalHolder.customerMobile);
        }

        // The listener is replaced on every bind, so a tap opens the record at this bind's
        // position.
        finalHolder.ll_exist_customer_saved_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, ExistCustomerDetail.class);
                // The record is stored before startActivity, so it is already in place when the
                // detail screen is launched.
                ExistCustomersSavedDetails.saveExistCustomerData = customer_list.get(position);
                v.getContext().startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder {
        TextView tv_customer_name, tv_customer_id,tv_customer_address,tv_customer_phone,indent_id;
        LinearLayout ll_exist_customer_saved_list,ll_indent;
        /**
         * Placeholder texts shown when no geo row exists for the customer.
         */
        String customerName = "customerName";
        String customerAddress = "customerAddress";
        String customerMobile = "customerMobile";
    }
    public Cursor getCustomerDetails(String customer_id){
        // The database is fetched on every call and passed with the id to getGeoList. The returned
        // cursor belongs to the caller, which must close it, as getView does.
        sqLiteDatabase= geo_data_handler.getWritableDatabase();
        return geo_data_handler.getGeoList(sqLiteDatabase, customer_id);
    }

}

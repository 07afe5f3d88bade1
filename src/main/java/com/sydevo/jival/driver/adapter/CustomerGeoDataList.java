/*
 * Lists customer geo-location records with name, ID, address and mobile number, and opens
 * CustomerForTripDetail for the row that is tapped. Rows are bound from the list given to the
 * constructor. filter rebuilds SearchExistingCustomer.Geo_Data_list from that same source by
 * matching the search text against each record's mobile number. The chosen record reaches the next
 * screen through the static AddCustomer.customerGeoData field rather than through intent extras.
 */
package com.sydevo.jival.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevo.jival.driver.AddCustomer;
import com.sydevo.jival.driver.CustomerForTripDetail;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.SearchExistingCustomer;
import com.sydevo.jival.driver.dataModel.CustomerGeoDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomerGeoDataList extends BaseAdapter {

    LayoutInflater inflater;
    Context mContext;
    private List<CustomerGeoDataModel> Geo_Data_list;
    Typeface typeface;

    public CustomerGeoDataList(Context context, List<CustomerGeoDataModel> geo_data_list) {
        this.mContext = context;
        // The new ArrayList is replaced at once, so the adapter keeps the caller's list by
        // reference and shows the caller's later changes after notifyDataSetChanged.
        Geo_Data_list = new ArrayList<>();
        Geo_Data_list = geo_data_list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return Geo_Data_list.size();
    }

    @Override
    public CustomerGeoDataModel getItem(int position) {
        return Geo_Data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.customer_geo_data_list, null);
            holder.ll_geo_data = (LinearLayout) view.findViewById(R.id.ll_geo_data);
            holder.tv_customer_name = (TextView) view.findViewById(R.id.tv_customer_name);
            holder.tv_customer_id = (TextView) view.findViewById(R.id.tv_customer_id);
            holder.tv_customer_address = (TextView) view.findViewById(R.id.tv_customer_address);
            holder.tv_customer_phone = (TextView) view.findViewById(R.id.tv_customer_phone);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (Geo_Data_list.size() != 0) {
            holder.tv_customer_name.setText(Geo_Data_list.get(position).CM_Customer_Name);
            holder.tv_customer_id.setText(String.valueOf(Geo_Data_list.get(position).CM_Customer_ID));
            holder.tv_customer_address.setText(Geo_Data_list.get(position).GL_Address);
            holder.tv_customer_phone.setText(Geo_Data_list.get(position).GL_Contact_Mobile);
        }

        // The listener is set again on each bind, so a recycled view opens the record at its
        // current position.
        holder.ll_geo_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CustomerForTripDetail.class);
                // The record is stored in the static field before the activity is started, so it
                // is already in place when the new screen is created.
                AddCustomer.customerGeoData = Geo_Data_list.get(position);
                view.getContext().startActivity(intent);
            }
        });


        return view;
    }

    public void filter(String s) {
        // Lower-casing both the query and each mobile number with the default locale makes the
        // match case-insensitive.
        s = s.toLowerCase(Locale.getDefault());
        // The target list is cleared first, so each call starts from the full source list instead
        // of narrowing the previous result.
        SearchExistingCustomer.Geo_Data_list.clear();
        // Empty search text restores every record in source order.
        if (s.length() == 0) {
            SearchExistingCustomer.Geo_Data_list.addAll(Geo_Data_list);
        } else {
            for (CustomerGeoDataModel geoData : Geo_Data_list) {
                // Keep entries whose mobile number contains the search text
                if (geoData.GL_Contact_Mobile.toLowerCase(Locale.getDefault()).contains(s)) {
                    // Example: the text 12 keeps a mobile number of 4123 and drops 4321.
                    SearchExistingCustomer.Geo_Data_list.add(geoData);
                }
            }
        }
        // This redraws this adapter's rows, which are read from the source list given to the
        // constructor.
        notifyDataSetChanged();
    }

    public class ViewHolder {
        LinearLayout ll_geo_data;
        TextView tv_customer_name;
        TextView tv_customer_id;
        TextView tv_customer_address;
        TextView tv_customer_phone;
    }
}

/*
 * Lists customers by name only. Each row inflates the geo-customer layout once, caches its views
 * in a ViewHolder and hides the pointer icon; later bindings reuse that holder and only change the
 * name text.
 */
package com.sydevo.jival.driver.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.FontAwesomeText;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.dataModel.CustomerModel;

import java.util.ArrayList;
import java.util.List;

public class GeoCustomerListAdapter extends BaseAdapter{

    Context mContext;
    private List<CustomerModel> Customer_list;
    LayoutInflater inflater;
    Typeface typeface;
    public GeoCustomerListAdapter(Context context, List<CustomerModel> customer_list) {
        this.mContext = context;
        // The new list is replaced at once by the caller's list, so the adapter shares that list
        // rather than holding a copy.
        this.Customer_list = new ArrayList<>();
        this.Customer_list = customer_list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return Customer_list.size();
    }

    @Override
    public CustomerModel getItem(int location) {
        return Customer_list.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder vh;
        if(view==null){
            vh = new ViewHolder();
            view = inflater.inflate(R.layout.item_geo_customer, null);
            vh.tv_cust_name = (TextView) view.findViewById(R.id.customer_name);
            vh.pointer = (FontAwesomeText) view.findViewById(R.id.Pointer);
            // Hidden only when a row is first inflated; a reused row keeps the pointer visibility
            // it already had.
            vh.pointer.setVisibility(View.GONE);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        if (Customer_list.size() != 0) {
            vh.tv_cust_name.setText(Customer_list.get(position).customer_name);
        }

        return view;
    }

    /**
     * Stored as the row's tag so that reused rows skip findViewById.
     */
    public class ViewHolder {
        TextView tv_cust_name, tv_cust_address;
        FontAwesomeText pointer;
    }

}

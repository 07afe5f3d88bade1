/*
 * Shows a read-only list of trip customers, one row per entry with the customer's name and
 * address, and reuses row views through the usual view holder kept in each view's tag.
 */
package com.sydevo.jival.driver.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.dataModel.TripDetailCustomerwiseModel;

import java.util.ArrayList;

public class CustomerOverviewList extends BaseAdapter {

    LayoutInflater inflater;
    Context mContext;
    private ArrayList<TripDetailCustomerwiseModel> Customer_list;
    Typeface typeface;

    public CustomerOverviewList(Context context, ArrayList<TripDetailCustomerwiseModel> customer) {
        this.mContext = context;
        // The new ArrayList is replaced at once, so the adapter shows the caller's list by
        // reference, including its later changes after notifyDataSetChanged.
        this.Customer_list = new ArrayList<>();
        this.Customer_list = customer;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return Customer_list.size();
    }

    @Override
    public TripDetailCustomerwiseModel getItem(int position) {
        return Customer_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are looked up once per inflated view and cached in its tag; recycled views
        // reuse them.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_customer_overview, null);

            holder.tv_cust_address = (TextView) view.findViewById(R.id.customer_address);
            holder.tv_cust_name = (TextView) view.findViewById(R.id.customer_name);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Rows have no listeners, so binding only sets the two texts of the entry at this
        // position.
        if (Customer_list.size() != 0) {
            holder.tv_cust_name.setText(Customer_list.get(position).TDC_Customer_Name);
            holder.tv_cust_address.setText(Customer_list.get(position).TDC_Address);
        }

        return view;
    }

    public class ViewHolder {
        TextView tv_cust_name;
        TextView tv_cust_address;
    }
}

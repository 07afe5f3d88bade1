/*
 * Lists the trip's customers from a list handed in by the caller. Each row shows "name - id" above
 * the address, and customers whose NEW_CUST_TRIP is "Y" get a tinted background. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.sydevo.jival.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.dataModel.TripDetailCustomerwiseModel;

import java.util.ArrayList;

public class CustomerReviewList extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    private ArrayList<TripDetailCustomerwiseModel> Customer_list;
    Typeface typeface;

    public CustomerReviewList(Context context, ArrayList<TripDetailCustomerwiseModel> customer_reviews) {
        this.mContext = context;
        Customer_list = new ArrayList<TripDetailCustomerwiseModel>();
        // The adapter keeps the caller's list itself, so items the caller adds or removes change
        // what getCount and getView read.
        Customer_list = customer_reviews;

        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return Customer_list.size();
    }

    @Override
    public TripDetailCustomerwiseModel getItem(int i) {
        return Customer_list.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder finalHolder;
        if (view == null) {
            finalHolder = new ViewHolder();
            // The row is inflated without a parent and reused through its tag afterwards.
            view = inflater.inflate(R.layout.item_customer_overview, null);

            finalHolder.tv_cust_address =  view.findViewById(R.id.customer_address);
            finalHolder.tv_cust_name = view.findViewById(R.id.customer_name);
            finalHolder.ll_main = view.findViewById(R.id.ll_main);
            view.setTag(finalHolder);
        } else {
            finalHolder = (ViewHolder) view.getTag();
        }

        if (Customer_list.size() != 0) {

            // The name and id are joined with " - ", so a customer named "Store" with ID 12 shows
            // as "Store - 12".
            finalHolder.tv_cust_name.setText(Customer_list.get(i).TDC_Customer_Name+" - "+Customer_list.get(i).TDC_Customer_ID);
            finalHolder.tv_cust_address.setText(Customer_list.get(i).TDC_Address);
            // Highlight customers newly added to the trip; a recycled row loses the highlight
            if(Customer_list.get(i).NEW_CUST_TRIP.equals("Y")) {
                finalHolder.ll_main.setBackgroundColor(Color.parseColor("#E5F6F4"));
            } else {
                // Setting the transparent background explicitly matters because a recycled row may
                // still carry the tint from an earlier new customer.
                finalHolder.ll_main.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        return view;
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position.
        return i;
    }

    public class ViewHolder {

        TextView tv_cust_name,tv_cust_address;
        LinearLayout ll_main;
    }

}

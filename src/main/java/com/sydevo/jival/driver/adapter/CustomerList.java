/*
 * Lists trip customers by name and address in expandable rows, each with a call button and a map
 * button. Each bind collapses the row. The down button expands the row's product area and resizes
 * the host list view to fit, and the up button collapses it again. The call and map buttons open
 * the phone dialer and Google Maps with values written in the code, the same for every row.
 */
package com.sydevo.jival.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.FontAwesomeText;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.dataModel.TripDetailCustomerwiseModel;
import com.sydevo.jival.driver.dataModel.TripDetailModel;
import com.sydevo.jival.driver.extras.GenFunction;

import java.util.ArrayList;

public class CustomerList extends BaseAdapter {

    LayoutInflater inflater;
    Context mContext;
    Typeface typeface;
    private ArrayList<TripDetailCustomerwiseModel> customer;
    ArrayList<TripDetailModel> Article_list = null;

    public CustomerList(Context context, ArrayList<TripDetailModel> article_list, ArrayList<TripDetailCustomerwiseModel> customer) {
        this.mContext = context;
        // The new ArrayList is replaced at once, so the adapter keeps the caller's customer list
        // by reference.
        this.customer = new ArrayList<>();
        this.customer = customer;
        inflater = LayoutInflater.from(mContext);
        Article_list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return customer.size();
    }

    @Override
    public TripDetailCustomerwiseModel getItem(int position) {
        return customer.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_orderlist, null);

            holder.tv_cust_name = (TextView) view.findViewById(R.id.tv_cust_name);
            holder.tv_cust_address = (TextView) view.findViewById(R.id.tv_cust_address);
            holder.btn_down = (LinearLayout) view.findViewById(R.id.btn_down);
            holder.btn_up = (LinearLayout) view.findViewById(R.id.btn_up);
            holder.ll_product = (LinearLayout) view.findViewById(R.id.ll_product);
            holder.btn_call = (FontAwesomeText) view.findViewById(R.id.btn_phn);
            holder.btn_nav = (FontAwesomeText) view.findViewById(R.id.btn_nav);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (customer.size() != 0) {
            holder.tv_cust_name.setText(customer.get(position).TDC_Customer_Name);
            holder.tv_cust_address.setText(customer.get(position).TDC_Address);
            // Each bind collapses the product area, so a recycled row does not show the expanded
            // state of an earlier row.
            holder.ll_product.setVisibility(View.GONE);
        }

        holder.btn_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing shows the down button again so the row can be expanded once more.
                holder.ll_product.setVisibility(View.GONE);
                holder.btn_down.setVisibility(View.VISIBLE);
            }
        });

        holder.btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ll_product.setVisibility(View.VISIBLE);
                holder.btn_down.setVisibility(View.GONE);
                // The product area is made focusable in touch mode so that requestFocus can take
                // effect on it.
                holder.ll_product.setFocusableInTouchMode(true);
                holder.ll_product.requestFocus();

                // The parent is cast here, so it must be a ListView; its height is then recomputed
                // to include the expanded row.
                GenFunction.setListViewHeightBasedOnItems((ListView) parent);

            }
        });

        holder.btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number does not depend on the row; the empty check skips the dial intent
                // when the number is empty.
                String number = "5550100100";
                if (!TextUtils.isEmpty(number)) {
                    String d = "tel:" + number;
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user, so no call permission is needed.
                    Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(d));
                    mContext.startActivity(dial);
                }
            }
        });

        holder.btn_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A geo URI with 0,0 coordinates and a q parameter asks the maps app to search for
                // the query text rather than show a fixed point.
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=Example Office ");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // setPackage limits the intent to the Google Maps app; if that app is not
                // installed, startActivity throws ActivityNotFoundException.
                mapIntent.setPackage("com.google.android.apps.maps");
                mContext.startActivity(mapIntent);
            }
        });

        return view;
    }

    public class ViewHolder {
        TextView tv_cust_name;
        TextView tv_cust_address;
        ListView lv_product_list;
        FontAwesomeText btn_call;
        FontAwesomeText btn_nav;
        LinearLayout btn_up;
        LinearLayout btn_down;
        LinearLayout ll_product;
    }
}

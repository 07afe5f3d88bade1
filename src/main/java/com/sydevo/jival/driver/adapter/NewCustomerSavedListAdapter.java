/*
 * Lists saved new-customer records from the ArrayList passed in, one new_customer_saved_list row
 * each, showing name, type, phone and a joined address. Tapping a row stores that record in the
 * static NewCustomersSavedDetails.newCustomerDetail and starts the NewCustomerDetail activity, so
 * the record travels through shared static state rather than through the intent. Rows are recycled
 * through a ViewHolder kept in the row view's tag.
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

import com.sydevo.jival.driver.NewCustomerDetail;
import com.sydevo.jival.driver.NewCustomersSavedDetails;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.dataModel.SaveAppNonTripNewCustomerModel;

import java.util.ArrayList;

public class NewCustomerSavedListAdapter extends BaseAdapter
{
    Typeface typeface;

    /* Layout Inflater */
    LayoutInflater inflater;
    /* Declare ViewHolder Class */
    public class ViewHolder
    {
        TextView tv_customer_name;
        TextView tv_customer_type;
        TextView tv_customer_phone;
        TextView tv_customer_address;
        LinearLayout ll_new_customer_saved_list;
    }
    Context mContext;

    private ArrayList<SaveAppNonTripNewCustomerModel> customer_list;

    public NewCustomerSavedListAdapter(Context context, ArrayList<SaveAppNonTripNewCustomerModel> customer_list)
    {
        mContext = context;
        this.customer_list = new ArrayList<>();
        this.customer_list = customer_list;
        inflater =  LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return customer_list.size();
    }

    @Override
    public SaveAppNonTripNewCustomerModel getItem(int position)
    {
        return customer_list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {    View holdview;
        // Initial setup of ViewHolder

        if (convertView == null)
        {
            ViewHolder holder = new ViewHolder();
            holdview = inflater.inflate(R.layout.new_customer_saved_list, null);
            holder.tv_customer_name = (TextView)holdview.findViewById(R.id.tv_customer_name);
            holder.tv_customer_type = (TextView)holdview.findViewById(R.id.tv_customer_type);
            holder.tv_customer_address = (TextView)holdview.findViewById(R.id.tv_customer_address);
            holder.tv_customer_phone = (TextView)holdview.findViewById(R.id.tv_customer_phone);
            holder.ll_new_customer_saved_list = (LinearLayout)holdview.findViewById(R.id.ll_new_customer_saved_list);
            holdview.setTag(holder);
        }
        else {
            holdview = convertView;
        }
        final ViewHolder holder = (ViewHolder) holdview.getTag();



        if(customer_list.size() != 0)
        {
            // Prefixing an empty string turns a value that is not text into text; a null becomes
            // the text "null".
            holder.tv_customer_type.setText(""+customer_list.get(position).CUSTOMER_TYPE);
            // Address, area and city are joined with single spaces; for example "12 Park Road",
            // "Central" and "Riverside" give "12 Park Road Central Riverside".
            holder.tv_customer_address.setText(customer_list.get(position).ADDRESS+" "+customer_list.get(position).AREA+" "+customer_list.get(position).CITY);
            holder.tv_customer_phone.setText(""+customer_list.get(position).CONTACT_NUMBER);
            holder.tv_customer_name.setText(customer_list.get(position).FIRST_NAME+" "+customer_list.get(position).LAST_NAME);
        }
        // The listener is attached again on every bind, so it captures the current position even
        // when the row is recycled.
        holder.ll_new_customer_saved_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,NewCustomerDetail.class);
                // The static field is set before startActivity, so the value is already in place
                // when the new activity is launched.
                NewCustomersSavedDetails.newCustomerDetail = customer_list.get(position);
                // The activity is started from the tapped view's context, while the intent is
                // built with the adapter's context.
                view.getContext().startActivity(intent);
            }
        });
        return  holdview;

    }
}

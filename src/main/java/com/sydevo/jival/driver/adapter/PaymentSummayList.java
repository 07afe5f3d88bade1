/*
 * Lists payment totals by mode, one item_payment_summary_list row per PaymentModel in the list
 * passed in. Each row shows the mode's type and its amount after "Rs."; rows are recycled through
 * a ViewHolder kept in the row view's tag, and both fields are set again on every bind.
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
import com.sydevo.jival.driver.dataModel.PaymentModel;

import java.util.ArrayList;
import java.util.List;

public class PaymentSummayList  extends BaseAdapter
{
    Typeface typeface;

    /* Layout Inflater */
    LayoutInflater inflater;
    /* Declare ViewHolder Class */
    public class ViewHolder
    {
        TextView tv_mode;
        TextView tv_amt;
    }
    Context mContext;

    private List<PaymentModel> Payment_list;

    public PaymentSummayList(Context context, List<PaymentModel> payment_list)
    {
        mContext = context;
        this.Payment_list = new ArrayList<>();
        // The adapter keeps the caller's list object itself, so later changes to it appear after
        // notifyDataSetChanged.
        this.Payment_list = payment_list;
        inflater =  LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return Payment_list.size();
    }

    @Override
    public PaymentModel getItem(int position)
    {

        return Payment_list.get(position);
    }

    @Override
    public long getItemId(int position)
    {

        // Ids are row positions, so they shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {    View holdview;

        // Initial setup of ViewHolder

        if (convertView == null)
        {
            ViewHolder holder = new ViewHolder();
            holdview = inflater.inflate(R.layout.item_payment_summary_list, null);
            holder.tv_mode = (TextView)holdview.findViewById(R.id.tv_mode);
            holder.tv_amt = (TextView)holdview.findViewById(R.id.tv_amt);

            holdview.setTag(holder);
        }
        else {
            holdview = convertView;
        }
        final ViewHolder holder = (ViewHolder) holdview.getTag();

        if(Payment_list.size() != 0)
        {
            holder.tv_mode.setText(Payment_list.get(position).Payment_type);
            // The amount is appended to "Rs." in the value's own string form, with no spacing or
            // rounding added.
            holder.tv_amt.setText("Rs." + Payment_list.get(position).payment_amount);
        }



        return holdview;
    }
}

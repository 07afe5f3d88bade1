/*
 * Shows each planned trip order line as a row with the article name, planned return quantity and
 * planned delivery quantity. A row layout is inflated only when no view is offered for reuse, and
 * its text views are cached in a ViewHolder stored in the view tag. getItem returns the list entry
 * and getItemId returns the position.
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
import com.sydevo.jival.driver.dataModel.TripOrderModel;

import java.util.ArrayList;
import java.util.List;

public class PlanArticleList extends BaseAdapter
{
    Context mContext;
    /**
     * Refers to the caller's list itself, so later changes to that list appear after
     * notifyDataSetChanged.
     */
    private List<TripOrderModel> Article_list;
    LayoutInflater inflater;
    Typeface typeface;

    public PlanArticleList(Context mContext, List<TripOrderModel> DAmodel)
    {
        this.mContext = mContext;
        Article_list = new ArrayList<>();
        Article_list = DAmodel;
        inflater = LayoutInflater.from(this.mContext);


    }

    @Override
    public int getCount() {
        return Article_list.size();
    }

    @Override
    public TripOrderModel getItem(int i)
    {
        return Article_list.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The row id is simply the position, so ids change when entries move.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder holder;

        // A null view means nothing can be recycled, so the layout is inflated and its three text
        // views are looked up once and kept in the holder.
        if (view == null)
        {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_status_update, null);
            holder.collected_qty = (TextView) view.findViewById(R.id.tv_colleted_qty);
            holder.delivered_qty = (TextView) view.findViewById(R.id.tv_delivered_qty);
            holder.product_name = (TextView) view.findViewById(R.id.tv_product_name);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        // The text is filled only when the list has entries.
        if (Article_list.size() != 0)
        {
            holder.product_name.setText(Article_list.get(i).TD_Article_Name);
            // The collected column shows the planned return quantity, and each quantity gets a
            // suffix, so a value of 5 reads "5 Units".
            holder.collected_qty.setText(Article_list.get(i).TD_Planned_Return_Qty+" Units");
            holder.delivered_qty.setText(Article_list.get(i).TD_Planned_Delivery_Qty+" Units");
        }
        return view;
    }

    public class ViewHolder {
        TextView product_name,collected_qty,delivered_qty;

    }

}

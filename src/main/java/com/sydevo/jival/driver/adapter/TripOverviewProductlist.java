/*
 * Lists trip order lines for an overview, each row showing the article name, planned delivery
 * quantity and planned return quantity. Text views are looked up once per inflated row and cached
 * in a ViewHolder kept in the view tag. getItem returns the entry at a position and getItemId
 * returns the position itself.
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

public class TripOverviewProductlist extends BaseAdapter
{
    Context mContext;
    /**
     * Refers to the caller's list, so entries added there appear after notifyDataSetChanged.
     */
    private ArrayList<TripOrderModel> Product_list;
    LayoutInflater inflater;
    Typeface typeface;

    public TripOverviewProductlist(Context mContext, ArrayList<TripOrderModel> DAmodel)
    {
        this.mContext = mContext;
        Product_list = new ArrayList<>();
        Product_list = DAmodel;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return Product_list.size();
    }

    @Override
    public TripOrderModel getItem(int i) {
        return Product_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder holder;

        // Only a null view causes inflation. Otherwise the cached holder from the tag is reused.
        if (view == null)
        {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_trip_overview_productlist, null);
            holder.delivered_qty = (TextView) view.findViewById(R.id.tv_delivered_qty);
            holder.product_name = (TextView) view.findViewById(R.id.tv_product_name);
            holder.return_qty = (TextView) view.findViewById(R.id.tv_return_qty);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        // The fields are filled only when the list has entries.
        if (Product_list.size() != 0)
        {
            holder.product_name.setText(Product_list.get(i).TD_Article_Name);
            // Quantities are shown as bare numbers through String.valueOf, so 12 becomes "12" with
            // no unit text.
            holder.delivered_qty.setText(String.valueOf(Product_list.get(i).TD_Planned_Delivery_Qty));
            holder.return_qty.setText(String.valueOf(Product_list.get(i).TD_Planned_Return_Qty));
        }
        return view;
    }

    public class ViewHolder {
        TextView product_name,delivered_qty,return_qty;

    }

}

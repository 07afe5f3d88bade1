/*
 * Shows a read-only summary of WarehouseProductLoadModel rows, each with its product name and
 * quantity in units. getView inflates a row only when no recycled view is given and caches its two
 * text views in a ViewHolder set as the row's tag. On every call it refills them from the model at
 * that position.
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
import com.sydevo.jival.driver.dataModel.WarehouseProductLoadModel;

import java.util.ArrayList;

public class WarehouseSummaryProdList extends BaseAdapter {
	LayoutInflater inflater;
	private ArrayList<WarehouseProductLoadModel> Article_list;
	Context mContext;
	Typeface typeface;
    public class ViewHolder {
    	TextView tv_qty;
    	TextView tv_product_name;
    }
	public WarehouseSummaryProdList(Context context,ArrayList<WarehouseProductLoadModel>list) {
        this.mContext = context;
        this.Article_list = new ArrayList<WarehouseProductLoadModel>();
        // Holds the caller's list itself, so after the adapter is told its data changed it shows
        // later edits to the models.
        this.Article_list = list;
		inflater = LayoutInflater.from(this.mContext);
	}

    public int getCount() {
        return Article_list.size();
    }
 
    public WarehouseProductLoadModel getItem(int position) {
        return Article_list.get(position);
    }
 
    /**
     * The position doubles as the item id.
     */
    public long getItemId(int position) {
        return position;
    }
	public View getView(final int position, View convertView, ViewGroup parent) {
 
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_warehouse_summary_product, null);
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tv_qty = (TextView) convertView.findViewById(R.id.tv_qty);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        if (Article_list.size() != 0) {
            holder.tv_product_name.setText(Article_list.get(position).Product_name);
            // The quantity is printed as stored with a suffix, so Qty 12 reads 12 Units and 0
            // reads 0 Units.
            holder.tv_qty.setText(Article_list.get(position).Qty+" Units");
        }
		return convertView;
	}
}

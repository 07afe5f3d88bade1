/*
 * Shows warehouse products in a list, with an editable quantity and minus and plus buttons on each
 * row. Each button click changes the Qty field of the product object in the list directly and then
 * copies the new value into the row's EditText, so the list itself holds the chosen quantities.
 * Rows are recycled through a tagged ViewHolder, and the click listeners are set again on every
 * bind.
 */
package com.sydevo.jival.driver.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.dataModel.WarehouseProductLoadModel;

import java.util.ArrayList;

public class AddProd extends BaseAdapter {

	private ArrayList<WarehouseProductLoadModel> Article_list;
	Context mContext;
	LayoutInflater inflater;
	Typeface typeface;

	@SuppressWarnings("unused")
	public class ViewHolder {
		TextView btn_qty_del_minus,btn_qty_del_add;
		TextView tv_product_name;
		EditText et_del_qty;
		LinearLayout ll_edit_qty;
	}

	public AddProd(Context c, ArrayList<WarehouseProductLoadModel> list) {
		mContext = c;
		Article_list = new ArrayList<WarehouseProductLoadModel>();
		// The caller's list is kept by reference, so whoever passed it in sees the quantities the
		// buttons change.
		Article_list = list;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return Article_list.size();
	}

	@Override
	public WarehouseProductLoadModel getItem(int position) {
		return Article_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_added_list, null);

			holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
			holder.et_del_qty = (EditText) convertView.findViewById(R.id.et_del_qty);
			holder.btn_qty_del_add = (TextView) convertView.findViewById(R.id.btn_qty_del_add);
			holder.btn_qty_del_minus = (TextView) convertView.findViewById(R.id.btn_qty_del_minus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (Article_list.size() != 0) {
			holder.tv_product_name.setText(Article_list.get(position).Product_name);
			holder.et_del_qty.setText((Article_list.get(position).Qty + ""));
		}

		// Listeners are replaced on each bind because a recycled row view may now show a different
		// position. The decrement stops at 0.
		holder.btn_qty_del_minus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Article_list.get(position).Qty > 0) {
					Article_list.get(position).Qty -= 1;
					holder.et_del_qty.setText((Article_list.get(position).Qty + ""));
					
				}

			}
		});

		holder.btn_qty_del_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Increments stop at 999, so the buttons keep the quantity within 0..999. At 999 a
				// click does nothing.
				if (Article_list.get(position).Qty < 999) {
					Article_list.get(position).Qty += 1;
					
					holder.et_del_qty.setText((Article_list.get(position).Qty + ""));
					
				}
			}
		});
		return convertView;
	}
}

/*
 * Feeds a list view with one row per trip order, showing the article name, the collected quantity
 * and the delivered quantity, each followed by " Units". Rows are inflated once and tagged with a
 * ViewHolder, so a recycled row only has its text refreshed in getView.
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

public class ActualArticleList extends BaseAdapter {

	private List<TripOrderModel> Article_list;
	Context mContext;
	LayoutInflater inflater;
	Typeface typeface;
	@SuppressWarnings("unused")
	public class ViewHolder {
		TextView product_name;
		TextView collected_qty;
		TextView delivered_qty;
	}
	
	public ActualArticleList(Context c,List<TripOrderModel> list) {
		mContext = c;
		Article_list = new ArrayList<TripOrderModel>();
		// The adapter keeps the caller's list object itself, so changes the caller makes to that
		// list appear on the next bind.
		Article_list=list;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return Article_list.size();
	}

	@Override
	public TripOrderModel getItem(int position) {
		return Article_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_status_update, null);
			holder.collected_qty=(TextView)convertView.findViewById(R.id.tv_colleted_qty);
			holder.delivered_qty=(TextView)convertView.findViewById(R.id.tv_delivered_qty);
			holder.product_name=(TextView)convertView.findViewById(R.id.tv_product_name);
			convertView.setTag(holder);
		}
		else
		{
		holder=(ViewHolder)convertView.getTag();
		}
		
		if(Article_list.size()!=0)
		{
			holder.product_name.setText(Article_list.get(position).TD_Article_Name);
			// The expression is evaluated left to right, so when both fields are numbers they are
			// summed before " Units" is appended. For example, 3 returned plus 2 defective shows
			// "5 Units".
			holder.collected_qty.setText(Article_list.get(position).TD_Actual_Return_Qty+Article_list.get(position).TD_Defective_Returned+" Units");
			holder.delivered_qty.setText(Article_list.get(position).TD_Actual_Delivered_Qty+" Units");
		}
		return convertView;
	}
}

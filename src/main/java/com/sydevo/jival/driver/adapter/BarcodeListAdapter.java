/*
 * Lists stored barcodes, one per row, each with a delete button. Deleting removes the barcode from
 * the database through Barcode_handler, then removes it from the in-memory list, after which
 * notifyDataSetChanged makes the list view rebuild its rows. The list is the caller's own object,
 * so the caller sees the removals too.
 */
package com.sydevo.jival.driver.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevo.jival.driver.Db_helper.Barcode_handler;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.dataModel.BarcodeModel;

import java.util.ArrayList;
import java.util.List;

public class BarcodeListAdapter extends BaseAdapter {

	private List<BarcodeModel> Barcode_list;
	Context mContext;
	LayoutInflater inflater;
	Typeface typeface;
	SQLiteDatabase sqLiteDatabase;
	Barcode_handler barcode_handler;
	
	@SuppressWarnings("unused")
	public class ViewHolder {
		TextView tv_barcode;
		LinearLayout btn_delete;
	}
	
	public BarcodeListAdapter(Context c,List<BarcodeModel> list) {
		mContext = c;
		Barcode_list = new ArrayList<BarcodeModel>();
		Barcode_list=list;
		inflater = LayoutInflater.from(mContext);
		// One handler is created per adapter and reused by every delete click.
		barcode_handler=new Barcode_handler(c);
	}

	@Override
	public int getCount() {
		return Barcode_list.size();
	}

	@Override
	public BarcodeModel getItem(int position) {
		return Barcode_list.get(position);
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
			convertView=inflater.inflate(R.layout.item_barcode_list, null);
			holder.tv_barcode=(TextView)convertView.findViewById(R.id.tv_barcode);
			holder.btn_delete=(LinearLayout)convertView.findViewById(R.id.btn_delete);
			convertView.setTag(holder);
		}
		else
		{
		holder=(ViewHolder)convertView.getTag();
		}
		
		if(Barcode_list.size()!=0)
		{
			holder.tv_barcode.setText(Barcode_list.get(position).Barcode);
		}
			
		holder.btn_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The database row is deleted by its barcode value. That value is read before the
				// list entry is removed, so the remove must come after this call.
				sqLiteDatabase=barcode_handler.getWritableDatabase();
				barcode_handler.deletebarcode(sqLiteDatabase, Barcode_list.get(position).Barcode);
				Barcode_list.remove(position);
				// Without this call the view would keep showing the removed row.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}

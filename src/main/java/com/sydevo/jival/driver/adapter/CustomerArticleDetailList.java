/*
 * Binds the rows of the static CustomerForTripDetail.indentDatalist to a list view, one row per
 * ordered article, each with a quantity field, minus and plus buttons, a remove button and an
 * error label. Every quantity change, whether by button or by typing, is written straight into the
 * article's CPIA_Article_Qty in that shared list. It is then passed to checkAvailiblity, and the
 * error label shows when the quantity exceeds what is still free on the load. Removing a row asks
 * for confirmation first, then drops the row from the shared list and refreshes the view. The
 * adapter holds no list of its own, so its count always follows the shared list.
 */
package com.sydevo.jival.driver.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.FontAwesomeText;
import com.sydevo.jival.driver.CustomerForTripDetail;
import com.sydevo.jival.driver.Db_helper.Article_detail_handler;
import com.sydevo.jival.driver.OrderList;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.StartCreateTrip;
import com.sydevo.jival.driver.dataModel.ArticleModel;
import com.sydevo.jival.driver.dataModel.CustomerIndentDataModel;
import com.sydevo.jival.driver.extras.GenFunction;

public class CustomerArticleDetailList extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	Typeface typeface;
	int articleId;
	SQLiteDatabase sqLiteDatabase;
	Article_detail_handler article_detail_handler;

	public CustomerArticleDetailList(Context c) {
		mContext = c;
		inflater = LayoutInflater.from(mContext);
		article_detail_handler=new Article_detail_handler(mContext);
	}

	@Override
	public int getCount() {
		return CustomerForTripDetail.indentDatalist.size();
	}

	@Override
	public CustomerIndentDataModel getItem(int position) {
		return CustomerForTripDetail.indentDatalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		 // The quantity at bind time is kept as the fallback that the text watcher restores when
		 // typed input is out of range.
		 final  int qty=CustomerForTripDetail.indentDatalist.get(position).CPIA_Article_Qty;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.customer_article_detail,
					null);
			holder.tv_article_name = (TextView) convertView
					.findViewById(R.id.tv_article_name);
			holder.et_delivery_quantity = (EditText) convertView
					.findViewById(R.id.et_delivery_quantity);
			holder.tv_article_remove = (FontAwesomeText) convertView
					.findViewById(R.id.tv_article_remove);
			holder.tv_btn_qty_minus = (TextView) convertView
					.findViewById(R.id.tv_btn_qty_minus);
			holder.tv_btn_qty_add = (TextView) convertView
					.findViewById(R.id.tv_btn_qty_add);
			holder.tv_error=(TextView) convertView
					.findViewById(R.id.tv_error);
			// The error label starts hidden and is shown only by an availability check that fails.
			holder.tv_error.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The watcher of an earlier bind of this row view is dropped, so it neither fires on the
		// setText calls below nor writes into the article of its old position.
		holder.et_delivery_quantity.removeTextChangedListener(holder.quantity_watcher);
		if (CustomerForTripDetail.indentDatalist.size() != 0) {
			holder.tv_article_name
					.setText(CustomerForTripDetail.indentDatalist.get(position).CPIA_Article_Name);
			holder.et_delivery_quantity
					.setText((String.valueOf((CustomerForTripDetail.indentDatalist
							.get(position)).CPIA_Article_Qty)));
			
			
			
			// The error label is set on every bind, since a recycled row may still show the label
			// state of another article.
			if(checkAvailiblity(CustomerForTripDetail.indentDatalist.get(position).CPIA_Article_ID,CustomerForTripDetail.indentDatalist.get(position).CPIA_Article_Qty))
			{
				holder.tv_error.setVisibility(View.GONE);
			}
			else
			{
				holder.tv_error.setVisibility(View.VISIBLE);
			}

			
			// A zero quantity is shown as an empty field. The watcher is detached at this point,
			// so clearing the text resets nothing.
			if (holder.et_delivery_quantity.getText().toString().equals("0")) {
				holder.et_delivery_quantity.setText("");
			}
		}

		// Listeners are set again on each bind so they act on this position rather than on one the
		// recycled view held before.
		holder.tv_article_remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				remove(position);
			}
		});

		holder.tv_btn_qty_minus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The decrement stops at 0. The setText below also fires the attached watcher,
				// which parses the same value back and repeats the availability check.
				if ((CustomerForTripDetail.indentDatalist.get(position)).CPIA_Article_Qty > 0) {
					(CustomerForTripDetail.indentDatalist.get(position)).CPIA_Article_Qty -= 1;

					holder.et_delivery_quantity.setText(String
							.valueOf((CustomerForTripDetail.indentDatalist
									.get(position)).CPIA_Article_Qty));
					
					if(checkAvailiblity(CustomerForTripDetail.indentDatalist.get(position).CPIA_Article_ID,CustomerForTripDetail.indentDatalist.get(position).CPIA_Article_Qty))
					{
						holder.tv_error.setVisibility(View.GONE);
					}
					else
					{
						holder.tv_error.setVisibility(View.VISIBLE);
					}
					

				}
			}
		});

		holder.tv_btn_qty_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The increment is capped at 999, the same upper bound the watcher enforces for
				// typed values.
				if ((CustomerForTripDetail.indentDatalist.get(position)).CPIA_Article_Qty < 999) {
					(CustomerForTripDetail.indentDatalist.get(position)).CPIA_Article_Qty += 1;

					holder.et_delivery_quantity.setText(String
							.valueOf((CustomerForTripDetail.indentDatalist
									.get(position)).CPIA_Article_Qty));
					
					
					if(checkAvailiblity(CustomerForTripDetail.indentDatalist.get(position).CPIA_Article_ID,CustomerForTripDetail.indentDatalist.get(position).CPIA_Article_Qty))
					{
						holder.tv_error.setVisibility(View.GONE);
					}
					else
					{
						holder.tv_error.setVisibility(View.VISIBLE);
					}

				}
			}
		});

		// ADDING QUANTITY CHANGED LISTENER TO EDITTEXT
		holder.et_delivery_quantity.addTextChangedListener(holder.quantity_watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// An empty field counts as quantity 0 and shows "0" as a hint, without running the
				// availability check.
				if (s.toString().length() > 0) {
					// A value outside 0..999, or too long to be read as a number, falls back to the
					// bind-time quantity. For example, typing 1000 restores the earlier value, and
					// that setText re-enters here with an in-range number.
					if (s.toString().length() > 9 || Integer.parseInt(s.toString()) > 999
							|| Integer.parseInt(s.toString()) < 0) {
						CustomerForTripDetail.indentDatalist.get(position).CPIA_Article_Qty =qty;
						holder.et_delivery_quantity.setText(String.valueOf(qty));
					} else {
						(CustomerForTripDetail.indentDatalist.get(position)).CPIA_Article_Qty = Integer
								.parseInt(s.toString());
					}
					
					if(checkAvailiblity(CustomerForTripDetail.indentDatalist.get(position).CPIA_Article_ID,CustomerForTripDetail.indentDatalist.get(position).CPIA_Article_Qty))
					{
						holder.tv_error.setVisibility(View.GONE);
					}
					else
					{
						holder.tv_error.setVisibility(View.VISIBLE);
					}

				} else {
					(CustomerForTripDetail.indentDatalist.get(position)).CPIA_Article_Qty = 0;
					holder.et_delivery_quantity.setHint("0");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return convertView;
	}

	@SuppressWarnings("unused")
	public class ViewHolder {
		TextView tv_article_name;
		FontAwesomeText tv_article_remove;
		TextView tv_btn_qty_minus;
		TextView tv_btn_qty_add;
		EditText et_delivery_quantity;
		TextView tv_error;
		TextWatcher quantity_watcher;
	}

	/**
	 * Asks for confirmation. Only the Delete button removes the article from the shared list,
	 * notifies the adapter and recalculates the height of CustomerForTripDetail.lv_article_detail
	 * through GenFunction. Cancel just closes the dialog.
	 */
	public void remove(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("Are you sure want to Remove?");

		builder.setPositiveButton("Delete",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int which) {
					CustomerForTripDetail.indentDatalist.remove(position);
					notifyDataSetChanged();
					GenFunction.setListViewHeightBasedOnItems(CustomerForTripDetail.lv_article_detail);
			}
		});

		builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int which) {
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	 /**
	  * Returns whether article_qty fits in what is left of the article's load. What is left is the
	  * loaded quantity from the stored article row, minus the counts from
	  * OrderList.GetProductwiseCount and StartCreateTrip.getnewandExistarticlecountarticlewise for
	  * the same id. For example, a load of 50 with 40 already counted allows 10 but not 11. An
	  * article with no stored row returns false, so its error label shows.
	  */
	 public boolean checkAvailiblity(int Id,int article_qty) {
			sqLiteDatabase = article_detail_handler.getWritableDatabase();
			Cursor cursor = article_detail_handler.getArticleIdWise(
					sqLiteDatabase, Id);
			if (cursor.moveToFirst()) {
				// Article_ID, ARTICLE_NAME and ARTICLE_LOAD_QTY are read only from the first
				// matching row, and only LoadQty is used in the comparison.
				ArticleModel articleModel = new ArticleModel();
				articleModel.Article_Id = cursor.getInt(cursor
						.getColumnIndex("Article_ID"));
				articleModel.Article_Name = cursor.getString(cursor
						.getColumnIndex("ARTICLE_NAME"));
				articleModel.LoadQty = cursor.getInt(cursor
						.getColumnIndex("ARTICLE_LOAD_QTY"));
				
				 int cqty=OrderList.GetProductwiseCount(Id)+StartCreateTrip.getnewandExistarticlecountarticlewise(Id);
				 
				if (article_qty <=articleModel.LoadQty-cqty) {
				  
					// The handler is closed on each of the three return paths.
					article_detail_handler.close();
					return true;
				} else {
					article_detail_handler.close();
					return false;
				}
			} else {
				article_detail_handler.close();
				return false;
			}
		}
}

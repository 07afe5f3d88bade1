/*
 * Shows the article rows held in the static list CustomerForTripDetail.addArticlelistOT. The
 * driver can set each row's quantity with minus and plus buttons or by typing. Every change is
 * written straight into that list's model. checkAvailiblity then compares the new quantity with
 * the article's load quantity from the local SQLite table, minus counts from OrderList and
 * StartCreateTrip, and shows or hides the row's error text. A remove icon asks for confirmation,
 * deletes the entry, resizes the host list view and hides its section once the list is empty. The
 * adapter holds no list of its own, so the owning screen must fill the static list before rows are
 * requested.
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

public class CustomerArticleDetailListOtAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context mContext;
    Typeface typeface;
    Article_detail_handler article_detail_handler;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Set to the article's ID when its remove icon is clicked; nothing else in this adapter reads
     * it.
     */
    int articleId;

    /**
     * Only the context is taken, since rows come from the static list; the one handler created
     * here serves every availability check.
     */
    public CustomerArticleDetailListOtAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        article_detail_handler = new Article_detail_handler(context);
    }

    @Override
    public int getCount() {
        // The count follows the static list directly, so after any change to that list
        // notifyDataSetChanged is needed before the list view rebinds.
        return CustomerForTripDetail.addArticlelistOT.size();
    }

    @Override
    public CustomerIndentDataModel getItem(int position) {
        return CustomerForTripDetail.addArticlelistOT.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A row view is inflated only when the list view has none to recycle; the holder caches
        // its child views in the view's tag so later binds skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.customer_article_detail, null);

            holder.tv_article_name = (TextView) view.findViewById(R.id.tv_article_name);
            holder.et_delivery_quantity = (EditText) view.findViewById(R.id.et_delivery_quantity);
            holder.tv_article_remove = (FontAwesomeText) view.findViewById(R.id.tv_article_remove);
            holder.tv_btn_qty_minus = (TextView) view.findViewById(R.id.tv_btn_qty_minus);
            holder.tv_btn_qty_add = (TextView) view.findViewById(R.id.tv_btn_qty_add);
            holder.tv_error = (TextView) view.findViewById(R.id.tv_error);
            // The error text starts hidden only when the row is inflated; a recycled row keeps the
            // visibility from its last check until its quantity changes again.
            holder.tv_error.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The watcher of an earlier bind of this row view is dropped, so it neither fires on the
        // setText calls below nor writes into the article of its old position.
        holder.et_delivery_quantity.removeTextChangedListener(holder.quantity_watcher);
        if (CustomerForTripDetail.addArticlelistOT.size() != 0) {
            holder.tv_article_name.setText(CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Name);
            holder.et_delivery_quantity.setText(String.valueOf(CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Qty));
            // A quantity of 0 is shown as empty text so the field's hint appears; because the
            // watcher was removed above, neither setText call writes back into the model.
            if (holder.et_delivery_quantity.getText().toString().equals("0")) {
                holder.et_delivery_quantity.setText("");
            }
        }

        // New click listeners are set on each bind, replacing those of the view's earlier
        // position, so each button acts on the position captured here.
        holder.tv_article_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                articleId = CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_ID;
                remove(position);
            }
        });

        holder.tv_btn_qty_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity never goes below 0; at 0 the click does nothing. The setText call
                // also fires the watcher attached below, which stores the same value and repeats
                // the availability check.
                if (CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Qty > 0) {
                    CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Qty = CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Qty - 1;
                    holder.et_delivery_quantity.setText(String.valueOf(CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Qty));
                    if (checkAvailiblity(CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_ID,CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Qty)) {
                        holder.tv_error.setVisibility(View.GONE);
                    } else {
                        holder.tv_error.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        holder.tv_btn_qty_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upper bound is 999, the same limit the watcher applies to typed values: at
                // 998 a click gives 999, and at 999 the click is ignored.
                if (CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Qty < 999) {
                    CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Qty = CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Qty + 1;
                    holder.et_delivery_quantity.setText(String.valueOf(CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Qty));
                    if (checkAvailiblity(CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_ID,CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Qty)) {
                        holder.tv_error.setVisibility(View.GONE);
                    } else {
                        holder.tv_error.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The watcher is attached last, after the field has been filled, and is kept in the holder
        // so the next bind can detach it.
        holder.et_delivery_quantity.addTextChangedListener(holder.quantity_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() > 0) {
                    // Anything outside 0..999, or too long to be read as a number, resets to 0.
                    // The setText call re-enters onTextChanged with "0", which then passes this
                    // check.
                    if (charSequence.toString().length() > 9 || Integer.parseInt(charSequence.toString()) > 999 || Integer.parseInt(charSequence.toString()) < 0) {
                        CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Qty = 0;
                        holder.et_delivery_quantity.setText("0");
                    } else {
                        CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Qty = Integer.parseInt(charSequence.toString());
                    }
                    // The check uses the stored value, so a reset counts as 0: typing 1000 stores
                    // 0 and checks 0 against the available amount.
                    if (checkAvailiblity(CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_ID,CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Qty)) {
                        holder.tv_error.setVisibility(View.GONE);
                    } else {
                        holder.tv_error.setVisibility(View.VISIBLE);
                    }
                } else {

                    // An empty field counts as 0 and shows a 0 hint, but no availability check
                    // runs here, so the error text keeps its previous state.
                    CustomerForTripDetail.addArticlelistOT.get(position).CPIA_Article_Qty = 0;
                    holder.et_delivery_quantity.setHint("0");

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    /**
     * Removal waits for the Delete button; Cancel only closes the dialog and leaves the list
     * unchanged.
     */
    public void remove(final int position) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);

        mBuilder.setMessage("Are you sure want to Remove?").setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The entry is removed from the shared static list itself, so every other reader
                // of that list sees the removal; notifyDataSetChanged then rebinds the remaining
                // rows.
                CustomerForTripDetail.addArticlelistOT.remove(position);
                notifyDataSetChanged();
                // The height is recomputed after the data change, so the list view shrinks by the
                // removed row.
                GenFunction.setListViewHeightBasedOnItems(CustomerForTripDetail.lv_ot_article_detail);
                // When the last article is removed, the whole article section is hidden.
                if (CustomerForTripDetail.addArticlelistOT.size() <= 0) {
                    CustomerForTripDetail.ll_ot_article_detail.setVisibility(View.GONE);
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = mBuilder.create();
        alertDialog.show();
    }

    // True when the requested count fits in the loaded quantity minus what is already assigned
    public boolean checkAvailiblity(int id,int count) {
        ArticleModel articleModel;
        boolean success = false;
        int loadCount=0,assignedCount = 0;
        sqLiteDatabase = article_detail_handler.getWritableDatabase();
        // Only the first row of the per-ID query is read; with no row the method returns false, so
        // an article missing from the local table shows the error.
        Cursor all_data = article_detail_handler.getArticleIdWise(sqLiteDatabase,id);
        if (all_data.moveToFirst()) {
            articleModel = new ArticleModel();
            articleModel.Article_Id = all_data.getInt(all_data.getColumnIndex("Article_ID"));
            articleModel.Article_Name = all_data.getString(all_data.getColumnIndex("ARTICLE_NAME"));
            articleModel.LoadQty = all_data.getInt(all_data.getColumnIndex("ARTICLE_LOAD_QTY"));
            loadCount = articleModel.LoadQty;
            // Assigned is the sum of the two per-article counts. Example: with a load of 50 and 30
            // assigned there is room for 20, so a count of 20 returns true and 21 returns false.
            assignedCount = OrderList.GetProductwiseCount(id)+StartCreateTrip.getnewandExistarticlecountarticlewise(id);
           if(count<=loadCount-assignedCount)
           {
               success = true;
               // Each branch closes the handler before returning; the next call opens the database
               // again through getWritableDatabase.
               article_detail_handler.close();
               return success;
           }else{
               article_detail_handler.close();
               return success;
           }

        }
        else{
            article_detail_handler.close();
            return success;

        }


    }


    public class ViewHolder {
        TextView tv_article_name;
        EditText et_delivery_quantity;
        FontAwesomeText tv_article_remove;
        TextView tv_btn_qty_minus;
        TextView tv_btn_qty_add;
        TextView tv_error;
        TextWatcher quantity_watcher;
    }
}

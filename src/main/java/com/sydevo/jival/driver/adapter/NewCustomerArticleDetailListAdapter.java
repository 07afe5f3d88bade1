/*
 * Edits the article quantities for a customer being added, reading and writing the static
 * AddNewCustomer.addArticlelistnew list rather than a list of its own. Each row offers minus and
 * plus buttons, a quantity field and a remove icon. Every change writes the new quantity into the
 * row's model and then calls checkAvailiblity, which decides whether the row's error text shows.
 * Removal goes through a confirmation dialog that also resizes AddNewCustomer's list view and
 * hides its container once the list is empty. Positions are captured at bind time, so a change to
 * the shared list needs notifyDataSetChanged before the rows are used again.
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
import com.sydevo.jival.driver.AddNewCustomer;
import com.sydevo.jival.driver.Db_helper.Article_detail_handler;
import com.sydevo.jival.driver.OrderList;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.StartCreateTrip;
import com.sydevo.jival.driver.dataModel.ArticleModel;
import com.sydevo.jival.driver.dataModel.CustomerIndentDataModel;
import com.sydevo.jival.driver.extras.GenFunction;

public class NewCustomerArticleDetailListAdapter extends BaseAdapter
{
    Typeface typeface;
    Article_detail_handler article_detail_handler;
    SQLiteDatabase sqLiteDatabase;
    /* Layout Inflater */
    LayoutInflater inflater;
    int articleId;
    /* Declare ViewHolder Class */
    public class ViewHolder
    {
        TextView tv_article_name;
        FontAwesomeText tv_article_remove;
        TextView tv_btn_qty_minus;
        TextView tv_btn_qty_add;
        EditText et_delivery_quantity;
        TextView tv_error;
        /* The quantity watcher of the position the row is bound to */
        TextWatcher quantityWatcher;
    }
    Context mContext;




    public NewCustomerArticleDetailListAdapter(Context context)
    {
        mContext = context;
        inflater =  LayoutInflater.from(mContext);
        // The handler is created once; each checkAvailiblity call opens its database and closes
        // the handler again.
        article_detail_handler = new Article_detail_handler(mContext);
    }

    @Override
    public int getCount() {
        return AddNewCustomer.addArticlelistnew.size();
    }

    @Override
    public CustomerIndentDataModel getItem(int position)
    {
        return AddNewCustomer.addArticlelistnew.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Listeners are attached on every bind, so each captures this call's position and holder. The
     * quantity watcher replaces the one of the row's earlier bind.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {    View holdview;
        // Initial setup of ViewHolder

        if (convertView == null)
        {
            final ViewHolder holder = new ViewHolder();
            holdview = inflater.inflate(R.layout.customer_article_detail, null);
            holder.tv_article_name = (TextView)holdview.findViewById(R.id.tv_article_name);
            holder.et_delivery_quantity = (EditText)holdview.findViewById(R.id.et_delivery_quantity);
            holder.tv_article_remove = (FontAwesomeText)holdview.findViewById(R.id.tv_article_remove);
            holder.tv_btn_qty_minus = (TextView)holdview.findViewById(R.id.tv_btn_qty_minus);
            holder.tv_btn_qty_add = (TextView)holdview.findViewById(R.id.tv_btn_qty_add);
            holder.tv_error = (TextView)holdview.findViewById(R.id.tv_error);
            // The error text starts hidden only when a row is first inflated; a recycled row keeps
            // whatever visibility its last check left.
            holder.tv_error.setVisibility(View.GONE);
            holdview.setTag(holder);

        }
        else
        {
            holdview = convertView;

        }

        final ViewHolder holder = (ViewHolder) holdview.getTag();
        // A recycled row drops the watcher of its old position before it shows the new quantity.
        holder.et_delivery_quantity.removeTextChangedListener(holder.quantityWatcher);


        // This setText runs before the new watcher is attached, so showing the stored quantity
        // does not write back into the model.
        if(AddNewCustomer.addArticlelistnew.size() != 0) {
            holder.tv_article_name.setText(AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Name);
            holder.et_delivery_quantity.setText(String.valueOf(AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Qty));
            // A quantity of 0 is shown as an empty field, so the hint is seen instead.
            if(holder.et_delivery_quantity.getText().toString().equals("0"))
            {
                holder.et_delivery_quantity.setText("");
            }
        }
        holder.tv_article_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The article id is stored before the dialog opens; the list item itself is
                // removed only if the user confirms.
                articleId = AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_ID;
                remove(position);
            }
        });

              holder.tv_btn_qty_minus.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      // Minus stops at 0. Example: quantity 3 becomes 2 and the field shows "2";
                      // the attached watcher then parses "2" back into the same model, and the
                      // availability check runs again here.
                      if (AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Qty > 0) {
                          AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Qty = AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Qty - 1;
                          holder.et_delivery_quantity.setText(String.valueOf(AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Qty));
                          if(checkAvailiblity(AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_ID, AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Qty)){
                      holder.tv_error.setVisibility(View.GONE);
                      }else {
                      holder.tv_error.setVisibility(View.VISIBLE);
                      }
                      }
                  }
              });

        holder.tv_btn_qty_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus stops at 999, the same upper bound the text watcher enforces for typed
                // values.
                if (AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Qty < 999) {
                    AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Qty = AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Qty + 1;
                    holder.et_delivery_quantity.setText(String.valueOf(AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Qty));
                    if(checkAvailiblity(AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_ID, AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Qty)){
                        holder.tv_error.setVisibility(View.GONE);
                    }else {
                        holder.tv_error.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        holder.et_delivery_quantity.addTextChangedListener(holder.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, as after the user clears the field, counts as quantity 0 with the
                // hint showing "0", and no availability check is run.
                if (s.toString().length() > 0) {
                    AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Qty = Integer.parseInt(s.toString());
                    // Typed values above 999 reset the model to 0 and replace the text with "0".
                    // That setText re-enters this watcher with "0", which stores 0 and runs the
                    // check. Example: typing 1200 leaves the field at 0.
                    if (Integer.parseInt(s.toString()) > 999 || Integer.parseInt(s.toString()) < 0) {
                        AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Qty = 0;
                        holder.et_delivery_quantity.setText("0");
                    }

                    if(checkAvailiblity(AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_ID, AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Qty)){
                        holder.tv_error.setVisibility(View.GONE);
                    }else {
                        holder.tv_error.setVisibility(View.VISIBLE);
                    }
                } else {
                    AddNewCustomer.addArticlelistnew.get(position).CPIA_Article_Qty = 0;
                    holder.et_delivery_quantity.setHint("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        return holdview;
    }


    /**
     * Removes an item only after confirmation; the position is the one captured when the row was
     * last bound.
     */
    public void remove(final int position) {
        // create an alert box
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setMessage("Are you sure want to Remove?");
        alertDialogBuilder.setPositiveButton("Delete",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        AddNewCustomer.addArticlelistnew.remove(position); // remove the item from list
                        // notifyDataSetChanged rebinds the visible rows, so their listeners
                        // capture the shifted positions after the removal.
                        notifyDataSetChanged(); // notify the adapter
                        GenFunction.setListViewHeightBasedOnItems(AddNewCustomer.lv_new_article_detail);
                        if (AddNewCustomer.addArticlelistnew.size() <= 0) {
                            AddNewCustomer.ll_new_article_detail.setVisibility(View.GONE);
                        }
                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Returns true when newqty fits in what is still available for the article. Available units
     * are the article's ARTICLE_LOAD_QTY minus the sum of OrderList.GetProductwiseCount and
     * StartCreateTrip's count for that article. Example: a load of 20 with counts 8 and 5 leaves
     * 7, so newqty 7 passes and 8 fails. An article id with no row returns false. Each branch
     * closes the handler before returning.
     */
    public boolean checkAvailiblity(int article_id,int newqty){
        sqLiteDatabase = article_detail_handler.getWritableDatabase();

        Cursor article_detail_list = article_detail_handler.getArticleIdWise(sqLiteDatabase,article_id);

        if (article_detail_list.moveToFirst()) {

            // Only LoadQty from this model feeds the result; the id and name are read alongside
            // it.
            ArticleModel articleModel = new ArticleModel();
            articleModel.Article_Id= article_detail_list.getInt(article_detail_list.getColumnIndex("Article_ID"));
            articleModel.Article_Name= article_detail_list.getString(article_detail_list.getColumnIndex("ARTICLE_NAME"));
            articleModel.LoadQty= article_detail_list.getInt(article_detail_list.getColumnIndex("ARTICLE_LOAD_QTY"));
            int countnewandexist = OrderList.GetProductwiseCount(article_id) + StartCreateTrip.getnewandExistarticlecountarticlewise(article_id);
            int available = articleModel.LoadQty-countnewandexist;

            if(newqty<= available){
                article_detail_handler.close();
                return true;
            }else {
                article_detail_handler.close();
                return false;
            }

        }else {
            article_detail_handler.close();
            return  false;
        }

    }

}

/*
 * Lists saved customer article and return entries, each showing an article name read from the
 * local database and its quantity. On every bind, getView asks getArticleDetail for a cursor over
 * the rows with that Article_id, reads ARTICLE_NAME into the holder, closes the cursor and then
 * sets both texts. Every getView call therefore runs one database query.
 */
package com.sydevo.jival.driver.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevo.jival.driver.Db_helper.Article_detail_handler;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.dataModel.CustomerArticleAndReturnModel;

import java.util.ArrayList;
import java.util.List;

public class SavedExistCustomerArticleAndReturnAdapter extends BaseAdapter
{
    Context mContext;
    private List<CustomerArticleAndReturnModel> Article_list;
    LayoutInflater inflater;
    Typeface typeface;

    Article_detail_handler article_detail_handler;
    SQLiteDatabase sqLiteDatabase;

    public SavedExistCustomerArticleAndReturnAdapter(Context mContext, List<CustomerArticleAndReturnModel> DAmodel) {

        // A single handler is created per adapter and reused for every lookup.
        article_detail_handler = new Article_detail_handler(mContext);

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
    public CustomerArticleAndReturnModel getItem(int i) {
        return Article_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.save_exist_cust_article_return_list, null);
            holder.tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
            holder.tv_qty = (TextView) view.findViewById(R.id.tv_qty);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        if (Article_list.size() != 0)
        {

            // The id goes through String.valueOf here and Integer.parseInt in getArticleDetail, so
            // an id of 42 is queried as 42.
            Cursor cr = getArticleDetail(String.valueOf(Article_list.get(i).Article_id));
            if (cr.moveToFirst()) {
                // If several rows match, the loop leaves the last row's name in the holder.
                do {
                    holder.articleName = cr.getString((cr.getColumnIndex("ARTICLE_NAME")));

                } while (cr.moveToNext());
            }
            // The cursor is closed before the row is returned, because it is only needed to read
            // the name.
            cr.close();

            holder.tv_product_name.setText(holder.articleName);
            // A quantity of 3 is shown as "3 Units".
            holder.tv_qty.setText(Article_list.get(i).Qty + " Units");
        }
        return view;
    }

    public class ViewHolder {
        TextView tv_product_name, tv_qty;
        /**
         * Initial name of a new holder, shown when its first lookup finds no row.
         */
        String articleName = "Article Name";

    }

    /**
     * Opens the handler's writable database, keeps it in sqLiteDatabase and returns the handler's
     * cursor for the id. The caller must close the cursor, as getView does. A non-numeric id makes
     * parseInt throw NumberFormatException.
     */
    public Cursor getArticleDetail(String id) {
        sqLiteDatabase = article_detail_handler.getWritableDatabase();
        return article_detail_handler.getArticleIdWise(sqLiteDatabase, Integer.parseInt(id));
    }


}

/*
 * Shows each loaded article of a trip with the units still available for it. For every row,
 * getView adds the count that GetProductwiseCount reads from the trip order detail table to the
 * count from StartCreateTrip.getnewandExistarticlecountarticlewise, and subtracts the sum from the
 * article's LoadQty. The database is opened through the handler on each row bind, so the figure
 * reflects the table at the time the row is drawn.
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

import com.sydevo.jival.driver.Db_helper.Trip_Order_Detail_handler;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.StartCreateTrip;
import com.sydevo.jival.driver.dataModel.ArticleModel;

import java.util.ArrayList;
import java.util.List;

public class LoadDetailArticleList extends BaseAdapter
{
    Typeface typeface;
    SQLiteDatabase sqLiteDatabase ;
    Trip_Order_Detail_handler trip_order_detail_handler;
    /* Layout Inflater */
    LayoutInflater inflater;
    /* Declare ViewHolder Class */
    public class ViewHolder
    {
        TextView product_name;
        TextView delivered_qty;
        TextView collected_qty;
    }
    Context mContext;

    private List<ArticleModel> Article_list;

    public LoadDetailArticleList(Context context, List<ArticleModel> Article_list)
    {
        mContext = context;
        this.Article_list = new ArrayList<>();
        this.Article_list = Article_list;
        trip_order_detail_handler = new Trip_Order_Detail_handler(mContext);
        inflater =  LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return Article_list.size();
    }

    @Override
    public ArticleModel getItem(int position)
    {
        return Article_list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {    View holdview;
        // Initial setup of ViewHolder

        if (convertView == null)
        {
            ViewHolder holder = new ViewHolder();
            holdview = inflater.inflate(R.layout.item_status_update, null);
            holder.delivered_qty = (TextView) holdview.findViewById(R.id.tv_delivered_qty);
            holder.collected_qty = (TextView) holdview.findViewById(R.id.tv_colleted_qty);
            holder.product_name = (TextView)holdview.findViewById(R.id.tv_product_name);
            holdview.setTag(holder);
        }
        else {
            holdview = convertView;
        }
        final ViewHolder holder = (ViewHolder) holdview.getTag();
        if(Article_list.size() != 0) {

            holder.product_name.setText(Article_list.get(position).Article_Name);
            // Only one quantity is shown per row; the collected-quantity view is hidden on every
            // bind, recycled rows included.
            holder.collected_qty.setVisibility(View.GONE);
            int countnewandexist = GetProductwiseCount(Article_list.get(position).Article_Id) + StartCreateTrip.getnewandExistarticlecountarticlewise(Article_list.get(position).Article_Id);
            // Example: LoadQty 50, with 12 units from the order detail table and 8 from
            // StartCreateTrip, gives 50 - 20 = 30, shown as "30 Units". A negative result is shown
            // as it is.
            int available = Article_list.get(position).LoadQty - countnewandexist;

            holder.delivered_qty.setText(available + " Units");

        }

        return holdview;
    }

    /**
     * Returns column 1 of the cursor for the article. When the query yields several rows, the loop
     * overwrites total_count each time, so the last row's value is returned; with no rows the
     * result is 0. The cursor is closed on both return paths.
     */
    public int GetProductwiseCount(int article_id) {
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
        int total_count = 0;
        Cursor article_detail_list = trip_order_detail_handler.GetProductwiseCount(sqLiteDatabase,article_id);
        if (article_detail_list.getCount() > 0) {
            if (article_detail_list.moveToFirst()) {
                do {
                    total_count = article_detail_list.getInt(1);

                }
                while (article_detail_list.moveToNext());

            }

            article_detail_list.close();
            return total_count;
        }

        article_detail_list.close();
        return total_count;

    }

}

/*
 * Shows each article row of Article_detail with its id, name and load quantity as stored, through
 * LoadDetailArticleList. An empty table shows the no-load message instead of rows. The drawer is
 * attached right after setContentView, so the menu works here as on the other screens.
 */
package com.sydevo.jival.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevo.jival.driver.Db_helper.Article_detail_handler;
import com.sydevo.jival.driver.adapter.LoadDetailArticleList;
import com.sydevo.jival.driver.dataModel.ArticleModel;
import com.sydevo.jival.driver.extras.GenFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock on the truck: every article of Article_detail (the trip's loads, kept by
 * StartCreateTrip and WarehouseSummary) with what is left of it after the deliveries.
 */
public class LoadQuantity extends AppCompatActivity {

    ListView lv_load_quantity;
    TextView tv_no_load;
    Article_detail_handler article_detail_handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_quantity);
        DrawerMenu.attach(this);
        lv_load_quantity = (ListView) findViewById(R.id.lv_load_quantity);
        tv_no_load = (TextView) findViewById(R.id.tv_no_load);
        article_detail_handler = new Article_detail_handler(getApplicationContext());

        List<ArticleModel> Article_list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = article_detail_handler.getWritableDatabase();
        Cursor cursor = article_detail_handler.getinformation(sqLiteDatabase);
        while (cursor.moveToNext()) {
            ArticleModel articleModel = new ArticleModel();
            // Columns are found by the handler's constant names, so the order in which the query
            // returns them does not matter.
            articleModel.Article_Id = cursor.getInt(cursor.getColumnIndex(Article_detail_handler.Article_ID));
            articleModel.Article_Name = cursor.getString(cursor.getColumnIndex(Article_detail_handler.ARTICLE_NAME));
            articleModel.LoadQty = cursor.getInt(cursor.getColumnIndex(Article_detail_handler.ARTICLE_LOAD_QTY));
            Article_list.add(articleModel);
        }
        cursor.close();
        // Every row is copied into an ArticleModel before the cursor and the helper are closed, so
        // the adapter holds no open database resource.
        article_detail_handler.close();

        tv_no_load.setVisibility(Article_list.isEmpty() ? View.VISIBLE : View.GONE);
        lv_load_quantity.setAdapter(new LoadDetailArticleList(this, Article_list));
        // Called after setAdapter, when every row is already in the adapter.
        GenFunction.setListViewHeightBasedOnItems(lv_load_quantity);
    }
}

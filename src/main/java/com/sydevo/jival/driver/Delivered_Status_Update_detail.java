/*
 * Shows one customer's planned and actual delivery and collection lines for the current trip stop,
 * and saves what the driver entered. The customer and its order rows come from OrderList's static
 * customer and getorderData. The edited quantities, held in OrderList.CustomerArticlelist, are
 * written back to Trip_order_detail one article at a time, keyed by TDC_ID and article ID. These
 * writes happen before the Next button opens Payment, and before the add button offers a stocked
 * article not yet on the order and inserts it as a new row. A navigation drawer slides the main
 * content and links to other screens, and logout sets a login preference flag before leaving.
 */
package com.sydevo.jival.driver;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.FontAwesomeText;
import com.sydevo.jival.driver.Db_helper.Article_detail_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Detail_Customerwise_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Order_Detail_handler;
import com.sydevo.jival.driver.adapter.PlanArticleList;
import com.sydevo.jival.driver.adapter.actualDelColList;
import com.sydevo.jival.driver.dataModel.ArticleModel;
import com.sydevo.jival.driver.dataModel.TripOrderModel;
import com.sydevo.jival.driver.extras.GenFunction;

import java.util.ArrayList;
import java.util.List;

public class Delivered_Status_Update_detail extends AppCompatActivity {
    Button btn_next;
    FontAwesomeText btn_call;
    ListView Plan_del_list;
    /**
     * Static, so the list view stays reachable from outside this activity; it is rebound to a new
     * adapter whenever an article is added.
     */
    public static ListView lv_Product_list;
    LinearLayout ll_prod_det, ll_main, bt_navy, bt_DownArrow, bt_upArrow;
    actualDelColList Prodadapter;
    FloatingActionButton btn_add_item;
    ArrayList<ArticleModel> add_prod_list = null;
    /**
     * Last X offset given to the pre-Honeycomb slide animation, so each new zero-length
     * TranslateAnimation starts where the previous one left the content; it begins at 1.0.
     */
    private float lastTranslate = 1.0f;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    RelativeLayout bt_warehouse, btn_Exist_customer, bt_new_Customer, bt_Load_Qty, bt_order, bt_complete_trip, bt_logout;
    LinearLayout ll_name_order_del_page;
    RelativeLayout navi_layout;
    PlanArticleList adapter;
    /**
     * Order rows for the current customer, fetched in onCreate and fetched again after an article
     * is added; the save loops index it in step with OrderList.CustomerArticlelist.
     */
    public static List<TripOrderModel> CustomerArticlelist;
    List<TripOrderModel> order_product = new ArrayList<>();
    SQLiteDatabase sqLiteDatabase;
    /**
     * Validation message shared through a static field; null means no error. onCreate clears it,
     * checkAvailiblity clears and may set it, and the Next button refuses to save while it is
     * non-null.
     */
    public static String isError;
    Article_detail_handler article_detail_handler;
    Trip_Order_Detail_handler trip_order_detail_handler;
    Trip_Detail_Customerwise_handler trip_Detail_Customerwise_handler;
    /**
     * Index of the article picked in the add dialog; it is reset to 0 each time the dialog is
     * built, matching the item checked by default.
     */
    int sel;
    List<ArticleModel> Prev_list, Load_list;
    /**
     * Set to 1 just before Payment is opened from this screen; being static, the value stays after
     * this activity is gone.
     */
    public static int fromDelivered = 0;
    TextView tv_cust_name, tv_cust_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivered__status__update_detail);
        bt_warehouse = (RelativeLayout) findViewById(R.id.bt_warehouse);
        btn_Exist_customer = (RelativeLayout) findViewById(R.id.btn_Exist_customer);
        bt_new_Customer = (RelativeLayout) findViewById(R.id.bt_new_Customer);
        bt_Load_Qty = (RelativeLayout) findViewById(R.id.bt_Load_Qty);
        bt_logout = (RelativeLayout) findViewById(R.id.bt_logout);
        bt_order = (RelativeLayout) findViewById(R.id.bt_order);
        ll_name_order_del_page=(LinearLayout)findViewById(R.id.ll_name_order_del_page);

        // Cleared here because the static field would otherwise carry a message left by an earlier
        // visit to this screen.
        isError = null;
        trip_Detail_Customerwise_handler = new Trip_Detail_Customerwise_handler(getApplicationContext());

        Plan_del_list = (ListView) findViewById(R.id.lv_plan_del_col);
        lv_Product_list = (ListView) findViewById(R.id.lv_Prod_col_del_List);
        bt_complete_trip = (RelativeLayout) findViewById(R.id.bt_complete_trip);
        ll_prod_det = (LinearLayout) findViewById(R.id.ll_prod_det);


        btn_next = (Button) findViewById(R.id.btn_next);
        btn_call = (FontAwesomeText) findViewById(R.id.bt_call);

        trip_order_detail_handler = new Trip_Order_Detail_handler(getApplicationContext());
        article_detail_handler = new Article_detail_handler(getApplicationContext());

        tv_cust_name = (TextView) findViewById(R.id.tv_cust_name);
        tv_cust_address = (TextView) findViewById(R.id.tv_cust_address);
        // OrderList.customer must already point at the selected customer before this activity
        // starts; its fields fill the header and its TDC_ID selects the order rows.
        tv_cust_address.setText(OrderList.customer.TDC_Address);
        tv_cust_name.setText(OrderList.customer.TDC_Customer_Name);

        Prev_list = new ArrayList<>();

        add_prod_list = new ArrayList<>();

        // This is the list the Next loop reads article IDs from and the list handed to the
        // actual-quantity adapter below.
        CustomerArticlelist = OrderList.getorderData(OrderList.customer.TDC_ID);


        btn_add_item = (FloatingActionButton) findViewById(R.id.btn_add_item);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        bt_navy = (LinearLayout) findViewById(R.id.bt_navy);

        navi_layout = (RelativeLayout) findViewById(R.id.navi_layout);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @SuppressLint("NewApi")
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Shift the main content along with the drawer
                float moveFactor = (navi_layout.getWidth() * slideOffset);

                // API 11 and later can set translationX directly; older versions fall back to a
                // zero-duration animation with fillAfter, so the shift stays after it ends.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ll_main.setTranslationX(moveFactor);
                } else {

                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0, 0);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    ll_main.startAnimation(anim);


                    lastTranslate = moveFactor;
                }
            }
        };

        // Registering the toggle and syncing its state keeps the toggle's indicator in step with
        // whether the drawer is open.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        bt_navy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                drawer.openDrawer(Gravity.START);
            }
        });

        bt_warehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Delivered_Status_Update_detail.this, WarehouseSummary.class);
                startActivity(intent);


            }
        });


        bt_new_Customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Delivered_Status_Update_detail.this, NewCustomersSavedDetails.class);
                startActivity(intent);

            }
        });


        btn_Exist_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Delivered_Status_Update_detail.this, ExistCustomersSavedDetails.class);
                startActivity(intent);
            }
        });

        bt_Load_Qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Delivered_Status_Update_detail.this, LoadQuantity.class);
                startActivity(intent);
            }
        });

        bt_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Delivered_Status_Update_detail.this, OrderList.class);
                startActivity(intent);

            }
        });

        bt_complete_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Delivered_Status_Update_detail.this, CompleteTrip.class);
                startActivity(intent);

            }
        });
        bt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer.closeDrawers();
                // The drawers are closed first, and the logout dialog is posted to the main thread
                // 250 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogoutDialog();
                    }
                }, 250);
            }
        });

        // The plan list gets its own fresh getorderData result rather than the CustomerArticlelist
        // object.
        adapter = new PlanArticleList(this, OrderList.getorderData(OrderList.customer.TDC_ID));
        Plan_del_list.setAdapter(adapter);
        GenFunction.setListViewHeightBasedOnItems(Plan_del_list);

        // The actual-quantity adapter is given the same list object that CustomerArticlelist holds
        // at this point.
        Prodadapter = new actualDelColList(this, CustomerArticlelist);

        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phNo = OrderList.customer.GL_Contact_Mobile;
                // Nothing happens when the customer has no mobile number; ACTION_DIAL only fills
                // in the dialer and does not place the call.
                if (!TextUtils.isEmpty(phNo)) {
                    String dial = "tel:" + phNo;
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
                }
            }
        });
        lv_Product_list.setAdapter(Prodadapter);
        GenFunction.setListViewHeightBasedOnItems(lv_Product_list);

        ll_prod_det.setVisibility(View.VISIBLE);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At least one row must have a delivered or returned quantity above 0; otherwise
                // nothing is saved and a short message is shown.
                if(checkAllLoadAvaiblity()==1) {

                    // A pending message in isError blocks the save and is shown as a toast
                    // instead.
                    if (isError == null) {
                    // The customer row is marked with Is_Sync 'N' before the quantity rows are
                    // rewritten.
                    UpdateSync("N");

                        // Quantities come from OrderList.CustomerArticlelist, while most article
                        // IDs come from CustomerArticlelist at the same index, so both lists must
                        // hold the same rows in the same order. The loop bound is this class's
                        // list. Each article gets four UPDATE statements: defective, returned,
                        // lost and delivered.
                        for (int i = 0; i < CustomerArticlelist.size(); i++) {
                            update_collected_defective_qty(OrderList.CustomerArticlelist.get(i).TD_Defective_Returned, "" + CustomerArticlelist.get(i).TD_Article_ID);
                            update_good_qty(OrderList.CustomerArticlelist.get(i).TD_Actual_Return_Qty, "" + CustomerArticlelist.get(i).TD_Article_ID);
                            update_lost_qty(OrderList.CustomerArticlelist.get(i).Lost, "" + CustomerArticlelist.get(i).TD_Article_ID);
                            update_delivered_qty(OrderList.CustomerArticlelist.get(i).TD_Actual_Delivered_Qty, "" + OrderList.CustomerArticlelist.get(i).TD_Article_ID);

                        }

                        // The flag is set before Payment is started, so it already reads 1 when
                        // that screen runs.
                        fromDelivered = 1;
                        Intent i = new Intent(Delivered_Status_Update_detail.this, Payment.class);
                        startActivity(i);
                    } else {
                        Toast.makeText(Delivered_Status_Update_detail.this, isError, Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(Delivered_Status_Update_detail.this, R.string.deliver_or_collectable_article, Toast.LENGTH_SHORT).show();
                }


            }

        });


        btn_add_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Edits are written to the table before the dialog opens, and again when OK is
                // pressed, because the list shown after an insert is reloaded from the table.
                for (int i = 0; i < OrderList.CustomerArticlelist.size(); i++) {
                    update_delivered_qty(OrderList.CustomerArticlelist.get(i).TD_Actual_Delivered_Qty, "" + CustomerArticlelist.get(i).TD_Article_ID);
                    update_collected_defective_qty(OrderList.CustomerArticlelist.get(i).TD_Defective_Returned, "" + CustomerArticlelist.get(i).TD_Article_ID);
                    update_good_qty(OrderList.CustomerArticlelist.get(i).TD_Actual_Return_Qty, "" + CustomerArticlelist.get(i).TD_Article_ID);
                    update_lost_qty(OrderList.CustomerArticlelist.get(i).Lost, "" + CustomerArticlelist.get(i).TD_Article_ID);
                }
                getArticleLoad();

                // Rebuilds add_prod_list. An empty result means every loaded article is already on
                // the order or has no load quantity, and a toast replaces the dialog.
                getArticle();


                if (add_prod_list.size() > 0) {
                    Dialog dialog = add_prod_dialog();

                    if (!dialog.isShowing()) {
                        dialog.show();
                    }

                } else {
                    Toast.makeText(Delivered_Status_Update_detail.this, "Inventorty stock not available", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Touches on any of these views hide the keyboard. Returning false lets the view still
        // handle the touch as usual, for example list scrolling.
        ll_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hideKeyboard(v);
                return false;
            }
        });
        Plan_del_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });
        ll_prod_det.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });
        ll_name_order_del_page.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });
        lv_Product_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                return false;
            }
        });

    }


    /**
     * Builds the single-choice dialog of names from add_prod_list without showing it. A position
     * in the dialog equals a position in add_prod_list, which insertArticle relies on through sel.
     */
    public Dialog add_prod_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        List<String> Artlist = new ArrayList<>();
        CharSequence[] ArticleNameList;
        for (int i = 0; i < add_prod_list.size(); i++) {
            Artlist.add(add_prod_list.get(i).Article_Name);
        }
        ArticleNameList = Artlist.toArray(new CharSequence[Artlist.size()]);
        sel = 0;
        builder.setTitle("Add Article");
        builder.setSingleChoiceItems(ArticleNameList, 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sel = which;
                    }
                });

        // OK repeats the quantity save, inserts the picked article, then reloads
        // CustomerArticlelist and gives the product list a new adapter from getorderData so the
        // new row appears.
        builder.setPositiveButton("ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        for (int k = 0; k < OrderList.CustomerArticlelist.size(); k++) {
                            update_delivered_qty(OrderList.CustomerArticlelist.get(k).TD_Actual_Delivered_Qty, "" + CustomerArticlelist.get(k).TD_Article_ID);
                            update_collected_defective_qty(OrderList.CustomerArticlelist.get(k).TD_Defective_Returned, "" + CustomerArticlelist.get(k).TD_Article_ID);
                            update_good_qty(OrderList.CustomerArticlelist.get(k).TD_Actual_Return_Qty, "" + CustomerArticlelist.get(k).TD_Article_ID);
                            update_lost_qty(OrderList.CustomerArticlelist.get(k).Lost, "" + CustomerArticlelist.get(k).TD_Article_ID);
                        }

                        insertArticle(sel);

                        CustomerArticlelist = OrderList.getorderData(OrderList.customer.TDC_ID);
                        Prodadapter = new actualDelColList(Delivered_Status_Update_detail.this, OrderList.getorderData(OrderList.customer.TDC_ID));
                        lv_Product_list.setAdapter(Prodadapter);
                        GenFunction.setListViewHeightBasedOnItems(lv_Product_list);
                    }
                });

        // Cancel only dismisses; no row is inserted, though the quantities saved by the add button
        // stay saved.
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        AlertDialog alert = builder.create();
        return alert;
    }

    /**
     * Fills add_prod_list with articles from getArticleDetail that have a load quantity above 0
     * and are not already on the current customer's order. It also leaves order_product holding
     * that order, which insertArticle reads its first row from.
     */
    public void getArticle() {
        sqLiteDatabase = article_detail_handler.getWritableDatabase();
        add_prod_list = new ArrayList<>();
        Cursor c = article_detail_handler.getArticleDetail(sqLiteDatabase);


        if (c.moveToFirst()) {
            order_product =  new ArrayList<>();
            do {
                Boolean onOrder = false;
                ArticleModel articleDetail = new ArticleModel();
                articleDetail.Article_Id = c.getInt(c.getColumnIndex("Article_ID"));
                articleDetail.Article_Name = c.getString(c.getColumnIndex("ARTICLE_NAME"));
                // LoadQty is read from the third column by position, not by name, so it depends on
                // the column order getArticleDetail returns.
                articleDetail.LoadQty = c.getInt(2);
                // The order is fetched again for each article row; if the cursor is empty,
                // order_product keeps what it held before and add_prod_list stays empty.
                order_product =  OrderList.getorderData(OrderList.customer.TDC_ID);

                // Only offer loaded articles that are not yet in this customer's order
                for (int i = 0; i < order_product.size(); i++) {
                    if (articleDetail.Article_Id == order_product.get(i).TD_Article_ID) {
                        onOrder = true;
                    }
                }
                // Example: an article with LoadQty 5 that is not on the order is offered; one with
                // LoadQty 0, or one already on the order, is not.
                if (!onOrder) {
                    if (articleDetail.LoadQty > 0) {
                        add_prod_list.add(articleDetail);
                    }
                }
            } while (c.moveToNext());
        }
        article_detail_handler.close();
    }


    /**
     * Inserts an order row for add_prod_list.get(selectedIndex). It needs order_product to hold at
     * least one row, as filled by getArticle; customer, trip, date, location and payment reference
     * fields come from its first row. The trip detail ID and the planned, order, delivered and
     * return quantities start at 0.
     */
    public void insertArticle(int selectedIndex) {
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
        TripOrderModel orderlist = new TripOrderModel();
        // The added article has no trip detail line on the server yet.
        orderlist.TD_Trip_Detail_ID = 0;
        // Row 0 serves as the template for every per-customer field below, so an empty
        // order_product throws here.
        orderlist.TDC_ID = order_product.get(0).TDC_ID;
        orderlist.TDC_Trip_Header_ID = order_product.get(0).TDC_Trip_Header_ID;
        orderlist.TDC_Customer_ID = order_product.get(0).TDC_Customer_ID;
        orderlist.TDC_Customer_Name = order_product.get(0).TDC_Customer_Name;
        orderlist.TD_Business_Type = order_product.get(0).TD_Business_Type;
        orderlist.TD_Shop_ID = order_product.get(0).TD_Shop_ID;
        orderlist.TD_Date = order_product.get(0).TD_Date;
        orderlist.TD_Article_ID = add_prod_list.get(selectedIndex).Article_Id;
        orderlist.TD_Article_Code = "";
        orderlist.TD_Article_Name = add_prod_list.get(selectedIndex).Article_Name;
        orderlist.TD_Article_Description = "";
        orderlist.TD_Article_Short_Text = "";
        orderlist.TD_Actual_Delivered_Qty = 0;
        orderlist.TD_Actual_Return_Qty = 0;
        orderlist.TD_Article_Qty = 0;
        orderlist.TD_Actual_Order_Qty = 0;
        orderlist.TD_Planned_Delivery_Qty = 0;
        orderlist.TD_Delivered_Cost_Free = order_product.get(0).TD_Delivered_Cost_Free;
        orderlist.TD_Planned_Return_Qty = 0;
        orderlist.TD_Defective_Returned = order_product.get(0).TD_Defective_Returned;
        orderlist.TD_Trip_Completed = order_product.get(0).TD_Trip_Completed;
        orderlist.TD_CPIDD_Frequency = order_product.get(0).TD_CPIDD_Frequency;
        orderlist.TD_Schedule_Shift_Request = order_product.get(0).TD_Schedule_Shift_Request;
        orderlist.TD_Schedule_Shifted = order_product.get(0).TD_Schedule_Shifted;
        orderlist.TDC_Geo_Location_ID = order_product.get(0).TDC_Geo_Location_ID;
        orderlist.TDC_Geo_Location = order_product.get(0).TDC_Geo_Location;
        orderlist.Defective = order_product.get(0).Defective;
        orderlist.Lost = order_product.get(0).Lost;
        orderlist.CostFree = order_product.get(0).CostFree;
        orderlist.CollectedAmount = order_product.get(0).CollectedAmount;
        orderlist.PayModeId = order_product.get(0).PayModeId;
        orderlist.PayMode = order_product.get(0).PayMode;
        orderlist.RefNum = order_product.get(0).RefNum;
        orderlist.RefDate = order_product.get(0).RefDate;
        orderlist.IsReturnable = order_product.get(0).IsReturnable;
        orderlist.IsDeliverable = order_product.get(0).IsDeliverable;
        orderlist.TDC_PAYMENT_COLLECTION = 0;
        orderlist.TDC_PAYMENT_MODE_ID = 0;
        // The three text payment fields get the four-letter string "null", not a Java null
        // reference.
        orderlist.TDC_PAYMENT_MODE = "null";
        orderlist.TDC_PAYMENT_REF = "null";
        orderlist.TDC_PAYMENT_DATE = "null";
        orderlist.TRD_DEFECTIVE_Qty = order_product.get(0).TRD_DEFECTIVE_Qty;
        orderlist.TRD_LOST_QTY = order_product.get(0).TRD_LOST_QTY;
        orderlist.ReceiptId = order_product.get(0).ReceiptId;
        orderlist.CreatedBy = order_product.get(0).CreatedBy;
        orderlist.Excess_Return = order_product.get(0).Excess_Return;
        orderlist.Reason_ID = order_product.get(0).Reason_ID;
        orderlist.APP_LAST_UPDATE_DATE = order_product.get(0).APP_LAST_UPDATE_DATE;
        orderlist.TDC_Latitude = order_product.get(0).TDC_Latitude;
        orderlist.TDC_Longitude = order_product.get(0).TDC_Longitude;
        orderlist.App_remark = order_product.get(0).App_remark;
        orderlist.App_field1 = order_product.get(0).App_field1;
        orderlist.App_field2 = order_product.get(0).App_field2;

        // The row is inserted through the handler with the database opened above, and the handler
        // is closed afterwards.
        trip_order_detail_handler.addinnformation(orderlist, sqLiteDatabase);

        trip_order_detail_handler.close();
    }

    public void getArticleLoad() {
        sqLiteDatabase = article_detail_handler.getWritableDatabase();
        ArticleModel articleDetail = new ArticleModel();
        Cursor cursor = article_detail_handler.getinformation(sqLiteDatabase);
        if (cursor.moveToFirst()) {
            do {
                articleDetail = new ArticleModel();
                articleDetail.Article_Name = cursor.getString(cursor.getColumnIndex("ARTICLE_NAME"));
                articleDetail.Article_Id = cursor.getInt(cursor.getColumnIndex("Article_ID"));
                articleDetail.LoadQty = cursor.getInt(cursor.getColumnIndex("ARTICLE_LOAD_QTY"));

            } while (cursor.moveToNext());
        }
        article_detail_handler.close();
    }


    /**
     * Builds the logout dialog from a custom layout. Yes sets LoginScreenShown to "No", finishes
     * this activity and opens PhoneVerification; No only dismisses.
     */
    private void LogoutDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.logout, null);
        final android.support.v7.app.AlertDialog logoutdialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        logoutdialog.setView(view);

        Button YesButton = (Button) view.findViewById(R.id.button1);
        Button NoButton = (Button) view.findViewById(R.id.button2);

        YesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(Delivered_Status_Update_detail.this);
                SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                edit.putString("LoginScreenShown", "No");
                // commit writes synchronously, so the flag is stored before the next screen
                // starts.
                edit.commit();
                finish();

                Intent intent = new Intent(Delivered_Status_Update_detail.this, PhoneVerification.class);
                startActivity(intent);
            }
        });

        NoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();
            }
        });


        logoutdialog.show();

    }


    /**
     * Each update method here sets one column of Trip_order_detail for the current customer's
     * TDC_ID and the given article ID. The values are joined into the SQL text, so artId must be a
     * plain number string. If no row matches, nothing changes.
     */
    public void update_collected_qty(int aq, String artId) {
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
        String sql = "UPDATE Trip_order_detail SET TD_Actual_Return_Qty = " + aq + " WHERE TDC_ID = " + OrderList.customer.TDC_ID + " AND TD_Article_ID = " + artId;
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * Sets TD_Actual_Return_Qty, the same column update_collected_qty sets. The save loops pass
     * each row's TD_Actual_Return_Qty here.
     */
    public void update_good_qty(int aq, String artId) {
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
        String sql = "UPDATE Trip_order_detail SET TD_Actual_Return_Qty = " + aq + " WHERE TDC_ID = " + OrderList.customer.TDC_ID + " AND TD_Article_ID = " + artId;
        sqLiteDatabase.execSQL(sql);
    }


    /**
     * The save loops pass each row's TD_Defective_Returned, so the stored value mirrors the
     * in-memory one.
     */
    public void update_collected_defective_qty(int aq, String artId) {
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
        String sql = "UPDATE Trip_order_detail SET TD_Defective_Returned = " + aq + " WHERE TDC_ID = " + OrderList.customer.TDC_ID + " AND TD_Article_ID = " + artId;
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * Sets the Lost column from each row's Lost field in the save loops.
     */
    public void update_lost_qty(int aq, String artId) {
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
        String sql = "UPDATE Trip_order_detail SET Lost = " + aq + " WHERE TDC_ID = " + OrderList.customer.TDC_ID + " AND TD_Article_ID = " + artId;
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * Sets the delivered quantity; the add-article paths call this first for each row, while the
     * Next button calls it last.
     */
    public void update_delivered_qty(int aq, String artId) {
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
        String sql = "UPDATE Trip_order_detail SET TD_Actual_Delivered_Qty = " + aq + " WHERE TDC_ID = " + OrderList.customer.TDC_ID + " AND TD_Article_ID = " + artId;
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * Sets Is_Sync on the current customer's Trip_detail_customerwise row to the given value,
     * quoted as text; the Next button passes "N".
     */
    public void UpdateSync(String syncStatus) {
        sqLiteDatabase = trip_Detail_Customerwise_handler.getWritableDatabase();

        int tdcId = OrderList.customer.TDC_ID;

        String sql = "UPDATE Trip_detail_customerwise SET Is_Sync = '" + syncStatus + "'" +
                " WHERE TDC_ID = " + tdcId;
        sqLiteDatabase.execSQL(sql);
    }

    // Returns true and sets isError when the delivered quantity exceeds what is left on the load
    public boolean checkAvailiblity(int artid, int index) {
        Boolean insufficient = false;
        // Clearing isError first means a passing check removes a message left by an earlier failed
        // check.
        isError = null;
        sqLiteDatabase = article_detail_handler.getWritableDatabase();
        ArticleModel article;

        // Article row for artid from the article table; if there is none, any delivered quantity
        // other than 0 counts as insufficient.
        Cursor c = article_detail_handler.getArticleIdWise(sqLiteDatabase, artid);
        if (c.moveToFirst()) {
            do {
                article = new ArticleModel();
                article.Article_Id = c.getInt(c.getColumnIndex("Article_ID"));
                article.Article_Name = c.getString(c.getColumnIndex("ARTICLE_NAME"));
                article.LoadQty = c.getInt(c.getColumnIndex("ARTICLE_LOAD_QTY"));


                int introuteDeliQty;
                int introuteColleQty;
                int newandExistColleQty;
                // The quantity already committed for this article is OrderList.GetProductwiseCount
                // plus StartCreateTrip's count for new and existing customers.
                introuteDeliQty = OrderList.GetProductwiseCount(artid);
                newandExistColleQty = StartCreateTrip.getnewandExistarticlecountarticlewise(artid);
                introuteColleQty = newandExistColleQty + introuteDeliQty;
                // Example: with LoadQty 10, a committed quantity of 12 and a delivered quantity of
                // 3 in both lists, 3 > (10 - 12) + 3 = 1, so the check fails. With LoadQty 15 the
                // limit becomes 6 and it passes.
                if (OrderList.CustomerArticlelist.get(index).TD_Actual_Delivered_Qty > ((article.LoadQty - introuteColleQty) + CustomerArticlelist.get(index).TD_Actual_Delivered_Qty)) {
                    insufficient = true;
                    isError = "Insufficent Quantity";
                    return insufficient;
                }
            } while (c.moveToNext());
        } else {
            if (OrderList.CustomerArticlelist.get(index).TD_Actual_Delivered_Qty != 0) {
                insufficient = true;
                isError = "Insufficent Quantity";
                return insufficient;
            }
        }
        article_detail_handler.close();
        return insufficient;
    }

    /**
     * Returns 1 as soon as any row has a delivered or returned quantity above 0, else 0; an empty
     * list gives 0. Defective and lost quantities are not counted.
     */
    public int checkAllLoadAvaiblity() {
        for (int i = 0; i < OrderList.CustomerArticlelist.size(); i++) {
            if (OrderList.CustomerArticlelist.get(i).TD_Actual_Delivered_Qty > 0||OrderList.CustomerArticlelist.get(i).TD_Actual_Return_Qty > 0) {
                return 1;
            }
        }
        return 0;
    }
    public static void adjustView() {

    }


    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
     */
    protected void hideKeyboard(View view) {
        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

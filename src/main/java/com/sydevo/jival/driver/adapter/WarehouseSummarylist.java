/*
 * Shows a trip's warehouse load entries as list rows and lets the user edit or delete an entry
 * through a remote SOAP service. Each row shows the warehouse, article, quantity and load date,
 * and may show edit and delete buttons. Editing opens a dialog with a quantity stepper; its Update
 * button copies the quantity and IDs into adapter fields and runs UpdateLoadCount. Deleting asks
 * for confirmation and then runs DeleteLoadCount. When either call succeeds, GetLoadCounts fetches
 * the trip's loads again, replaces the list, rebuilds the local article totals table, and redraws.
 * The tasks read the shared fields loadID, articleId, warehouseId and currentQty on a background
 * thread, so the click handlers set them before calling execute.
 */
package com.sydevo.jival.driver.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.jival.driver.Db_helper.Article_detail_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Order_Detail_handler;
import com.sydevo.jival.driver.PhoneVerification;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.StartCreateTrip;
import com.sydevo.jival.driver.dataModel.ArticleModel;
import com.sydevo.jival.driver.dataModel.WarehouseSummaryModel;
import com.sydevo.jival.driver.extras.SoapCall;
import com.sydevo.jival.driver.extras.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarehouseSummarylist extends BaseAdapter {

    /**
     * Holds the row's views after the first inflate, so a recycled row skips the findViewById
     * lookups.
     */
    public class ViewHolder {
        TextView Article_name;
        TextView Load_Time;
        TextView Warehouse_name;
        TextView Quantity;
        LinearLayout edit_article;
        LinearLayout delete_article;
    }

    /**
     * These fields carry the values for the next update or delete request. Click handlers set them
     * on the UI thread just before a task runs, and doInBackground reads them.
     */
    int currentQty, loadID, articleId, warehouseId;
    /**
     * The update and delete tasks both use this one dialog slot, and GetLoadCounts dismisses
     * whatever dialog it holds at that point.
     */
    ProgressDialog mProgressDialog;
    Typeface typeface;
    LayoutInflater inflater;
    Context mContext;
    /**
     * Starts as the caller's list and is replaced by a new list each time GetLoadCounts succeeds.
     * After that first refresh, changes to the caller's list no longer reach the adapter.
     */
    private ArrayList<WarehouseSummaryModel> Load_list;
    Trip_Order_Detail_handler trip_order_detail_handler;
    SQLiteDatabase sqLiteDatabase;
    Article_detail_handler article_detail_handler;

    /**
     * Keeps a reference to the caller's list and creates the two database handlers once for the
     * adapter's lifetime.
     */
    public WarehouseSummarylist(Context context, ArrayList<WarehouseSummaryModel> Load_list) {
        this.mContext = context;
        this.Load_list = new ArrayList<>();
        this.Load_list = Load_list;
        inflater = LayoutInflater.from(mContext);
        trip_order_detail_handler = new Trip_Order_Detail_handler(mContext);
        article_detail_handler = new Article_detail_handler(mContext);
    }

    @Override
    public int getCount() {
        return Load_list.size();
    }

    @Override
    public WarehouseSummaryModel getItem(int position) {
        return Load_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift whenever a refresh reorders or removes
        // entries.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_warehouse_summary_list, null);
            holder.Warehouse_name = (TextView) view.findViewById(R.id.Warehouse_name);
            holder.edit_article = (LinearLayout) view.findViewById(R.id.edit_article);
            holder.Load_Time = (TextView) view.findViewById(R.id.Load_Time);
            holder.delete_article = (LinearLayout) view.findViewById(R.id.delete_article);
            holder.Article_name = (TextView) view.findViewById(R.id.Product_name);
            holder.Quantity = (TextView) view.findViewById(R.id.Quantity);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (Load_list.size() != 0) {
            holder.Warehouse_name.setText(Load_list.get(position).Warehouse_Name);
            holder.Article_name.setText(Load_list.get(position).Article_Name);
            holder.Quantity.setText(Load_list.get(position).Quantity + " Units");
            holder.Load_Time.setText(Load_list.get(position).Load_Date);
            // The first entry's LOAD_OPTION_ID decides for every row. When it is 3, both buttons
            // are hidden on all rows whatever their own editLoad value. Otherwise a row's editLoad
            // of 0 hides the buttons and any other value shows them.
            if (Load_list.get(0).LOAD_OPTION_ID == 3) {
                holder.edit_article.setVisibility(View.GONE);
                holder.delete_article.setVisibility(View.GONE);
            } else {
                if (Load_list.get(position).editLoad == 0) {
                    holder.edit_article.setVisibility(View.GONE);
                    holder.delete_article.setVisibility(View.GONE);
                } else {
                    holder.edit_article.setVisibility(View.VISIBLE);
                    holder.delete_article.setVisibility(View.VISIBLE);
                }
            }
        }
        // The listeners are set again on every bind so that they capture this call's position. A
        // recycled row would otherwise act on the entry it showed before.
        holder.delete_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Load_ID goes into the shared field because DeleteLoadCount reads loadID, not
                // a parameter.
                loadID = Load_list.get(position).Load_ID;
                delete();
            }
        });
        holder.edit_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(position);
            }
        });
        return view;
    }

    /**
     * Only the Delete button starts the request. Cancel has an empty handler, so it just closes
     * the dialog.
     */
    public void delete() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setMessage("Are you sure want to delete?");
        alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new DeleteLoadCount().execute();
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds the edit dialog for one entry, pre-filled with its warehouse, article and current
     * quantity. The plus and minus buttons change only the text field; nothing is sent until
     * Update is pressed.
     */
    public void edit(final int position) {

        LayoutInflater li = LayoutInflater.from(mContext);
        View promptsView = li.inflate(R.layout.edit_load, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setView(promptsView);
        TextView warehouse_name, product_name;
        final EditText tv_qty;
        TextView  plus, minus;
        warehouse_name = (TextView) promptsView.findViewById(R.id.Warehouse_name);
        product_name = (TextView) promptsView.findViewById(R.id.Product_name);
        tv_qty = (EditText) promptsView.findViewById(R.id.ws_et_qty);
        plus = (TextView) promptsView.findViewById(R.id.ws_btn_qty_add);
        minus = (TextView) promptsView.findViewById(R.id.ws_btn_qty_minus);
        warehouse_name.setText(Load_list.get(position).Warehouse_Name);
        tv_qty.setText(Load_list.get(position).Quantity + "");
        product_name.setText(Load_list.get(position).Article_Name);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as 0. Plus only increments while the value is below 999,
                // so stepping never goes past 999; for example, 998 becomes 999 and 999 stays 999.
                int qty = tv_qty.getText().length() == 0 ? 0 : Integer.parseInt(tv_qty.getText().toString());
                if (qty < 999) {
                    qty += 1;
                    tv_qty.setText(qty + "");
                }
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qty = tv_qty.getText().length() == 0 ? 0 : Integer.parseInt(tv_qty.getText().toString());
                // Minus stops at 0, so stepping never produces a negative quantity.
                if (qty > 0) {
                    qty -= 1;
                    tv_qty.setText(qty + "");
                }
            }
        });
        // Because the dialog is not cancelable, it closes only through Update or Cancel, not
        // through back or an outside tap.
        alertDialogBuilder.setCancelable(false).setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A cleared field reads as 0, as on the load screen.
                currentQty = tv_qty.getText().length() == 0 ? 0 : Integer.parseInt(tv_qty.getText().toString());
                // The entry's IDs are copied into the shared fields before execute because
                // UpdateLoadCount builds its payload from these fields.
                loadID = Load_list.get(position).Load_ID;
                articleId = Load_list.get(position).Article_ID;
                warehouseId = Load_list.get(position).Warehouse_ID;
                new UpdateLoadCount().execute();
            }

        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Fetches the trip's loads from the server again. Successful updates and deletes call this.
     */
    void refreshList() {
        new GetLoadCounts().execute();
    }

    /**
     * Sends an update using whatever values the shared fields hold from the last edit dialog.
     */
    public void update() {
        new UpdateLoadCount().execute();
    }

    /**
     * Sends one edited load line to the SaveLoadCount operation. It shows a blocking progress
     * dialog while the request runs and refreshes the list when the server returns 1.
     */
    class UpdateLoadCount extends AsyncTask<String, Void, Void> {

        public SoapCall cs;
        JSONObject jsonObject;
        String isError;
        Boolean isException;
        Url.SaveLoadCount url = new Url.SaveLoadCount();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        JSONArray returnValue, loadListArray, BarcodeListArray;
        JSONObject loadListJson;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait..."); // Setting Message
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {

                // The request carries a single LoadList entry built from the shared fields, plus
                // an empty BarcodeList. Trip, shop and route IDs come from
                // StartCreateTrip.tripHeader, and the user ID and name come from
                // PhoneVerification.
                loadListArray = new JSONArray();
                JSONObject obj;
                obj = new JSONObject();
                obj.put("Is_Loaded", "N");
                obj.put("Trip_Header_ID", StartCreateTrip.tripHeader.TH_ID);
                obj.put("Shop_ID", StartCreateTrip.tripHeader.TH_Shop_ID);
                obj.put("Route_ID", StartCreateTrip.tripHeader.TH_Route_ID);
                obj.put("Load_count_ID", loadID);
                obj.put("User_ID", PhoneVerification.UserId);
                obj.put("IsReconcile",false);
                // CREATED_BY is the first and last name joined by one space.
                obj.put("CREATED_BY", PhoneVerification.FirstName + " " + PhoneVerification.LastName);
                loadListJson = new JSONObject();
                loadListJson.put("Article_ID", articleId);
                loadListJson.put("Warehouse_ID", warehouseId);
                loadListJson.put("Quantity", currentQty);
                // LOAD_OPTION_ID is always sent as the string "1", whatever option the edited
                // entry had.
                loadListJson.put("LOAD_OPTION_ID", "1");
                loadListArray.put(loadListJson);
                obj.put("LoadList", loadListArray);
                BarcodeListArray = new JSONArray();
                obj.put("BarcodeList", BarcodeListArray);
                cs = new SoapCall(obj.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String res = cs.Call();
                jsonObject = new JSONObject(res);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                isError = jsonObject.getString("ErrorMessage");
                isException = jsonObject.getBoolean("IsExceptionOccured");
                // Success requires the ErrorMessage text to equal the literal "null" and
                // IsExceptionOccured to be false. Then a ReturnValue of 1 shows "Load Updated" and
                // refreshes; any other value shows the ErrorMessage text.
                if ("null".equals(isError) && !isException) {
                    int rt = jsonObject.getInt("ReturnValue");
                    if (rt == 1) {
                        Toast.makeText(mContext, "Load Updated", Toast.LENGTH_LONG).show();
                        refreshList();
                    } else {
                        Toast.makeText(mContext, isError, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, isError, Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The dialog is dismissed on every path through the response handling, including a
                // JSONException.
                mProgressDialog.dismiss();
            }
        }
    }


    /**
     * Fetches all load entries for the current trip header and rebuilds both the list and the
     * local article totals. It creates no progress dialog of its own.
     */
    class GetLoadCounts extends AsyncTask<String, Void, Void> {

        public SoapCall cs;
        JSONObject jsonObject;
        String isError;
        Boolean isException;
        Url.GetLoadCounts url = new Url.GetLoadCounts();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        JSONArray returnValue;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                JSONObject obj;
                obj = new JSONObject();
                // The request carries only the trip header ID.
                obj.put("TH_ID", StartCreateTrip.tripHeader.TH_ID);
                cs = new SoapCall(obj.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String res = cs.Call();
                jsonObject = new JSONObject(res);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                isError = jsonObject.getString("ErrorMessage");
                isException = jsonObject.getBoolean("IsExceptionOccured");
                if (!isException) {
                    String rt = jsonObject.getString("ReturnValue");
                    // A ReturnValue whose text is "null" means the trip has no loads, so the list
                    // is emptied and redrawn.
                    if ("null".equals(rt)) {
                        Toast.makeText(mContext, "No Load available", Toast.LENGTH_SHORT).show();
                        Load_list = new ArrayList<>();
                        mProgressDialog.dismiss();
                        notifyDataSetChanged();
                    } else {
                        // ReturnValue arrives as a string that itself contains a JSON array, so it
                        // is parsed a second time. Every key is read with a throwing getter. If
                        // one is missing, a JSONException leaves Load_list with the rows parsed so
                        // far and skips both SaveArticleDetail and notifyDataSetChanged.
                        returnValue = new JSONArray(jsonObject.getString("ReturnValue"));
                        Load_list = new ArrayList<>();
                        for (int i = 0; i < returnValue.length(); i++) {
                            JSONObject jsonObject1 = returnValue.getJSONObject(i);
                            WarehouseSummaryModel warehouseSummaryModel = new WarehouseSummaryModel();
                            warehouseSummaryModel.Count = jsonObject1.getString("Count");
                            warehouseSummaryModel.Trip_Header_ID = jsonObject1.getInt("Trip_Header_ID");
                            warehouseSummaryModel.Load_ID = jsonObject1.getInt("Load_ID");
                            warehouseSummaryModel.Article_ID = jsonObject1.getInt("Article_ID");
                            warehouseSummaryModel.Warehouse_ID = jsonObject1.getInt("Warehouse_ID");
                            warehouseSummaryModel.Warehouse_Name = jsonObject1.getString("Warehouse_Name");
                            warehouseSummaryModel.Quantity = jsonObject1.getInt("Quantity");
                            warehouseSummaryModel.Load_Date = jsonObject1.getString("Load_Date");
                            warehouseSummaryModel.Defect_Quantity = jsonObject1.getInt("Defect_Quantity");
                            warehouseSummaryModel.Lost_Quantity = jsonObject1.getInt("Lost_Quantity");
                            warehouseSummaryModel.Is_Loaded = jsonObject1.getString("Is_Loaded");
                            warehouseSummaryModel.Is_Un_Loaded = jsonObject1.getString("Is_Un_Loaded");
                            warehouseSummaryModel.LOAD_OPTION_VALUE = jsonObject1.getString("LOAD_OPTION_VALUE");
                            warehouseSummaryModel.LOAD_UNOPTION_VALUE = jsonObject1.getString("LOAD_UNOPTION_VALUE");
                            warehouseSummaryModel.LOAD_OPTION_ID = jsonObject1.getInt("LOAD_OPTION_ID");
                            warehouseSummaryModel.LOAD_UNOPTION_ID = jsonObject1.getInt("LOAD_UNOPTION_ID");
                            warehouseSummaryModel.Article_Name = jsonObject1.getString("Article_Name");
                            warehouseSummaryModel.Warehouse_Name = jsonObject1.getString("Warehouse_Name");
                            warehouseSummaryModel.editLoad = jsonObject1.getInt("editLoad");
                            Load_list.add(warehouseSummaryModel);
                        }
                        // The local totals are rebuilt from the new list before the view is told
                        // to redraw.
                        SaveArticleDetail();
                        mProgressDialog.dismiss();
                        notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(mContext, isError, Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                mProgressDialog.dismiss();
            }
        }
    }

    // Rebuilds the local article load totals from the current load list.
    private void SaveArticleDetail() {
        // The table is cleared first, so the totals come from this list alone and not from earlier
        // refreshes.
        deleteArticleDetail();
        for (int i = 0; i < Load_list.size(); i++) {
            WarehouseSummaryModel articleModel = Load_list.get(i);
            sqLiteDatabase = article_detail_handler.getWritableDatabase();
            // The first entry for an article finds no row and inserts its quantity. A later entry
            // for the same article adds its quantity to the stored one. For example, two entries
            // for article 7 with quantities 5 and 3 insert 5 and then update the row to 8.
            Cursor cursor = article_detail_handler.getArticleIdWise(sqLiteDatabase, articleModel.Article_ID);
            int totalValue = 0;
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        totalValue += articleModel.Quantity;
                        totalValue += cursor.getInt(cursor.getColumnIndex("ARTICLE_LOAD_QTY"));
                        // The SQL is built by concatenating two int values, so only digits go into
                        // the statement.
                        String str = "UPDATE Article_detail SET ARTICLE_LOAD_QTY = " + totalValue + " WHERE Article_ID = " + articleModel.Article_ID;
                        sqLiteDatabase.execSQL(str);
                    } while (cursor.moveToNext());
                }
            } else {
                article_detail_handler.addinnformation(articleModel.Article_ID, articleModel.Article_Name, articleModel.Quantity, sqLiteDatabase);
            }
        }
        // getArticleLoad reads through the sqLiteDatabase field opened in the loop above, or in
        // deleteArticleDetail when the list is empty.
        getArticleLoad();
        article_detail_handler.close();
    }

    /**
     * Reads column index 1 of each row the handler returns for this article and keeps the last
     * row's value. With no rows the result is 0.
     */
    int GetProductwiseCount(int ArticleId) {
        sqLiteDatabase = trip_order_detail_handler.getWritableDatabase();
        Cursor cursor = trip_order_detail_handler.GetProductwiseCount(sqLiteDatabase, ArticleId);
        int count = 0;
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getInt(1);
                } while (cursor.moveToNext());
            }
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * Asks the DeleteLoadCount operation to remove the load whose ID is in loadID. It shows a
     * blocking progress dialog while the request runs and refreshes the list when the server
     * confirms.
     */
    public class DeleteLoadCount extends AsyncTask<String, Void, Void> {
        public SoapCall cs;
        JSONObject jsonObject;
        Boolean isException;
        Url.DeleteLoadCount url = new Url.DeleteLoadCount();
        public final String SOAP_ACTION = url.SOAP_ACTION;
        public final String OPERATION_NAME = url.OPERATION_NAME;
        public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        public final String SOAP_ADDRESS = url.SOAP_ADDRESS;
        Boolean returnValue;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait..."); // Setting Message
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                JSONObject obj;
                obj = new JSONObject();
                // The request identifies the trip header, the load and the user.
                obj.put("TripHeaderId", StartCreateTrip.tripHeader.TH_ID);
                obj.put("LoadId", loadID);
                obj.put("UserId", PhoneVerification.UserId);
                cs = new SoapCall(obj.toString(), SOAP_ADDRESS, WSDL_TARGET_NAMESPACE, OPERATION_NAME, SOAP_ACTION);
                String res = cs.Call();
                jsonObject = new JSONObject(res);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                isException = jsonObject.getBoolean("IsExceptionOccured");
                if (!isException) {
                    // ReturnValue must be a JSON boolean here. True shows "Load Deleted" and
                    // refreshes. False, or a set IsExceptionOccured flag, shows "Item not
                    // deleted"; no ErrorMessage is read.
                    returnValue = jsonObject.getBoolean("ReturnValue");
                    if (returnValue) {
                        Toast.makeText(mContext, "Load Deleted", Toast.LENGTH_LONG).show();
                        refreshList();
                    } else {
                        Toast.makeText(mContext, "Item not deleted", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, "Item not deleted", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Walks every row of the article detail table through the sqLiteDatabase field, building an
     * ArticleModel from the name, ID and load quantity columns, then closes the handler. The field
     * must already hold an open database before this runs.
     */
    public void getArticleLoad() {
        ArticleModel article_detail = new ArticleModel();
        Cursor cursor = article_detail_handler.getinformation(sqLiteDatabase);
        if (cursor.moveToFirst()) {
            do {
                article_detail = new ArticleModel();
                article_detail.Article_Name = cursor.getString(cursor.getColumnIndex("ARTICLE_NAME"));
                article_detail.Article_Id = cursor.getInt(cursor.getColumnIndex("Article_ID"));
                article_detail.LoadQty = cursor.getInt(cursor.getColumnIndex("ARTICLE_LOAD_QTY"));
            } while (cursor.moveToNext());
        }
        article_detail_handler.close();
    }

    /**
     * Opens the writable article detail database into the shared field and clears the table
     * through deletequery. SaveArticleDetail depends on that field being open afterwards.
     */
    private void deleteArticleDetail() {
        sqLiteDatabase = article_detail_handler.getWritableDatabase();
        article_detail_handler.deletequery(sqLiteDatabase);
    }
}

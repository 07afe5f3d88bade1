/*
 * Binds each entry of the shared OrderList.CustomerArticlelist to a list row where a driver edits
 * the delivered quantity and the collected quantities (total, good, defective, lost) of one
 * article. Edit fields and plus/minus buttons write straight into the model objects of that shared
 * list, so the list, not the row views, holds the entered values. Text watchers turn field edits
 * into model fields, and buttons change the model first and then rewrite the field, which fires
 * the watcher again. Delivered quantities are checked by checkAvailiblity against the article's
 * load quantity in the local article database. The outcome of that check is published through the
 * static Delivered_Status_Update_detail.isError.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevo.jival.driver.Db_helper.Article_detail_handler;
import com.sydevo.jival.driver.Db_helper.Trip_Order_Detail_handler;
import com.sydevo.jival.driver.Delivered_Status_Update_detail;
import com.sydevo.jival.driver.OrderList;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.StartCreateTrip;
import com.sydevo.jival.driver.dataModel.ArticleModel;
import com.sydevo.jival.driver.dataModel.TripOrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every adapter method reads OrderList.CustomerArticlelist at call time, so row count, row content
 * and edits all follow that static list.
 */
public class actualDelColList extends BaseAdapter {
    Typeface typeface;
   /**
    * Static, so it is shared by every instance; the constructor points it at the same list object
    * as OrderList.CustomerArticlelist.
    */
   public static List<TripOrderModel> Article_list;
   /**
    * Points at Delivered_Status_Update_detail.CustomerArticlelist; checkAvailiblity reads its
    * delivered quantity at the same position as the row being checked, so the two lists must line
    * up index by index.
    */
   public static List<TripOrderModel> Old_List;

    /**
     * Static, so each new adapter replaces the handler seen by every instance.
     */
    static Trip_Order_Detail_handler trip_order_detail_handler;
    /**
     * Opens the article database that checkAvailiblity queries for load quantities.
     */
    Article_detail_handler article_detail_handler;
    /**
     * Assigned anew on each checkAvailiblity call from article_detail_handler.
     */
    SQLiteDatabase sqLiteDatabase;

    LayoutInflater inflater;
    Context mContext;
    /**
     * Takes both shared lists by reference. Changes made elsewhere to those same list objects show
     * up here, but getCount and getView always read OrderList.CustomerArticlelist afresh instead
     * of Article_list.
     */
    public actualDelColList(final Context context, List<TripOrderModel> orderlists) {
        mContext = context;
        Article_list = new ArrayList<>();
        Article_list = OrderList.CustomerArticlelist;
        Old_List =Delivered_Status_Update_detail.CustomerArticlelist;
        inflater = LayoutInflater.from(mContext);
        trip_order_detail_handler = new Trip_Order_Detail_handler(context);
        article_detail_handler = new Article_detail_handler(context);
        for (int i = 0; i < OrderList.CustomerArticlelist.size(); i++) {
        }
    }

    @Override
    public int getCount() {
        // Row count comes from the static list as it is now, so notifyDataSetChanged must be
        // called after that list changes size for the view to match it.
        return OrderList.CustomerArticlelist.size();
    }

    @Override
    public TripOrderModel getItem(int i) {
        // Returns the live model object held in the shared list, the same object the row's
        // watchers and buttons modify.
        return OrderList.CustomerArticlelist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the position and not the article if the
        // list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // First use of this row view: inflate it, look up the child views once and keep them in
        // the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_actual_del_collected, null);
            holder.error_msg = (TextView) view.findViewById(R.id.error_msg);
            holder.error_msg_no_value = (TextView) view.findViewById(R.id.error_msg_no_value);
            // Both error labels start hidden; only the delivered-quantity watcher and its dialog
            // turn error_msg on.
            holder.error_msg.setVisibility(View.GONE);
            holder.error_msg_no_value.setVisibility(View.GONE);
            holder.et_col_good_qty = (EditText) view.findViewById(R.id.et_col_good_qty);
            holder.et_col_lost_qty = (EditText) view.findViewById(R.id.et_col_lost_qty);
            holder.et_col_defective_qty = (EditText) view.findViewById(R.id.et_col_defective_qty);
            holder.et_col_qty = (EditText) view.findViewById(R.id.et_col_qty);
            holder.et_del_qty = (EditText) view.findViewById(R.id.et_del_qty);
            holder.tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);


            holder.btn_qty_del_add = (TextView) view.findViewById(R.id.btn_qty_del_add);
            holder.btn_qty_del_minus = (TextView) view.findViewById(R.id.btn_qty_del_minus);

            holder.btn_qty_col_add = (TextView) view.findViewById(R.id.btn_qty_col_add);
            holder.btn_qty_col_minus = (TextView) view.findViewById(R.id.btn_qty_col_minus);

            holder.btn_qty_col_good_add = (TextView) view.findViewById(R.id.btn_qty_col_good_add);
            holder.btn_qty_col_defective_add = (TextView) view.findViewById(R.id.btn_qty_col_defective_add);
            holder.btn_qty_col_lost_add = (TextView) view.findViewById(R.id.btn_qty_col_lost_add);

            holder.btn_qty_col_lost_minus = (TextView) view.findViewById(R.id.btn_qty_col_lost_minus);
            holder.btn_qty_col_defective_minus = (TextView) view.findViewById(R.id.btn_qty_col_defective_minus);
            holder.btn_qty_col_good_minus = (TextView) view.findViewById(R.id.btn_qty_col_good_minus);

            holder.ll_damage_lost = (LinearLayout) view.findViewById(R.id.ll_damage_lost);
            // The damage/lost and collected sections start hidden, and nothing in this adapter
            // sets them visible.
            holder.ll_damage_lost.setVisibility(View.GONE);
            holder.ll_collected = (LinearLayout) view.findViewById(R.id.ll_collected);
            holder.ll_collected.setVisibility(View.GONE);

            view.setTag(holder);
        } else {
            // Recycled row: the child views and the watcher references of its last bind come from
            // the tag.
            holder = (ViewHolder) view.getTag();
        }
        // The watchers of an earlier bind of this row view are dropped, so they neither fire on
        // the setText calls below nor write into the row of their old position.
        holder.et_del_qty.removeTextChangedListener(holder.del_watcher);
        holder.et_col_qty.removeTextChangedListener(holder.col_watcher);
        holder.et_col_good_qty.removeTextChangedListener(holder.good_watcher);
        holder.et_col_defective_qty.removeTextChangedListener(holder.defective_watcher);
        holder.et_col_lost_qty.removeTextChangedListener(holder.lost_watcher);
        // Skipped when the list is empty, in which case the row keeps whatever text it had before.
        if (OrderList.CustomerArticlelist.size() != 0) {
            holder.tv_product_name.setText(OrderList.CustomerArticlelist.get(position).TD_Article_Name);
            // A zero is shown as an empty field with hint "0" rather than the text "0"; the same
            // pattern is applied below to the good, lost and defective fields.
            holder.et_del_qty.setText(""+OrderList.CustomerArticlelist.get(position).TD_Actual_Delivered_Qty);
            if (holder.et_del_qty.getText().toString().equals("0")) {
                holder.et_del_qty.setText("");
                holder.et_del_qty.setHint("0");
            }

            // The collected field shows good plus defective, for example good 4 and defective 2
            // shows 6; lost is not part of it.
            holder.et_col_qty.setText(""+(OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty + OrderList.CustomerArticlelist.get(position).TD_Defective_Returned));


            holder.et_col_good_qty.setText(""+OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty);
            if (holder.et_col_good_qty.getText().toString().equals("0")) {
                holder.et_col_good_qty.setText("");
                holder.et_col_good_qty.setHint("0");
            }
            holder.et_col_lost_qty.setText(""+OrderList.CustomerArticlelist.get(position).Lost);
            if (holder.et_col_lost_qty.getText().toString().equals("0")) {
                holder.et_col_lost_qty.setText("");
                holder.et_col_lost_qty.setHint("0");
            }
            holder.et_col_defective_qty.setText(""+OrderList.CustomerArticlelist.get(position).TD_Defective_Returned);
            if (holder.et_col_defective_qty.getText().toString().equals("0")) {
                holder.et_col_defective_qty.setText("");
                holder.et_col_defective_qty.setHint("0");
            }
        }
        // Kept in the holder so the next bind of this view can remove it. It runs on every change
        // of the text, including the setText calls made by its own branches and by the plus and
        // minus buttons.
        holder.et_del_qty.addTextChangedListener(holder.del_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // An empty field means nothing delivered; the else branch sets the quantity to 0
                // and clears any error.
                if (s.toString().length() > 0) {
                    // A lone "0" clears the field. That setText re-enters this watcher with empty
                    // text, which takes the else branch, sets the quantity to 0 again and hides
                    // error_msg.
                    if (s.toString().equals("0")) {
                        // Reset so that a later nonzero entry on an article with nothing planned
                        // asks again.
                        holder.warningShown = 0;
                        holder.et_del_qty.setText("");
                        OrderList.CustomerArticlelist.get(position).TD_Actual_Delivered_Qty = 0;
                        holder.et_del_qty.setHint("0");

                    } else if (OrderList.CustomerArticlelist.get(position).TD_Planned_Delivery_Qty == 0 && Integer.parseInt(holder.et_del_qty.getText().toString()) > 0 && holder.warningShown == 0) {
                        // Nothing was planned for delivery: ask before accepting a delivered quantity
                        holder.warningShown = 1;
                        // While warningShown is 1, later edits of this field skip the dialog and
                        // go to the plain branch below. Only a lone "0" or Cancel set it back to
                        // 0; clearing the field does not.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("Warning");
                        builder.setMessage(R.string.planned_delivery_zero);
                        // Ok accepts the entry: it parses the text, stores it as the delivered
                        // quantity and runs the same stock check as the plain branch.
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Delivered_Status_Update_detail.isError = null;
                                OrderList.CustomerArticlelist.get(position).TD_Actual_Delivered_Qty = Integer.parseInt(s.toString());
                                // checkAvailiblity returns true when the quantity exceeds the
                                // remaining stock, so true shows error_msg.
                                if (checkAvailiblity(OrderList.CustomerArticlelist.get(position).TD_Article_ID, position)) {
                                    holder.error_msg.setVisibility(View.VISIBLE);
                                    holder.error_msg_no_value.setVisibility(View.GONE);
                                } else {
                                    holder.error_msg_no_value.setVisibility(View.GONE);
                                    holder.error_msg.setVisibility(View.GONE);
                                }
                            }
                        });
                        // Cancel discards the entry. The model goes back to 0, clearing the text
                        // re-enters the watcher's empty branch, and warningShown is reset last so
                        // the next entry warns again.
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                OrderList.CustomerArticlelist.get(position).TD_Actual_Delivered_Qty = 0;
                                holder.et_del_qty.setHint("0");
                                holder.et_del_qty.setText("");
                                holder.warningShown = 0;
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();

                    } else {
                        // Planned articles, and unplanned ones already confirmed, update the model
                        // on each keystroke and re-check stock right away. For example, typing 1
                        // and then 2 checks 1 and then 12.
                        Delivered_Status_Update_detail.isError = null;
                        OrderList.CustomerArticlelist.get(position).TD_Actual_Delivered_Qty = Integer.parseInt(s.toString());
                        if (checkAvailiblity(OrderList.CustomerArticlelist.get(position).TD_Article_ID, position)) {
                            holder.error_msg.setVisibility(View.VISIBLE);
                            holder.error_msg_no_value.setVisibility(View.GONE);
                        } else {
                            holder.error_msg_no_value.setVisibility(View.GONE);
                            holder.error_msg.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Empty text: delivered becomes 0 and the error label and isError are cleared
                    // without a stock check.
                    holder.error_msg.setVisibility(View.GONE);
                    Delivered_Status_Update_detail.isError = null;
                    OrderList.CustomerArticlelist.get(position).TD_Actual_Delivered_Qty = 0;
                    holder.et_del_qty.setHint("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Stops at 0. The setText fires del_watcher, which stores the same value again and re-runs
        // the stock check, or clears the field when the new value is 0.
        holder.btn_qty_del_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OrderList.CustomerArticlelist.get(position).TD_Actual_Delivered_Qty > 0) {
                    OrderList.CustomerArticlelist.get(position).TD_Actual_Delivered_Qty -= 1;
                    holder.et_del_qty.setText(""+OrderList.CustomerArticlelist.get(position).TD_Actual_Delivered_Qty);
                }
            }
        });
        // Capped at 999. On an article with no planned delivery, going from 0 to 1 here opens the
        // warning dialog through del_watcher, and Cancel there sets the model back to 0.
        holder.btn_qty_del_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OrderList.CustomerArticlelist.get(position).TD_Actual_Delivered_Qty < 999) {
                    OrderList.CustomerArticlelist.get(position).TD_Actual_Delivered_Qty += 1;
                    holder.et_del_qty.setText(""+OrderList.CustomerArticlelist.get(position).TD_Actual_Delivered_Qty);
                }
            }
        });
        // Edits here set TD_Actual_Return_Qty, the same field that et_col_good_qty writes, so
        // whichever of the two fields was edited last decides the good return.
        holder.et_col_qty.addTextChangedListener(holder.col_watcher = new TextWatcher() {
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    // The collected value counts the defective items too, so the good return is
                    // what is left after them. et_col_good_qty writes that same field.
                    OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty = Integer.parseInt(s.toString()) - OrderList.CustomerArticlelist.get(position).TD_Defective_Returned;
                    // A lone "0" sets the good return to 0 outright and ignores defective. For
                    // example, with defective 2 the line above first stores -2, and this branch
                    // then stores 0. Clearing the text re-enters this watcher through the empty
                    // branch.
                    if (s.toString().equals("0")) {
                        holder.et_col_qty.setText("");
                        OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty = 0;
                        holder.et_col_qty.setHint("0");

                    }
                } else {
                    // An empty collected field means no good return; TD_Defective_Returned is left
                    // as it is.
                    OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty = 0;
                    holder.et_col_qty.setHint("0");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Writes TD_Actual_Return_Qty directly; the collected field's text is not refreshed from
        // here and shows the new sum only after the row is bound again.
        holder.et_col_good_qty.addTextChangedListener(holder.good_watcher = new TextWatcher() {
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty = Integer.parseInt(s.toString());
                    // Same zero pattern as the other fields: a lone "0" becomes an empty field
                    // with hint "0", and the quantity is 0.
                    if (s.toString().equals("0")) {
                        holder.et_col_good_qty.setText("");
                        OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty = 0;
                        holder.et_col_good_qty.setHint("0");
                    }
                } else {
                    OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty = 0;

                    holder.et_col_good_qty.setHint("0");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Changes TD_Defective_Returned without touching TD_Actual_Return_Qty, so a collected
        // total entered earlier is not split again. The collected field shows the new sum only
        // after a rebind.
        holder.et_col_defective_qty.addTextChangedListener(holder.defective_watcher = new TextWatcher() {
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    OrderList.CustomerArticlelist.get(position).TD_Defective_Returned = Integer.parseInt(s.toString());
                    if (s.toString().equals("0")) {
                        holder.et_col_defective_qty.setText("");
                        OrderList.CustomerArticlelist.get(position).TD_Defective_Returned = 0;
                        holder.et_col_defective_qty.setHint("0");
                    }
                } else {
                    OrderList.CustomerArticlelist.get(position).TD_Defective_Returned = 0;
                    holder.et_col_defective_qty.setHint("0");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Lost is stored on its own field and takes no part in the collected total or the stock
        // check.
        holder.et_col_lost_qty.addTextChangedListener(holder.lost_watcher = new TextWatcher() {
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    OrderList.CustomerArticlelist.get(position).Lost = Integer.parseInt(s.toString());
                    if (s.toString().equals("0")) {
                        holder.et_col_lost_qty.setText("");
                        OrderList.CustomerArticlelist.get(position).Lost = 0;
                        holder.et_col_lost_qty.setHint("0");
                    }
                } else {
                    OrderList.CustomerArticlelist.get(position).Lost = 0;
                    holder.et_col_lost_qty.setHint("0");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Steps the good part of the collected total and rewrites the collected field as good plus
        // defective; that text then runs col_watcher, which derives the same good value back. For
        // example, with good 3 and defective 2, minus stores 2 and shows 4, and the watcher
        // computes 4 - 2 = 2.
        holder.btn_qty_col_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floor is on the good part, so this button cannot take the shown total below
                // the defective count.
                if (OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty > 0) {
                    OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty -= 1;
                    holder.et_col_qty.setText(""+(OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty + OrderList.CustomerArticlelist.get(position).TD_Defective_Returned));
                }
            }
        });

        // Stops at 0; the setText runs good_watcher, which stores the same value, or for 0 clears
        // the field.
        holder.btn_qty_col_good_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty > 0) {
                    OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty -= 1;
                    holder.et_col_good_qty.setText(""+OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty);
                }
            }
        });

        // Stops at 0; defective_watcher then stores the value shown, and the collected total is
        // not redrawn.
        holder.btn_qty_col_defective_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OrderList.CustomerArticlelist.get(position).TD_Defective_Returned > 0) {
                    OrderList.CustomerArticlelist.get(position).TD_Defective_Returned -= 1;
                    holder.et_col_defective_qty.setText(""+OrderList.CustomerArticlelist.get(position).TD_Defective_Returned);
                }
            }
        });

        // Stops at 0; lost_watcher then stores the value shown.
        holder.btn_qty_col_lost_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OrderList.CustomerArticlelist.get(position).Lost > 0) {
                    OrderList.CustomerArticlelist.get(position).Lost -= 1;
                    holder.et_col_lost_qty.setText(""+OrderList.CustomerArticlelist.get(position).Lost);
                }
            }
        });


        // The 999 cap applies to the good part only, so the shown total can go past 999. For
        // example, good 999 and defective 5 shows 1004.
        holder.btn_qty_col_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty < 999) {
                    OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty += 1;
                    holder.et_col_qty.setText(""+(OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty + OrderList.CustomerArticlelist.get(position).TD_Defective_Returned));
                }
            }
        });

        // Capped at 999 and echoed through good_watcher, which stores the same value back.
        holder.btn_qty_col_good_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty < 999) {
                    OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty += 1;
                    holder.et_col_good_qty.setText(""+OrderList.CustomerArticlelist.get(position).TD_Actual_Return_Qty);

                }
            }
        });

        // Capped at 999; the collected total text is not updated by this button.
        holder.btn_qty_col_defective_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OrderList.CustomerArticlelist.get(position).TD_Defective_Returned < 999) {
                    OrderList.CustomerArticlelist.get(position).TD_Defective_Returned += 1;
                    holder.et_col_defective_qty.setText(""+OrderList.CustomerArticlelist.get(position).TD_Defective_Returned);
                }
            }
        });


        // Capped at 999 and echoed through lost_watcher.
        holder.btn_qty_col_lost_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OrderList.CustomerArticlelist.get(position).Lost < 999) {
                    OrderList.CustomerArticlelist.get(position).Lost += 1;
                    holder.et_col_lost_qty.setText(""+OrderList.CustomerArticlelist.get(position).Lost);
                }
            }
        });

        return view;
    }

    /**
     * One holder per row view, kept in its tag. Besides the child views, it carries warningShown
     * and the five current watchers, so they survive recycling and the watchers can be removed on
     * the next bind.
     */
    public class ViewHolder {
        EditText et_col_lost_qty,et_col_defective_qty,et_col_good_qty;
        EditText et_del_qty;
        EditText et_col_qty;
        TextView btn_qty_col_add;
        TextView btn_qty_col_minus;
        TextView btn_qty_col_defective_minus;
        TextView btn_qty_col_good_minus;
        TextView btn_qty_col_lost_minus;
        TextView btn_qty_col_lost_add;
        TextView btn_qty_col_defective_add;
        TextView btn_qty_col_good_add;
        TextView tv_product_name;
        TextView btn_qty_del_minus;
        TextView btn_qty_del_add;
        TextView add_damage_lost;
        LinearLayout ll_collected;
        LinearLayout ll_edit_qty;
        LinearLayout ll_damage_lost;
        TextView error_msg_no_value;

        TextView error_msg;
        /**
         * 0 means the planned-zero warning has not been raised for the current entry, and 1 means
         * it has been raised or accepted. The flag belongs to the view, not to the article, so a
         * recycled row keeps the value from the row it showed before.
         */
        int warningShown = 0;
        TextWatcher del_watcher, col_watcher, good_watcher, defective_watcher, lost_watcher;
    }

    /**
     * Returns true and sets isError to "Insufficent Quantity" when the row's delivered quantity
     * exceeds what remains of article Id. Otherwise it returns false with isError cleared. Callers
     * use true to show error_msg.
     */
    public boolean checkAvailiblity(int Id, int pos) {
        Boolean result = false;
        // Cleared first so that a passing check leaves no error from an earlier call.
        Delivered_Status_Update_detail.isError = null;
        // Fetches the article handler's writable database, which is used here only to read.
        sqLiteDatabase = article_detail_handler.getWritableDatabase();
        ArticleModel articleModel;
        Cursor cursor = article_detail_handler.getArticleIdWise(sqLiteDatabase, Id);
        // Each matching article row is tested, and the first one that fails returns at once.
        if (cursor.moveToFirst()) {
            do {
                articleModel = new ArticleModel();
                articleModel.Article_Id = cursor.getInt(cursor.getColumnIndex("Article_ID"));
                articleModel.Article_Name = cursor.getString(cursor.getColumnIndex("ARTICLE_NAME"));
                articleModel.LoadQty = cursor.getInt(cursor.getColumnIndex("ARTICLE_LOAD_QTY"));
                // countedQty is the sum of OrderList.GetProductwiseCount and
                // StartCreateTrip.getnewandExistarticlecountarticlewise for the same article id.
                // It is recomputed for every cursor row.
                int countedQty = OrderList.GetProductwiseCount(Id) + StartCreateTrip.getnewandExistarticlecountarticlewise(Id);
                // Available stock for this row is LoadQty - countedQty + the Old_List delivered
                // quantity at the same position. For example, LoadQty 10, countedQty 7 and an
                // earlier delivered 3 allow up to 6; entering 7 flags "Insufficent Quantity" and
                // returns true.
                if (OrderList.CustomerArticlelist.get(pos).TD_Actual_Delivered_Qty > (articleModel.LoadQty - countedQty + Old_List.get(pos).TD_Actual_Delivered_Qty)) {
                    Delivered_Status_Update_detail.isError = "Insufficent Quantity";
                    return true;
                }
            } while (cursor.moveToNext());
        } else {
            // The article has no load record, so only a delivered quantity of 0 passes; for
            // example, 1 returns true.
            if (OrderList.CustomerArticlelist.get(pos).TD_Actual_Delivered_Qty != 0) {
                Delivered_Status_Update_detail.isError = "Insufficent Quantity";
                return true;
            }
        }
        // Reached only when every tested row passes.
        article_detail_handler.close();
        return result;
    }
    /**
     * Shows a warning with the Planned_Deliveries_zero_message text; both buttons only dismiss the
     * dialog and change no state.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Warning");

        builder.setMessage(R.string.Planned_Deliveries_zero_message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {


            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }


}

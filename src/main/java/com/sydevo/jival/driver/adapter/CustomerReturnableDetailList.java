/*
 * Shows the returnable articles of the shared static list CustomerForTripDetail.returnDatalist,
 * one row per item, with the article name, its pending quantity and an editable return quantity.
 * The minus and plus buttons and the text field all write straight into the item's returnQty, so
 * the list itself holds what the user entered. Each bind removes the row's old watcher, fills the
 * texts, sets the button listeners and then attaches a new watcher. Because the watcher is
 * attached last, setting the text during a bind does not write back into the list.
 */
package com.sydevo.jival.driver.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.sydevo.jival.driver.CustomerForTripDetail;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.dataModel.CustomerReturnDataModel;

public class CustomerReturnableDetailList extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;

    Typeface typeface;

    public CustomerReturnableDetailList(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The size is read from the static list on every call, and the adapter keeps no copy of
        // it.
        return CustomerForTripDetail.returnDatalist.size();
    }

    @Override
    public CustomerReturnDataModel getItem(int i) {
        return CustomerForTripDetail.returnDatalist.get(i);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // This is final so that the click listeners and the watcher created below can reach the
        // row's views.
        final ViewHolder finalHolder;
        if (view == null) {
            finalHolder = new ViewHolder();
            view = inflater.inflate(R.layout.customer_returnable_detail, null);

            finalHolder.tv_returnable_article_name = view.findViewById(R.id.tv_returnable_article_name);
            finalHolder.tv_returnable_pending_quantity = view.findViewById(R.id.tv_returnable_pending_quantity);
            finalHolder.ws_btn_qty_minus = view.findViewById(R.id.ws_btn_qty_minus);
            finalHolder.ws_btn_qty_add = view.findViewById(R.id.ws_btn_qty_add);
            finalHolder.ws_et_qty = view.findViewById(R.id.ws_et_qty);

            // The holder is stored on the view, so a recycled row skips the findViewById lookups.
            view.setTag(finalHolder);
        } else {
            finalHolder = (ViewHolder) view.getTag();
        }


        // The watcher of an earlier bind of this row view is dropped, so it neither fires on the
        // setText below nor writes into the item of its old position.
        finalHolder.ws_et_qty.removeTextChangedListener(finalHolder.quantity_watcher);
        if (CustomerForTripDetail.returnDatalist.size() != 0) {
            finalHolder.tv_returnable_article_name.setText(CustomerForTripDetail.returnDatalist.get(position).AM_Article_Name);
            finalHolder.tv_returnable_pending_quantity.setText(String.valueOf(CustomerForTripDetail.returnDatalist.get(position).CA_OPENING_QTY));
            // Every bind shows the item's returnQty, so a row scrolled out and back in keeps what
            // was entered. A returnQty of 0 shows as a blank field with the hint "0".
            finalHolder.ws_et_qty.setText(CustomerForTripDetail.returnDatalist.get(position).returnQty == 0 ? "" : String.valueOf(CustomerForTripDetail.returnDatalist.get(position).returnQty));
            finalHolder.ws_et_qty.setHint("0");
        }


        // The listeners are replaced on every bind, so they always act on the position of the
        // latest bind.
        finalHolder.ws_btn_qty_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus stops at 0. The setText call fires the attached watcher, which parses the
                // same value and stores it again, so a returnQty of 3 becomes 2 in both the list
                // and the field.
                if (CustomerForTripDetail.returnDatalist.get(position).returnQty > 0) {
                    CustomerForTripDetail.returnDatalist.get(position).returnQty = CustomerForTripDetail.returnDatalist.get(position).returnQty - 1;
                    finalHolder.ws_et_qty.setText(String.valueOf(CustomerForTripDetail.returnDatalist.get(position).returnQty));
                }
            }
        });
        finalHolder.ws_btn_qty_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus stops at 999, so a tap at 999 changes nothing.
                if (CustomerForTripDetail.returnDatalist.get(position).returnQty < 999) {
                    CustomerForTripDetail.returnDatalist.get(position).returnQty = CustomerForTripDetail.returnDatalist.get(position).returnQty + 1;
                    finalHolder.ws_et_qty.setText(String.valueOf(CustomerForTripDetail.returnDatalist.get(position).returnQty));
                }
            }
        });


        // The watcher is kept in the holder so that the next bind of this row view can remove it.
        finalHolder.ws_et_qty.addTextChangedListener(finalHolder.quantity_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                if (s.toString().length() > 0) {
                    // Quantities outside 0..999, or too long to be read as a number, are reset to 0
                    if (s.toString().length() > 9 || Integer.parseInt(s.toString()) > 999 || Integer.parseInt(s.toString()) < 0) {
                        CustomerForTripDetail.returnDatalist.get(position).returnQty = 0;
                        // The watcher is still attached, so this setText runs onTextChanged again
                        // with "0", which stores 0. For example, typing "1000" ends with a field
                        // showing 0 and a returnQty of 0.
                        finalHolder.ws_et_qty.setText("0");
                    } else {
                        CustomerForTripDetail.returnDatalist.get(position).returnQty = Integer.parseInt(s.toString());
                    }
                } else {
                    // Clearing the field counts as a quantity of 0.
                    CustomerForTripDetail.returnDatalist.get(position).returnQty = 0;
                    finalHolder.ws_et_qty.setHint("0");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        return view;
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position.
        return i;
    }

    public class ViewHolder {
        TextView tv_returnable_article_name, tv_returnable_pending_quantity,ws_btn_qty_minus,ws_btn_qty_add;
        EditText ws_et_qty;
        TextWatcher quantity_watcher;
    }
}

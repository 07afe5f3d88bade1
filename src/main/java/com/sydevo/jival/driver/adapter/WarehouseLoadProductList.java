/*
 * Binds a list of WarehouseProductLoadModel rows to views, one checkable product per row, and
 * writes the user's choices straight back into those models. getView reuses a ViewHolder kept in
 * the row's tag. It detaches the previous text watcher and check listener, fills the views from
 * the model, then attaches new listeners tied to the current position. Checking a row shows a
 * barcode scan button if Is_barcode_applicable is set, or a quantity editor otherwise. The
 * editor's plus, minus and typed input keep Qty between 0 and 999, and the scan button opens the
 * WarehouseLoadScan screen.
 */
package com.sydevo.jival.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.WarehouseLoadScan;
import com.sydevo.jival.driver.dataModel.WarehouseProductLoadModel;

import java.util.ArrayList;

public class WarehouseLoadProductList extends BaseAdapter {
	LayoutInflater inflater;
	private ArrayList<WarehouseProductLoadModel> Article_list;
	Context mContext;
	Typeface typeface;
    public class ViewHolder {
    	EditText et_qty;
    	CheckBox tv_product_name;
    	TextView btn_qty_add,btn_qty_minus,btn_scan_barcode;
    	LinearLayout ll_edit_qty;
    	TextWatcher qtyWatcher;
    }
	public WarehouseLoadProductList(Context context,ArrayList<WarehouseProductLoadModel>list) {
        this.mContext = context;
        this.Article_list = new ArrayList<WarehouseProductLoadModel>();
        // The adapter keeps the caller's list object itself, so the Qty and Is_selected changes
        // made here are visible to whoever passed the list in.
        this.Article_list = list;
		inflater = LayoutInflater.from(this.mContext);
	}

    public int getCount() {
        return Article_list.size();
    }
 
    public WarehouseProductLoadModel getItem(int position) {
        return Article_list.get(position);
    }
 
    public long getItemId(int position) {
        // The id is the position itself, not anything taken from the model.
        return position;
    }
	public View getView(final int position, View convertView, ViewGroup parent) {
 
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_warehouse_product_load, null);
            holder.tv_product_name = (CheckBox) convertView.findViewById(R.id.tv_product_name);
            holder.et_qty = (EditText) convertView.findViewById(R.id.et_qty);
            holder.btn_qty_add = (TextView) convertView.findViewById(R.id.btn_qty_add);
            holder.btn_qty_minus = (TextView) convertView.findViewById(R.id.btn_qty_minus);
            holder.btn_scan_barcode = (TextView) convertView.findViewById(R.id.btn_scan_barcode);
            holder.ll_edit_qty = (LinearLayout) convertView.findViewById(R.id.ll_edit_qty);
            // Hidden when the row is created; the binding below then sets its real visibility from
            // each row's model.
            holder.btn_scan_barcode.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // a recycled row still carries the watcher and check listener bound to its previous position
        if (holder.qtyWatcher != null)
        	holder.et_qty.removeTextChangedListener(holder.qtyWatcher);
        // Clearing the listener before setChecked keeps the binding from firing the old position's
        // listener, which on an uncheck would zero that row's Qty.
        holder.tv_product_name.setOnCheckedChangeListener(null);
        
        if (Article_list.size() != 0) {
            holder.tv_product_name.setText(Article_list.get(position).Product_name);
            holder.et_qty.setText(Article_list.get(position).Qty+"");
            // A quantity of 0 is shown as an empty field rather than the text 0.
            if (holder.et_qty.getText().toString().equals("0"))
            	holder.et_qty.setText("");       
            // The check and the controls it shows come from the row's model, as the listener sets them.
            holder.tv_product_name.setChecked(Article_list.get(position).Is_selected);
            holder.btn_scan_barcode.setVisibility(Article_list.get(position).Is_selected && Article_list.get(position).Is_barcode_applicable ? View.VISIBLE : View.GONE);
            holder.ll_edit_qty.setVisibility(Article_list.get(position).Is_selected && !Article_list.get(position).Is_barcode_applicable ? View.VISIBLE : View.GONE);
        }
        // Attached only after setChecked above, so it reacts to user taps and not to the binding.
        holder.tv_product_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Example: checking a barcode product shows the scan button and hides the quantity
				// editor. Unchecking any product hides both, sets Qty to 0 and empties the field
				// with hint 0.
				if (holder.tv_product_name.isChecked()){
					if (Article_list.get(position).Is_barcode_applicable){
						holder.btn_scan_barcode.setVisibility(View.VISIBLE);
						holder.ll_edit_qty.setVisibility(View.GONE);
					}else{
						holder.btn_scan_barcode.setVisibility(View.GONE);
						holder.ll_edit_qty.setVisibility(View.VISIBLE);
					}
	        		Article_list.get(position).Is_selected = true;

				}else{
					holder.btn_scan_barcode.setVisibility(View.GONE);
					holder.ll_edit_qty.setVisibility(View.GONE);
	        		Article_list.get(position).Is_selected = false;
	        		Article_list.get(position).Qty = 0;
	        		holder.et_qty.setText("");
	        		holder.et_qty.setHint(0+"");
				}				
			}
		});
        // Typed text is parsed into Qty, and empty text means 0. Example: typing 1000 first sets
        // Qty to 1000, then the range check resets Qty to 0 and the field to 0, which re-enters
        // this watcher and parses 0.
        holder.qtyWatcher = new TextWatcher() {

        	   public void onTextChanged(CharSequence s, int start, int before, int count) {
        	    if (s.toString().length() > 0) {
        	    		Article_list.get(position).Qty = Integer.parseInt(s.toString());
        	    		if (Integer.parseInt(s.toString())>999 || Integer.parseInt(s.toString())<0){
        	    			Article_list.get(position).Qty = 0;
        	    			holder.et_qty.setText("0");
        	    		}
				}else
					Article_list.get(position).Qty = 0;
        	   }

        	   public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }
        	   public void afterTextChanged(Editable s) {  }
        	};
        // Added after the setText calls above, so filling the field during binding does not write
        // back into the model.
        holder.et_qty.addTextChangedListener(holder.qtyWatcher);
        holder.btn_qty_minus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	    		// Minus stops at 0, and the setText re-runs the watcher, which parses the same
	    		// value back into Qty; Qty 5 becomes 4 and the field shows 4.
	    		if (Article_list.get(position).Qty>0){
	    			Article_list.get(position).Qty = Article_list.get(position).Qty-1;
	    			holder.et_qty.setText(Article_list.get(position).Qty+"");
	    		}				
			}
		});
        holder.btn_qty_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	    		// Plus stops at 999, the same upper bound the watcher applies to typed values.
	    		if (Article_list.get(position).Qty<999){
	    			Article_list.get(position).Qty = Article_list.get(position).Qty+1;
	    			holder.et_qty.setText(Article_list.get(position).Qty+"");
	    		}				
			}
		});
        holder.btn_scan_barcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the scan screen with no extras, so it receives nothing about this row's
				// product.
				v.getContext().startActivity(new Intent(mContext, WarehouseLoadScan.class));
			}
		});
		return convertView;
	}
}

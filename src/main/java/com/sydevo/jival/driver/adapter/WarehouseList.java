/*
 * Shows warehouses as radio buttons with an address line, and stores the tapped warehouse in the
 * static WarehouseSelection.SelectedWarehouse. Binding checks a row when its Warehouse_id equals
 * the stored warehouse's id. A tap unchecks the button held in selected, checks its own button and
 * updates both selected and the static field. Matching by id means a stored warehouse is still
 * shown as checked after the list is rebuilt from new objects carrying the same id.
 */
package com.sydevo.jival.driver.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.WarehouseSelection;
import com.sydevo.jival.driver.dataModel.WarehouseModel;

import java.util.ArrayList;

public class WarehouseList extends BaseAdapter
{
    Context mContext;
    private ArrayList<WarehouseModel> warehouse_list;
    LayoutInflater inflater;
    Typeface typeface;
    /**
     * Button of the stored warehouse, last tapped or bound. It is unchecked before the next one
     * is checked, so taps leave one warehouse checked.
     */
    private RadioButton selected = null;

    public WarehouseList(Context mContext, ArrayList<WarehouseModel> Whmodel)
    {
        this.mContext = mContext;
        this.warehouse_list= new ArrayList<>();
        this.warehouse_list= Whmodel;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() { return warehouse_list.size(); }


    @Override
    public WarehouseModel getItem(int position) {
        return warehouse_list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup)
    {
        final ViewHolder holder;

        // A null view means nothing can be recycled, so the layout is inflated and the radio
        // button and address view are cached in the holder.
        if (view == null)
        {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_warehouse, null);
            holder.tv_warehouse_name = (RadioButton) view.findViewById(R.id.radio_warehouse_name);
            holder.warehouse_address =  (TextView) view.findViewById(R.id.warehouse_address);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        // The texts and check state are set only when the list has entries.
        if (warehouse_list.size() != 0)
        {
            holder.tv_warehouse_name.setText(warehouse_list.get(position).Warehouse_name);
            holder.warehouse_address.setText(warehouse_list.get(position).Warehouse_address);
            // A recycled view shows whether its current warehouse is the stored one.
            holder.tv_warehouse_name.setChecked(WarehouseSelection.SelectedWarehouse != null
                    && WarehouseSelection.SelectedWarehouse.Warehouse_id == warehouse_list.get(position).Warehouse_id);
            if (holder.tv_warehouse_name.isChecked()) selected = holder.tv_warehouse_name;
        }


        // Replaced on each bind so the captured position is the row shown now, not one the
        // recycled view showed before.
        holder.tv_warehouse_name.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Rows are inflated separately, so nothing else unchecks the earlier button.
                if (selected != null)  selected.setChecked(false);
                holder.tv_warehouse_name.setChecked(true);

                selected = holder.tv_warehouse_name;

                // The whole model is stored, but binding compares only Warehouse_id. A different
                // object with id 7 therefore shows as checked when the stored warehouse has id 7.
                WarehouseSelection.SelectedWarehouse = warehouse_list.get(position);

            }
        });
        return view;

    }

    public class ViewHolder {
        RadioButton tv_warehouse_name;
        TextView warehouse_address;
    }

}

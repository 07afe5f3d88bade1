/*
 * Shows vehicles as radio buttons labelled with their description, and stores the tapped vehicle
 * in the static VehicleSelection.SelectedVehicle. getView checks a row only when its model object
 * is that stored vehicle. The click listener unchecks the button held in selected, checks its own
 * button and updates both selected and the static field. Because the choice lives in a static
 * field, it outlasts this adapter.
 */
package com.sydevo.jival.driver.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.VehicleSelection;
import com.sydevo.jival.driver.dataModel.VehicleModel;

import java.util.ArrayList;

public class VehicleList extends BaseAdapter
{
    Context mContext;
    private ArrayList<VehicleModel> Vehicle_list;
    LayoutInflater inflater;
    Typeface typeface;

    /**
     * Button checked last, either by binding or by a tap. It is null until one is checked.
     */
    private RadioButton selected = null;

    public VehicleList(Context mContext, ArrayList<VehicleModel> DAmodel)
    {
        this.mContext = mContext;
        Vehicle_list = new ArrayList<>();
        Vehicle_list = DAmodel;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return Vehicle_list.size();
    }

    /**
     * Declared to return Object, so callers must cast the result to VehicleModel.
     */
    @Override
    public Object getItem(int i) {
        return Vehicle_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup)
    {
        final ViewHolder holder;

        // A null view means nothing can be recycled, so the row is inflated and its radio button
        // is cached in the holder.
        if (view == null)
        {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_vehicle_list, null);
            holder.tv_vehicle_name = (RadioButton) view.findViewById(R.id.tv_vehicle_name);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        if (Vehicle_list.size() != 0)
        {
            holder.tv_vehicle_name.setText(Vehicle_list.get(position).VM_Vehicle_Description);
        }
        // A recycled view shows the checked state of the vehicle it shows now, and the checked
        // button is the one the next tap unchecks.
        holder.tv_vehicle_name.setChecked(Vehicle_list.get(position) == VehicleSelection.SelectedVehicle);
        if (holder.tv_vehicle_name.isChecked()) selected = holder.tv_vehicle_name;

        // Set again on each bind so the captured position matches the row the recycled view now
        // shows.
        holder.tv_vehicle_name.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Each row is inflated on its own, so nothing else unchecks the earlier button.
                // Unchecking it here keeps a single vehicle checked.
                if (selected != null)  selected.setChecked(false);
                holder.tv_vehicle_name.setChecked(true);

                selected = holder.tv_vehicle_name;

                // Stores the model object itself. Because binding compares by reference, only this
                // same object shows as checked later.
                VehicleSelection.SelectedVehicle = Vehicle_list.get(position);
            }
        });
        return view;
    }

    public class ViewHolder {
        RadioButton tv_vehicle_name;
     }


}

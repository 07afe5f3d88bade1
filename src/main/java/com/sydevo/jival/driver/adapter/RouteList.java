/*
 * Shows routes as radio buttons labelled with the shop name and route description, and stores the
 * tapped route in the static RouteSelection.SelectedRoute. getView checks a row only when its
 * model object is that stored route. The click listener unchecks the button held in selected,
 * checks its own button and updates both selected and the static field. Because the choice lives
 * in a static field, it outlasts this adapter.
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
import com.sydevo.jival.driver.RouteSelection;
import com.sydevo.jival.driver.dataModel.RouteModel;

import java.util.ArrayList;

public class RouteList extends BaseAdapter
{
    Context mContext;
    private ArrayList<RouteModel> Route_list;
    LayoutInflater inflater;
    Typeface typeface;

    /**
     * Button checked last, either by binding or by a tap. It is null until one is checked.
     */
    private RadioButton selected = null;

    public RouteList(Context mContext, ArrayList<RouteModel> DAmodel)
    {
        this.mContext = mContext;
        Route_list = new ArrayList<>();
        Route_list = DAmodel;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return Route_list.size();
    }

    @Override
    public RouteModel getItem(int i) {
        return Route_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup)
    {
        final ViewHolder holder;

        if (view == null)
        {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_route_list, null);
            holder.tv_route_name = (RadioButton) view.findViewById(R.id.tv_route_name);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        if (Route_list.size() != 0)
        {
            // Shop "A" with route description "North" gives the label "A - North".
            holder.tv_route_name.setText(Route_list.get(position).ShopName + " - " + Route_list.get(position).RMRouteDescription );
        }
        // A recycled view shows the checked state of the route it shows now, and the checked
        // button is the one the next tap unchecks.
        holder.tv_route_name.setChecked(Route_list.get(position) == RouteSelection.SelectedRoute);
        if (holder.tv_route_name.isChecked()) selected = holder.tv_route_name;

        // Set again on each bind so the captured position matches the row the recycled view now
        // shows.
        holder.tv_route_name.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Each row is inflated on its own, so nothing else unchecks the earlier button.
                // Unchecking it here keeps a single route checked.
                if (selected != null)  selected.setChecked(false);
                holder.tv_route_name.setChecked(true);

                selected = holder.tv_route_name;

                // Stores the model object itself. Because binding compares by reference, only this
                // same object shows as checked later.
                RouteSelection.SelectedRoute = Route_list.get(position);
             }
        });
        return view;
    }

    public class ViewHolder {
        RadioButton tv_route_name;
     }

}

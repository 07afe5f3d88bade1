/*
 * Lists geolocation entries in a ListView, one inflated item_geo_customer row per GeolocationModel
 * in the list the caller passes in. getCount and getItem read that same list object, so changes
 * the caller makes to it show once the adapter is told to redraw. Rows are recycled through a
 * ViewHolder kept in each row view's tag.
 */
package com.sydevo.jival.driver.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.dataModel.GeolocationModel;

import java.util.ArrayList;
import java.util.List;

public class GeoGeoLocListAdapter extends BaseAdapter
{
    Typeface typeface;

    /* Layout Inflater */
    LayoutInflater inflater;
    /* Declare ViewHolder Class */
    public class ViewHolder
    {
        TextView tv_cust_name;
        TextView tv_cust_address;
    }
    Context mContext;

    private List<GeolocationModel> Geoloc_list;

    public GeoGeoLocListAdapter(Context context, List<GeolocationModel> Geoloc_list)
    {
        mContext = context;
        this.Geoloc_list = new ArrayList<>();
        this.Geoloc_list = Geoloc_list;
        inflater =  LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return Geoloc_list.size();
    }

    @Override
    public GeolocationModel getItem(int position)
    {
        return Geoloc_list.get(position);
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
            // The row is inflated without a parent, so the inflater does not apply the layout
            // params of the item's root from the XML.
            holdview = inflater.inflate(R.layout.item_geo_customer, null);
            holder.tv_cust_name = (TextView)holdview.findViewById(R.id.customer_name);
            holdview.setTag(holder);
        }
        else {
            holdview = convertView;
        }
        // Both branches leave a holder in the row's tag, so this cast works for fresh and recycled
        // rows alike.
        final ViewHolder holder = (ViewHolder) holdview.getTag();



        if(Geoloc_list.size() != 0)
        {
            // The name view shows the entry's Address text; the size check skips binding when the
            // list is empty.
            holder.tv_cust_name.setText(Geoloc_list.get(position).Address);
        }

        return holdview;
    }
}

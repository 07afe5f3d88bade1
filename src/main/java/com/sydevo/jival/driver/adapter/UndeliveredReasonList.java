/*
 * Lists reasons for an undelivered order as radio buttons and records the tapped reason's id in
 * the static Undelivered_status_reason.Selected_reason_id. Binding checks a row when its reason_id
 * equals that stored id. A tap unchecks the button held in selected, checks its own button and
 * updates both selected and the static id. Only the id is kept, so the choice survives rebuilding
 * the list from new model objects.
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
import com.sydevo.jival.driver.Undelivered_status_reason;
import com.sydevo.jival.driver.dataModel.UndeliveredReasonModel;

import java.util.ArrayList;

public class UndeliveredReasonList extends BaseAdapter
{
    Context mContext;
    private ArrayList<UndeliveredReasonModel> Reason_list;
    LayoutInflater inflater;
    Typeface typeface;

    /**
     * Button showing the chosen reason, kept so it can be unchecked when another reason is chosen.
     */
    private RadioButton selected = null;

    public UndeliveredReasonList(Context mContext, ArrayList<UndeliveredReasonModel> DAmodel)
    {
        this.mContext = mContext;
        Reason_list = new ArrayList<>();
        Reason_list = DAmodel;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return Reason_list.size();
    }

    @Override
    public UndeliveredReasonModel getItem(int i) {
        return Reason_list.get(i);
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
        // is looked up once and cached in the holder.
        if (view == null)
        {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_undelivered, null);
            holder.reason_name = (RadioButton) view.findViewById(R.id.tv_reason_undelivered);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        // The text and check state are set only when the list has entries.
        if (Reason_list.size() != 0)
        {
            holder.reason_name.setText(Reason_list.get(position).reason_name );
            // A reused button shows whether its current reason is the chosen one, and a checked
            // one becomes the button to uncheck on the next choice.
            holder.reason_name.setChecked(Reason_list.get(position).reason_id == Undelivered_status_reason.Selected_reason_id);
            if (holder.reason_name.isChecked()) selected = holder.reason_name;
        }

        // Replaced on each bind so the captured position is the row shown now, not the one the
        // recycled view showed before.
        holder.reason_name.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Rows are inflated separately, so nothing else unchecks the earlier button. Doing
                // it here keeps one reason checked.
                if (selected != null)  selected.setChecked(false);
                holder.reason_name.setChecked(true);

                selected = holder.reason_name;

                // Only the id is stored, which the binding check above compares against.
                Undelivered_status_reason.Selected_reason_id = Reason_list.get(position).reason_id;

            }
        });
        return view;
    }

    public class ViewHolder {
        RadioButton reason_name;
     }

}

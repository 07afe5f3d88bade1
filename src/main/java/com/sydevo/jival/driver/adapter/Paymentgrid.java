/*
 * Lists payment types as radio buttons and publishes the tapped one through static fields on
 * Payment. getView binds each row's label. Its click listener writes the chosen id and name, shows
 * the Payment.ll_ref area only for "CHEQUE", and unchecks the previously tapped button.
 * mSelectedPosition and mSelectedRB keep the choice between getView calls, so a recycled row is
 * checked or cleared by its position rather than by which view it is. A touch listener hides the
 * soft keyboard before the click is handled.
 */
package com.sydevo.jival.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sydevo.jival.driver.Payment;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.dataModel.PaymentModel;

import java.util.ArrayList;
import java.util.List;

public class Paymentgrid extends BaseAdapter
{
    Context mCtx;

    List<PaymentModel> payment_list;

    /**
     * Position of the tapped payment type. -1 means none yet, since list positions start at 0.
     */
    private int mSelectedPosition = -1;

    /**
     * Button tapped last, or bound last at the chosen position. It is unchecked when a different
     * position is tapped.
     */
    private RadioButton mSelectedRB;


    LayoutInflater layoutInflater;


    RadioGroup rgp;


    public Paymentgrid(Context mCtx, List<PaymentModel> payment_list)
    {
        this.mCtx= mCtx;

        this.payment_list= new ArrayList<PaymentModel>();
        this.payment_list= payment_list;

        rgp = new RadioGroup(mCtx);

        layoutInflater= (LayoutInflater)this.mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return payment_list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup)
    {
        final Holder holder;
        if (convertView==null)
        {
            convertView= layoutInflater.inflate(R.layout.payment_grid, null);

            holder= new Holder();
            holder.radioButton= (RadioButton)convertView.findViewById(R.id.radiobtn);
            convertView.setTag(holder);

        }
        else {
            holder = (Holder) convertView.getTag();
        }

        holder.radioButton.setText(payment_list.get(position).Payment_type);


        // The listener is replaced on every bind, so the captured position is always the row the
        // view shows now, not a row it showed before recycling.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Payment.Selected_Payment_mode = payment_list.get(position).Payment_id;
                Payment.Selected_Payment_mode_name = payment_list.get(position).Payment_type;

                // The match is exact and case-sensitive, so only a type text of exactly "CHEQUE"
                // shows the reference area.
                if(payment_list.get(position).Payment_type.equals("CHEQUE")) {
                    Payment.ll_ref.setVisibility(View.VISIBLE);
                }else {
                    Payment.ll_ref.setVisibility(View.GONE);
                }

                // Tapping row 2 after row 0 unchecks row 0's button. Tapping row 0 again leaves it
                // alone, because the tap itself keeps it checked.
                if (position != mSelectedPosition && mSelectedRB != null)
                {
                    mSelectedRB.setChecked(false);
                }

                mSelectedPosition = position;
                mSelectedRB = (RadioButton)view;
            }
        });

        holder.radioButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                hideKeyboard(v);
                // Returning false leaves the touch unconsumed, so the button still receives its
                // click.
                return false;
            }
        });


        // The checked state follows mSelectedPosition, not the view, because a recycled view may
        // have shown another position before.
        if( mSelectedPosition != position )
        {
            holder.radioButton.setChecked(false);
        }
        else
        {
            holder.radioButton.setChecked(true);
            // If the chosen row was rebound into a different view, mSelectedRB moves to that view,
            // so the next tap unchecks the button that is actually visible.
            if( mSelectedRB != null && holder.radioButton != mSelectedRB )
            {
                mSelectedRB = holder.radioButton;
            }
        }

        return convertView;
    }


    /**
     * Asks the input method manager to hide the keyboard for the window holding the view.
     * HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly.
     */
    protected void hideKeyboard(final View view) {
        InputMethodManager imm = (InputMethodManager) mCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


}

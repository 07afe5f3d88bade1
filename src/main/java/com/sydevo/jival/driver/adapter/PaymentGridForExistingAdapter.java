/*
 * Shows one radio button per payment mode and keeps at most one of them checked across the grid's
 * recycled rows. Each row is inflated on its own, so the buttons share no RadioGroup; the adapter
 * tracks the choice itself, with mSelectedPosition holding the chosen index and mSelectedRB the
 * button that shows it. A click writes the mode's id and name into static fields of
 * CustomerForTripDetail and shows that screen's reference layout only for CHEQUE. getView then
 * restores the checked state of each position it rebinds.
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

import com.sydevo.jival.driver.CustomerForTripDetail;
import com.sydevo.jival.driver.R;
import com.sydevo.jival.driver.dataModel.PaymentModel;

import java.util.ArrayList;
import java.util.List;

public class PaymentGridForExistingAdapter extends BaseAdapter {
    RadioGroup rgp;
    private RadioButton mSelectedRB;
    /**
     * -1 means no mode has been chosen yet, so every button binds unchecked.
     */
    private int mSelectedPosition = -1;

    Context mCtx;
    List<PaymentModel> payment_list;
    LayoutInflater layoutInflater;

    public PaymentGridForExistingAdapter( Context mCtx, List<PaymentModel> payment_list)
    {
        this.mCtx = mCtx;
        this.payment_list = new ArrayList<>();
        this.payment_list = payment_list;
        rgp = new RadioGroup(mCtx);
        layoutInflater = (LayoutInflater) this.mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return payment_list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        HolderForExist holder;
        if(convertView==null)
        {
            convertView = layoutInflater.inflate(R.layout.payment_grid, null);
            holder=new HolderForExist();

            holder.radioButton = (RadioButton)convertView.findViewById(R.id.radiobtn);
            convertView.setTag(holder);

        }
        else
        {
            holder=(HolderForExist)convertView.getTag();
        }
        holder.radioButton.setText(payment_list.get(position).Payment_type);

        holder.radioButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        CustomerForTripDetail.Selected_Payment_mode = payment_list.get(position).Payment_id;
                        CustomerForTripDetail.Selected_Payment_mode_name= payment_list.get(position).Payment_type;
                        // The comparison is exact and case-sensitive, so only a type spelled
                        // "CHEQUE" shows the reference layout.
                        if(payment_list.get(position).Payment_type.equals("CHEQUE"))
                        {
                            CustomerForTripDetail.ll_ref.setVisibility(View.VISIBLE);
                        }  else {

                            CustomerForTripDetail.ll_ref.setVisibility(View.GONE);
                        }



                        // Unchecks the button of the previous choice; a second click on the same
                        // position leaves its button checked.
                        if (position != mSelectedPosition && mSelectedRB != null) {
                            mSelectedRB.setChecked(false);

                        }
                        mSelectedPosition = position;

                        mSelectedRB = (RadioButton) v;


                    }
                }
        );


        holder.radioButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                // Returning false lets the touch go on to normal click handling after the keyboard
                // is hidden.
                return false;
            }
        });
        // The checked state is set from mSelectedPosition on every bind, because a recycled button
        // may still show the check of a different position.
        if (mSelectedPosition != position) {
            holder.radioButton.setChecked(false);
        } else {
            holder.radioButton.setChecked(true);
            // When the chosen position is bound to another button view, mSelectedRB moves to that
            // view, so the next click unchecks the button actually on screen. Example: position 2
            // is chosen, scrolled out and back, and bound to a new view; this line makes that view
            // the tracked one.
            if (mSelectedRB != null && holder.radioButton != mSelectedRB) {
                mSelectedRB = holder.radioButton;
            }
        }


        return convertView;

    }
    /**
     * HIDE_NOT_ALWAYS hides a keyboard that was shown implicitly but leaves one the user opened
     * explicitly.
     */
    protected void hideKeyboard(View view)
    {
        InputMethodManager in = (InputMethodManager) mCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

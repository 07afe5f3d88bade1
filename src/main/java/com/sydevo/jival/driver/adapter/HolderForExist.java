/*
 * Caches a row's radio button for PaymentGridForExistingAdapter, stored in the row view's tag.
 */
package com.sydevo.jival.driver.adapter;

import android.widget.RadioButton;

class HolderForExist {

    RadioButton radioButton;


}

/*
 * Keeps a row's radio button so a recycled row can reach it without another lookup.
 */
package com.sydevo.jival.driver.adapter;

import android.widget.RadioButton;

class Holder {

    RadioButton radioButton;


}

/*
 * Public fields pairing one TextView with one CheckBox, both null until assigned.
 */
package com.soltenix.cfdweather.function.person.entity;

import android.widget.CheckBox;
import android.widget.TextView;

public class ViewHolder {
	public TextView tv = null;
	public CheckBox cb = null;
}

/*
 * Binds String items through AbstractSpinerAdapter, adding only a constructor that passes the
 * context on.
 */
package com.soltenix.cfdweather.function.weather.breedingforecast.spinner;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

	public NormalSpinerAdapter(Context context) {
		super(context);
	}
}

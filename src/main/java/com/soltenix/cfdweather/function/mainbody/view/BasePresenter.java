/*
 * Declares one callback, onDestroyActivity, which a presenter receives when its activity is
 * destroyed.
 */
package com.soltenix.cfdweather.function.mainbody.view;

public interface BasePresenter {
	void onDestroyActivity();
}

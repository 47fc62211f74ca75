/*
 * Declares the three setup hooks a view implements: data loading, listener setup and presenter
 * creation.
 */
package com.soltenix.cfdweather.function.mainbody.view;

public interface BaseView{
	void initData();
	void initSetListener();
	void initPresenter();
}

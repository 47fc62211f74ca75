/*
 * Html.fromHtml calls handleTag only for tags it does not handle itself; the empty body drops such
 * tags while their inner text still reaches the output. The context is stored but not read.
 */
package com.soltenix.cfdweather.function.weather.warning.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml 的标签处理：预警标题只用到 Html 自带的 font 标签，其他标签原样忽略
 */
public class MxgsaTagHandler implements Html.TagHandler {
	private Context context;

	public MxgsaTagHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
	}
}

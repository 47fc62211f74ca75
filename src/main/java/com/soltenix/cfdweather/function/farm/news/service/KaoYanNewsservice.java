/*
 * Parses the aquaculture news list by handing the raw response to the home page's weather news
 * parser, so both lists share one response format.
 */
package com.soltenix.cfdweather.function.farm.news.service;

import com.soltenix.cfdweather.function.farm.news.entity.News;
import com.soltenix.cfdweather.function.home.service.ShouYe_Service;
import com.soltenix.cfdweather.function.mainbody.view.BaseService;

import java.util.List;

/**
 * 养殖新闻解析
 */
public class KaoYanNewsservice extends BaseService {

	/**
	 * 养殖新闻列表，解析与首页的气象新闻相同
	 */
	public static List<News> getCultureNews(String result) {
		return ShouYe_Service.getQixiangXinwenList_byresult(result);
	}
}

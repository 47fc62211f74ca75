/*
 * Plain data holder for one aquaculture news item. The list parser fills it, and the news list and
 * detail screens read it. Every field, including the write time, is a String.
 */
package com.soltenix.cfdweather.function.farm.news.entity;

/**
 * 养殖新闻
 */
public class News {
	private String newsId;
	private String title;
	private String newsContent;
	private String newsWriteTime;
	private String newsAutor;

	/**
	 * The getter is named in lowercase, and this is the name NewsActivity calls to pass the id and
	 * NewsDetailActivity calls to match it.
	 */
	public String getnewsId() {
		return newsId;
	}

	public void setnewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}

	public String getNewsWriteTime() {
		return newsWriteTime;
	}

	public void setNewsWriteTime(String newsWriteTime) {
		this.newsWriteTime = newsWriteTime;
	}

	public String getNewsAutor() {
		return newsAutor;
	}

	public void setNewsAutor(String newsAutor) {
		this.newsAutor = newsAutor;
	}
}

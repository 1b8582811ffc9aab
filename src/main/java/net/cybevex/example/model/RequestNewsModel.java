/*
 * Model wrapper that owns a NewsService and passes news list and article requests straight through
 * to it.
 */
package net.cybevex.example.model;

import android.content.Context;

import net.cybevex.example.entity.NewsSubListEntity;
import net.cybevex.example.service.NewsService;


public class RequestNewsModel extends Model{
	
	NewsService newsService;
	
	public RequestNewsModel(Context context) {
		this.context = context;
		this.newsService  = new NewsService(context);
	}

	/**
	 * Requests one page of the news list.
	 * 
	 * @param skip page number
	 * 
	 */
	public NewsSubListEntity RequestNewsList(int skip){
		NewsSubListEntity reutrnNews;
		// Unwraps the service's response to its inner list entity. A null response from the
		// service would throw here.
		reutrnNews = newsService.RequestNewsList(skip).getList();
		return reutrnNews;
	}
	
	public String RequestArticleInfo(String article_id){
		
		return newsService.RequestArticleInfo(article_id);
		
	}
	
}

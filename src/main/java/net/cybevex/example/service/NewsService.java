/*
 * Fetches a page of the news list, and a single article's web content, over the network. For a
 * list page it also syncs with the local NewsDao: articles already stored get their read flag
 * copied onto the fetched item, and unseen ones are inserted, so the returned list shows what the
 * user has read.
 */
package net.cybevex.example.service;

import android.content.Context;

import net.cybevex.example.api.ArticleAPI;
import net.cybevex.example.api.BaseAPI;
import net.cybevex.example.api.NewsAPI;
import net.cybevex.example.api.params.ArticleParams;
import net.cybevex.example.api.params.NewsParams;
import net.cybevex.example.dao.NewsDao;
import net.cybevex.example.entity.NewsEntity;
import net.cybevex.example.entity.NewsListEntity;

/**
 * @Description: (文章服务类)
 */
public class NewsService extends BaseService {
	
    public NewsService(Context context) {
        super(context);
    }

    /**
     * 根据页码获取新闻列表
     * @return 返回新闻列表实体类
     */
    public NewsListEntity RequestNewsList(int pageNum){
    	
        NewsListEntity newsList = new NewsListEntity();
        NewsParams param = new NewsParams();
        // The page number becomes the requested resource name, so page 3 becomes "3.json".
        param.setNews(pageNum+".json");
        BaseAPI API = new NewsAPI(context, param);
        try {
            if (API.doGet()) {

            	newsList = (NewsListEntity)API.getHandleResult();

            	// Database errors are caught here on their own, so a failed read-flag merge still
            	// returns the fetched list.
            	try {
            	NewsDao newsDao = (NewsDao) openSession().getDao(NewsEntity.class);
            	// 写入数据库
				for (NewsEntity news : newsList.getList().getArticles()) {
					// 从数据库获取该文章对应的信息
					NewsEntity newsEntity = newsDao.getNewsInfo(news.getAid());

					// 如果该文章信息getAid有值，则查出该信息的阅读标志
					if (newsEntity != null
							&& newsEntity.getAid().equals(news.getAid())) {
						// 将该阅读标志赋值到该列表中
						news.setIsRead(newsEntity.getIsRead());
					} else {
						// 直接写入列表
						newsDao.insertInTx(news);
					}
				}
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
				return newsList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when doGet fails or throws.
        return null;
        
    }

    /**
     * 根据文章ID获取新闻内容
     * @param id
     * @return 返回一篇文章的网页内容
     */
	public String RequestArticleInfo(String id) {
		ArticleParams param = new ArticleParams();
		param.setId(id);
		BaseAPI API = new ArticleAPI(context, param);
		try {
			if (API.doGet()) {
				return (String)API.getHandleResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null covers both an unsuccessful request and an exception.
		return null;
	}
	
}

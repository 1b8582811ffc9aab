/*
 * Base for services. It opens the local database lazily and caches the DaoSession per instance,
 * wraps request parameters as Apache name/value pairs, and keeps the logged-in user as the single
 * row of USER_ENTITY. The first openSession call on a new database creates the tables through
 * DaoSession.OpenHelper.
 */
package net.cybevex.example.service;

import android.content.Context;

import java.util.List;

import net.cybevex.example.dao.DaoSession;
import net.cybevex.example.dao.UserDao;
import net.cybevex.example.entity.UserEntity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 服务基类：本地数据库的会话、登录用户的保存，以及请求参数
 */
public class BaseService {

	protected Context context;
	private DaoSession session;

	public BaseService(Context context) {
		this.context = context;
	}

	/**
	 * Each BaseService instance opens its own session on first use; later calls return the cached
	 * one.
	 */
	public DaoSession openSession() {
		if (session == null) {
			session = new DaoSession(new DaoSession.OpenHelper(context).getWritableDatabase());
		}
		return session;
	}

	public NameValuePair getValue(String name, String value) {
		return new BasicNameValuePair(name, value);
	}

	/**
	 * 保存的登录用户，没有时返回 null
	 */
	public UserEntity getloggedUser() {
		List<UserEntity> users = ((UserDao) openSession().getDao(UserEntity.class)).loadAll();
		// Returns the first row, which is the saved user when updateLoggedUser alone writes this
		// table.
		return users.isEmpty() ? null : users.get(0);
	}

	public void updateLoggedUser(UserEntity user) {
		// Deleting first keeps one saved user and avoids inserting a username that already exists
		// as a primary key.
		delLoggedUser();
		((UserDao) openSession().getDao(UserEntity.class)).insert(user);
	}

	public void delLoggedUser() {
		((UserDao) openSession().getDao(UserEntity.class)).deleteAll();
	}
}

/*
 * Handles user account operations: registration, login, login checks, profile updates,
 * notifications, and third-party login or binding. Several request methods assemble name-value
 * form fields with getValue, and insertUser stores a returned user in the local UserDao.
 */
package net.cybevex.example.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.dao.UserDao;
import net.cybevex.example.entity.NotifyEntity;
import net.cybevex.example.entity.QQReturnEntity;
import net.cybevex.example.entity.UserEntity;

import org.apache.http.NameValuePair;

/**
 * @Description: (用户服务类)
 */
public class UserService extends BaseService {

	
	public UserService(Context context) {
		super(context);
	}

	/**
	 * 注册用户，参数为用户名和密码
	 * @param account 
	 * @param pwd
	 * @return UserEntity 返回用户实体类
	 */
	public UserEntity RequestRegister(String account, String pwd) {
		List<NameValuePair> value = new ArrayList<NameValuePair>();
		// Credentials go in as the username and password fields.
		value.add(getValue("username", account));
		value.add(getValue("password", pwd));
		UserEntity rst = new UserEntity();
		return rst;
	}

	/**
	 * 根据返回的用户信息保存用户数据库
	 * @param userEntity
	 */
	public void insertUser(UserEntity userEntity) {
		UserDao dao = (UserDao) openSession().getDao(UserEntity.class);
		// The previously logged-in user is removed before the insert, so the new user replaces
		// that record instead of sitting beside it.
		delLoggedUser();
		dao.insert(userEntity);
	}

	/**
	 * 检查用户名
	 * @param account 
	 * @return boolean 返回是否成功
	 */
	public boolean RequestCheckName(String account) {
		return true;
	}

	/**
	 * 用户登录，参数为用户名和密码
	 * @param account
	 * @param pwd
	 * @return UserEntity 返回用户实体类
	 */
	public UserEntity RequestLogin(String account, String pwd) {
		List<NameValuePair> value = new ArrayList<NameValuePair>();
		value.add(getValue("username", account));
		value.add(getValue("password", pwd));
		UserEntity result = new UserEntity();
		return result;
	}

	/**
	 * 检查是否登陆
	 * @return UserEntity 返回用户实体类
	 */
	public UserEntity RequestCheckLogin() {
		UserEntity rst = new UserEntity();
		return rst;
	}
	
	/**
	 * 根据头像地址更新头像
	 * @param url
	 * @return userEntity 返回用户实体类
	 */
	public UserEntity updateHead(String url) {
		UserEntity result = new UserEntity();
		return result;
	}

	/**
	 * 注销登录
	 */
	public void logout() {
	}

	
	public NotifyEntity RequestNotify() {
		NotifyEntity rst = null;
		return rst;
	}
	
	/**
	 * 第三方登录绑定or登录
	 * @return userEntity 返回用户实体类
	 */
	public UserEntity RequestSocialLogin(String platform,String access_token, 
			String open_id, String account, String expire_in, String pwd) {
		List<NameValuePair> value = new ArrayList<NameValuePair>();
		// Uses the same username and password field names as login, plus the third-party token,
		// platform, open_id and expire_in.
		value.add(getValue("username", account));
		value.add(getValue("access_token", access_token));
		value.add(getValue("platform", platform));
		value.add(getValue("open_id", open_id));
		value.add(getValue("expire_in", expire_in));
		value.add(getValue("password", pwd));
		UserEntity result = new UserEntity();
		return result;
		
	}
	
	/**
	 * 第三方第一次登录绑定
	 * @return userEntity 返回用户实体类
	 */
	public UserEntity RequestSocialBind(QQReturnEntity qEntity) {
		List<NameValuePair> value = new ArrayList<NameValuePair>();
		value.add(getValue("access_token", qEntity.getAccess_token()));
		value.add(getValue("platform", qEntity.getPlatform()));
		// open_id and expire_in are added only when the platform is exactly "qq", compared
		// case-sensitively; other platforms send just the token and platform name. A null platform
		// would throw NullPointerException here.
		if (qEntity.getPlatform().equals("qq")) {
			value.add(getValue("open_id", qEntity.getOpenid()));
			value.add(getValue("expire_in", qEntity.getExpires_in()));
		}
		return null;
		
	}

	

}

/*
 * Ties three DAOs to one open SQLite database. The constructor registers ChannelDao, NewsDao and
 * UserDao under their entity classes, so getDao with an entity class returns the matching DAO, and
 * all three share that database. OpenHelper opens the database file at version 1 and creates the
 * three tables the first time the file is opened.
 */
package net.cybevex.example.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

import net.cybevex.example.entity.ChannelEntity;
import net.cybevex.example.entity.NewsEntity;
import net.cybevex.example.entity.UserEntity;

/**
 * 本地数据库的会话，getDao(实体类) 得到对应的 DAO
 */
public class DaoSession extends AbstractDaoSession {

	public DaoSession(SQLiteDatabase db) {
		super(db);
		registerDao(ChannelEntity.class, new ChannelDao(new DaoConfig(db, ChannelDao.class), this));
		registerDao(NewsEntity.class, new NewsDao(new DaoConfig(db, NewsDao.class), this));
		registerDao(UserEntity.class, new UserDao(new DaoConfig(db, UserDao.class), this));
	}

	/**
	 * 打开数据库，第一次打开时建表
	 */
	public static class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context) {
			super(context, "muying.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Column order in each table must match the Property ordinals and bind indexes in the
			// DAOs, because NewsDao and UserDao read cursor columns by position from the offset.
			db.execSQL("CREATE TABLE CHANNEL_ENTITY (_id INTEGER PRIMARY KEY, NAME TEXT, SELECTED TEXT)");
			db.execSQL("CREATE TABLE NEWS_ENTITY (AID TEXT PRIMARY KEY, IS_READ TEXT)");
			db.execSQL("CREATE TABLE USER_ENTITY (USERNAME TEXT PRIMARY KEY, AVATAR TEXT, LOGINED TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}

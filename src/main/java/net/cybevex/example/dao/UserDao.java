/*
 * Maps UserEntity to the USER_ENTITY table for the greenDAO base class, keyed by username.
 * bindValues writes the three columns and readEntity fills the three matching fields, so the error
 * field is never stored or loaded. isEntityUpdateable returning true lets the base class update
 * rows as well as insert them.
 */
package net.cybevex.example.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.cybevex.example.entity.UserEntity;

/**
 * 用户表：保存登录的用户
 */
public class UserDao extends AbstractDao<UserEntity, String> {

	public static final String TABLENAME = "USER_ENTITY";

	public static class Properties {
		/**
		 * Ordinals 0 to 2 follow the column order USERNAME, AVATAR, LOGINED, and only Username is
		 * flagged as the primary key.
		 */
		public final static Property Username = new Property(0, String.class, "username", true, "USERNAME");
		public final static Property Avatar = new Property(1, String.class, "avatar", false, "AVATAR");
		public final static Property Logined = new Property(2, String.class, "logined", false, "LOGINED");
	}

	public UserDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, UserEntity entity) {
		// Resets all bindings, so a null username, avatar or logined is written as NULL instead of
		// keeping the previous entity's value.
		stmt.clearBindings();
		if (entity.getUsername() != null) {
			stmt.bindString(1, entity.getUsername());
		}
		if (entity.getAvatar() != null) {
			stmt.bindString(2, entity.getAvatar());
		}
		if (entity.getLogined() != null) {
			// Bind index is ordinal plus one, so LOGINED at ordinal 2 binds at index 3.
			stmt.bindString(3, entity.getLogined());
		}
	}

	@Override
	protected String readKey(Cursor cursor, int offset) {
		return cursor.getString(offset);
	}

	@Override
	protected UserEntity readEntity(Cursor cursor, int offset) {
		UserEntity entity = new UserEntity();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, UserEntity entity, int offset) {
		// Reads three consecutive columns starting at offset, the same order as the bind indexes.
		entity.setUsername(cursor.getString(offset));
		entity.setAvatar(cursor.getString(offset + 1));
		entity.setLogined(cursor.getString(offset + 2));
	}

	@Override
	protected String updateKeyAfterInsert(UserEntity entity, long rowId) {
		// The key is the username text, so the rowId from the insert is not used.
		return entity.getUsername();
	}

	@Override
	protected String getKey(UserEntity entity) {
		return entity == null ? null : entity.getUsername();
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}

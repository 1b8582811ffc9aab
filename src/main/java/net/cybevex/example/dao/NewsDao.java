/*
 * Maps NewsEntity to the NEWS_ENTITY table for the greenDAO base class, keyed by the aid string.
 * The base class calls bindValues to write a row, and readKey and readEntity to rebuild one from a
 * cursor. Only aid and isRead take part, so the other NewsEntity fields are neither saved nor
 * restored.
 */
package net.cybevex.example.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.cybevex.example.entity.NewsEntity;

/**
 * 新闻表：保存每篇文章的阅读标志
 */
public class NewsDao extends AbstractDao<NewsEntity, String> {

	public static final String TABLENAME = "NEWS_ENTITY";

	/**
	 * Ordinal 0 is the primary key AID and ordinal 1 is IS_READ, the same order as the CREATE
	 * TABLE statement.
	 */
	public static class Properties {
		public final static Property Aid = new Property(0, String.class, "aid", true, "AID");
		public final static Property IsRead = new Property(1, String.class, "isRead", false, "IS_READ");
	}

	public NewsDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * 按文章id取保存的文章，没有时返回 null
	 */
	public NewsEntity getNewsInfo(String aid) {
		// Delegates to the base class lookup by the AID primary key.
		return load(aid);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, NewsEntity entity) {
		// Clearing first makes a null field bind as NULL instead of keeping a value left over from
		// an earlier entity on the same statement.
		stmt.clearBindings();
		if (entity.getAid() != null) {
			// SQLite bind indexes start at 1, so property ordinal 0 binds at index 1.
			stmt.bindString(1, entity.getAid());
		}
		if (entity.getIsRead() != null) {
			stmt.bindString(2, entity.getIsRead());
		}
	}

	@Override
	protected String readKey(Cursor cursor, int offset) {
		return cursor.getString(offset);
	}

	@Override
	protected NewsEntity readEntity(Cursor cursor, int offset) {
		NewsEntity entity = new NewsEntity();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, NewsEntity entity, int offset) {
		entity.setAid(cursor.getString(offset));
		entity.setIsRead(cursor.getString(offset + 1));
	}

	@Override
	protected String updateKeyAfterInsert(NewsEntity entity, long rowId) {
		// The key is text, so the SQLite rowId is ignored and the entity's own aid serves as its
		// key.
		return entity.getAid();
	}

	@Override
	protected String getKey(NewsEntity entity) {
		// A null entity gives a null key instead of throwing.
		return entity == null ? null : entity.getAid();
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}

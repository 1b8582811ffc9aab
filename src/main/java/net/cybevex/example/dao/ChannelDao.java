/*
 * Maps ChannelEntity to the CHANNEL_ENTITY table through greenDAO. Its three columns, _id, NAME
 * and SELECTED, are bound by bindValues and read by readEntity in the same order. After an insert
 * the generated row id is written back into the entity. getList returns the channels whose
 * SELECTED text equals the value given.
 */
package net.cybevex.example.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.cybevex.example.entity.ChannelEntity;

/**
 * 频道表
 */
public class ChannelDao extends AbstractDao<ChannelEntity, Long> {

	public static final String TABLENAME = "CHANNEL_ENTITY";

	public static class Properties {
		/**
		 * The first number is the column's position: bindValues uses position + 1 as the statement
		 * index, and readEntity uses offset + position.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Name = new Property(1, String.class, "name", false, "NAME");
		public final static Property Selected = new Property(2, String.class, "selected", false, "SELECTED");
	}

	public ChannelDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * 按是否显示在首页取频道
	 */
	public List<ChannelEntity> getList(String selected) {
		// An exact text match on the SELECTED column, returning every matching row.
		return queryBuilder().where(Properties.Selected.eq(selected)).list();
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, ChannelEntity entity) {
		// Statements are reused, so clearing first makes a null field bind as NULL instead of
		// keeping the previous entity's value.
		stmt.clearBindings();
		if (entity.getId() != null) {
			stmt.bindLong(1, entity.getId());
		}
		if (entity.getName() != null) {
			stmt.bindString(2, entity.getName());
		}
		if (entity.getSelected() != null) {
			stmt.bindString(3, entity.getSelected());
		}
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		// A NULL _id is read as null instead of 0.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected ChannelEntity readEntity(Cursor cursor, int offset) {
		ChannelEntity entity = new ChannelEntity();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, ChannelEntity entity, int offset) {
		entity.setId(readKey(cursor, offset));
		entity.setName(cursor.getString(offset + 1));
		entity.setSelected(cursor.getString(offset + 2));
	}

	@Override
	protected Long updateKeyAfterInsert(ChannelEntity entity, long rowId) {
		// Copying the row id back lets later updates and deletes of the same entity find its row.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(ChannelEntity entity) {
		return entity == null ? null : entity.getId();
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}

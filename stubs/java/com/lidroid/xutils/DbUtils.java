// Stand-in for xUtils' DbUtils (xUtils is served by no registry): a small SQLite mapper over
// android.database.sqlite. Each entity class is a table named after the class, its fields of plain
// types are the columns, and its field "id" is the primary key that SQLite gives on save when it is 0.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wraps one opened database and remembers which entity classes have already had their CREATE TABLE
 * run.
 */
public class DbUtils {

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private static final String ID = "id";
	private static final String BY_ID = "\"" + ID + "\"=?";

	private final SQLiteDatabase database;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
		DbUtils db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
		int oldVersion = db.database.getVersion();
		if (oldVersion != dbVersion) {
			if (oldVersion != 0) {
				// In this stub a version change with a null listener throws NullPointerException,
				// unlike xUtils, which drops all tables when no upgrade listener is set.
				listener.onUpgrade(db, oldVersion, dbVersion);
			}
			db.database.setVersion(dbVersion);
		}
		return db;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		List<T> entities = new ArrayList<T>();
		Class<?> type = selector.getEntityType();
		try {
			Cursor cursor = database.query(table(type), null, null, null, null, null, selector.getOrderBy());
			try {
				while (cursor.moveToNext()) {
					Object entity = type.getDeclaredConstructor().newInstance();
					for (Field field : columns(type)) {
						read(cursor, field, entity);
					}
					entities.add((T) entity);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return entities;
	}

	public void save(Object entity) throws DbException {
		try {
			ContentValues values = values(entity);
			Field id = idField(entity.getClass());
			if (((Number) id.get(entity)).longValue() == 0) {
				values.remove(ID);
			}
			// This stub's save writes the new row id back into the entity's id field, which xUtils
			// does only in saveBindingId; xUtils' plain save leaves the entity's id as it was.
			long rowId = database.insertOrThrow(table(entity.getClass()), null, values);
			id.set(entity, id.getType() == int.class || id.getType() == Integer.class ? (Object) (int) rowId : rowId);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void update(Object entity) throws DbException {
		try {
			ContentValues values = values(entity);
			values.remove(ID);
			database.update(table(entity.getClass()), values, BY_ID, idArgs(entity));
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void delete(Object entity) throws DbException {
		try {
			database.delete(table(entity.getClass()), BY_ID, idArgs(entity));
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		try {
			database.delete(table(entityType), null, null);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** The table of the entity class, made when it is first used. */
	private String table(Class<?> type) {
		String table = type.getSimpleName();
		if (tables.add(type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (\"" + ID
					+ "\" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : columns(type)) {
				if (!field.getName().equals(ID)) {
					sql.append(", \"").append(field.getName()).append("\" ").append(columnType(field.getType()));
				}
			}
			database.execSQL(sql.append(")").toString());
		}
		return table;
	}

	private static String columnType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Date.class) {
			return "INTEGER";
		}
		return null;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
						&& columnType(field.getType()) != null) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static Field idField(Class<?> type) throws NoSuchFieldException {
		for (Field field : columns(type)) {
			if (field.getName().equals(ID)) {
				return field;
			}
		}
		throw new NoSuchFieldException(type.getName() + " has no field " + ID);
	}

	private static String[] idArgs(Object entity) throws Exception {
		return new String[] { String.valueOf(idField(entity.getClass()).get(entity)) };
	}

	/** Every column as text; the column types turn numbers back into numbers. */
	private static ContentValues values(Object entity) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : columns(entity.getClass())) {
			Object value = field.get(entity);
			if (value instanceof Date) {
				value = ((Date) value).getTime();
			} else if (value instanceof Boolean) {
				value = (Boolean) value ? 1 : 0;
			}
			values.put(field.getName(), value == null ? null : String.valueOf(value));
		}
		return values;
	}

	private static void read(Cursor cursor, Field field, Object entity) throws IllegalAccessException {
		int column = cursor.getColumnIndex(field.getName());
		if (column < 0 || cursor.isNull(column)) {
			return;
		}
		Class<?> type = field.getType();
		if (type == String.class) {
			field.set(entity, cursor.getString(column));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(entity, cursor.getInt(column) != 0);
		} else if (type == Date.class) {
			field.set(entity, new Date(cursor.getLong(column)));
		} else if (type == int.class || type == Integer.class) {
			field.set(entity, cursor.getInt(column));
		} else if (type == long.class || type == Long.class) {
			field.set(entity, cursor.getLong(column));
		} else if (type == float.class || type == Float.class) {
			field.set(entity, cursor.getFloat(column));
		} else if (type == double.class || type == Double.class) {
			field.set(entity, cursor.getDouble(column));
		}
	}
}

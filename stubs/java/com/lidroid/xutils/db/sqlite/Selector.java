// Stand-in for xUtils' Selector (xUtils is served by no registry): which entity class DbUtils.findAll
// reads, and in which order.
package com.lidroid.xutils.db.sqlite;

public class Selector {

	private final Class<?> entityType;
	private String orderBy;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector orderBy(String columnName, boolean desc) {
		orderBy = "\"" + columnName + "\"" + (desc ? " DESC" : "");
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The ORDER BY clause, or null. */
	public String getOrderBy() {
		return orderBy;
	}
}

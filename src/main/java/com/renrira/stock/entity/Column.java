/*
 * Holds one news column as a numeric id and a display name. MainActivity builds these from the
 * column response. The pager passes the id to each fragment and shows the name as the page title.
 */
package com.renrira.stock.entity;

/**
 * 栏目
 * @p nc_id  栏目id 
 * @p nc_name 栏目名称
 */
public class Column {
	private int nc_id;
	private String nc_name;

	public Column(int nc_id, String nc_name) {
		this.nc_id = nc_id;
		this.nc_name = nc_name;
	}

	@Override
	public String toString() {
		return "Column [nc_id=" + nc_id + ", nc_name=" + nc_name + "]";
	}

	public int getNc_id() {
		return nc_id;
	}

	public void setNc_id(int nc_id) {
		this.nc_id = nc_id;
	}

	public String getNc_name() {
		return nc_name;
	}

	public void setNc_name(String nc_name) {
		this.nc_name = nc_name;
	}
}

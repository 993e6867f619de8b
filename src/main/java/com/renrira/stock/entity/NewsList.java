/*
 * A lighter article record for list rows. It keeps id, title, time, content, column id, count,
 * image and description, and drops the key, status and sort fields that News carries.
 */
package com.renrira.stock.entity;

/**
 * 新闻list
 * @p n_id  新闻id 
 * @p n_title 标题
 * @p n_time 时间
 * @p n_content  内容
 * @p nc_id 栏目id
 * @p n_count 阅读量
 * @p n_img 图片
 * @p n_desc 描述
 */
public class NewsList {
	private int n_id;
	private String n_title;
	private String n_time;
	private String n_content;
	private int nc_id;
	/**
	 * A string, as in News, so any numeric use needs parsing.
	 */
	private String n_count;
	private String n_img;
	private String n_desc;

	/**
	 * Argument order differs from News: here n_desc comes last, after n_img, while News takes it
	 * fourth. Since all of these are strings, a mismatched call still compiles.
	 */
	public NewsList(int n_id, String n_title, String n_time, String n_content,
			int nc_id, String n_count, String n_img, String n_desc) {
		this.n_id = n_id;
		this.n_title = n_title;
		this.n_time = n_time;
		this.n_content = n_content;
		this.nc_id = nc_id;
		this.n_count = n_count;
		this.n_img = n_img;
		this.n_desc = n_desc;
	}

	@Override
	public String toString() {
		// Prints the whole n_content as well, so output length follows the article body.
		return "NewsList [n_id=" + n_id + ", n_title=" + n_title
				+ ", n_time=" + n_time + ", n_content=" + n_content
				+ ", nc_id=" + nc_id + ", n_count=" + n_count + ", n_img="
				+ n_img + ", n_desc=" + n_desc + "]";
	}

	public int getN_id() {
		return n_id;
	}

	public void setN_id(int n_id) {
		this.n_id = n_id;
	}

	public String getN_title() {
		return n_title;
	}

	public void setN_title(String n_title) {
		this.n_title = n_title;
	}

	public String getN_time() {
		return n_time;
	}

	public void setN_time(String n_time) {
		this.n_time = n_time;
	}

	public String getN_content() {
		return n_content;
	}

	public void setN_content(String n_content) {
		this.n_content = n_content;
	}

	public int getNc_id() {
		return nc_id;
	}

	public void setNc_id(int nc_id) {
		this.nc_id = nc_id;
	}

	public String getN_count() {
		return n_count;
	}

	public void setN_count(String n_count) {
		this.n_count = n_count;
	}

	public String getN_img() {
		return n_img;
	}

	public void setN_img(String n_img) {
		this.n_img = n_img;
	}

	public String getN_desc() {
		return n_desc;
	}

	public void setN_desc(String n_desc) {
		this.n_desc = n_desc;
	}

}

/*
 * Plain holder for one list row's title, description and image URL; each field stays null until
 * its setter is called.
 */
package com.renrira.stock.entity;

/**
 * 列表一行：标题、描述、图片地址
 */
public class VolleyItem {
	private String title;
	private String desc;
	private String img;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}

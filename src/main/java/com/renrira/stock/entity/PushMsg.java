package com.renrira.stock.entity;

/**
 * 推送消息
 * @p p_id 消息id
 * @p p_title 标题
 * @p p_content 内容
 * @p p_url 链接
 * @p p_time 时间
 * @p p_type 类型
 */
public class PushMsg {
	private int p_id;
	private String p_title;
	private String p_content;
	private String p_url;
	private String p_time;
	private int p_type;

	public PushMsg(int p_id, String p_title, String p_content, String p_url,
			String p_time, int p_type) {
		this.p_id = p_id;
		this.p_title = p_title;
		this.p_content = p_content;
		this.p_url = p_url;
		this.p_time = p_time;
		this.p_type = p_type;
	}

	@Override
	public String toString() {
		return "PushMsg [p_id=" + p_id + ", p_title=" + p_title
				+ ", p_content=" + p_content + ", p_url=" + p_url
				+ ", p_time=" + p_time + ", p_type=" + p_type + "]";
	}

	public String getP_content() {
		return p_content;
	}

	public String getP_time() {
		return p_time;
	}
}

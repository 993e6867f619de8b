/*
 * Holds a user in one of two shapes. The two-argument constructor fills only phone and psw. The
 * eleven-argument constructor fills the profile fields and leaves phone and psw null. Any field
 * the chosen constructor does not set keeps its Java default, null or 0, until a setter assigns
 * it.
 */
package com.renrira.stock.entity;

/**
 * 用户
 * @p u_id 用户id 
 * @p u_tel 电话
 * @p u_time 时间
 * @p u_name 用户名
 * @p u_password  密码
 * @p u_sex 性别
 * @p u_islogin  是否登陆 1:登录0：未登录
 * @p u_type 用户权限
 * @p u_status 状态 1可用 0屏蔽
 */
public class User {
	/**
	 * Has package access rather than private, so classes in this package can read and write it
	 * directly as well as through the accessors.
	 */
	int u_id;
	private String phone;
	private String psw;
	private String u_tel;
	private String u_time;
	private String u_name;
	private String u_password;
	private String u_realname;
	private String u_img;
	private String u_sex;
	private int u_islogin;
	private int u_type;
	private int u_status;

	/**
	 * Only phone and psw are set. u_id is 0 and every profile string is null.
	 */
	public User(String phone, String psw) {
		super();
		this.phone = phone;
		this.psw = psw;
	}

	/**
	 * u_realname and u_img come between u_password and u_sex. Most arguments are strings, so a
	 * call must match this order exactly or values land in the wrong fields.
	 */
	public User(int u_id, String u_tel, String u_time, String u_name,
			String u_password, String u_realname,String u_img,String u_sex,int u_islogin,int u_type,int u_status) {
		super();
		this.u_id = u_id;
		this.u_tel = u_tel;
		this.u_time = u_time;
		this.u_name = u_name;
		this.u_password = u_password;
		this.u_realname = u_realname;
		this.u_img = u_img;
		this.u_sex = u_sex;
		this.u_islogin = u_islogin;
		this.u_type = u_type;
		this.u_status = u_status;
	}

	public int getU_id() {
		return u_id;
	}

	/**
	 * phone and psw are separate from u_tel and u_password. Each pair is filled by a different
	 * constructor.
	 */
	public String getPhone() {
		return phone;
	}

	public String getPsw() {
		return psw;
	}

	public void setU_id(int u_id) {
		this.u_id = u_id;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPsw(String psw) {
		this.psw = psw;
	}

	public String getU_name() {
		return u_name;
	}

	public void setU_name(String u_name) {
		this.u_name = u_name;
	}

	public String getU_realname() {
		return u_realname;
	}

	public void setU_realname(String u_realname) {
		this.u_realname = u_realname;
	}

	public String getU_img() {
		return u_img;
	}

	public void setU_img(String u_img) {
		this.u_img = u_img;
	}

	public String getU_sex() {
		return u_sex;
	}

	public void setU_sex(String u_sex) {
		this.u_sex = u_sex;
	}

	public String getU_tel() {
		return u_tel;
	}

	public void setU_tel(String u_tel) {
		this.u_tel = u_tel;
	}

	public String getU_time() {
		return u_time;
	}

	public void setU_time(String u_time) {
		this.u_time = u_time;
	}

	public String getU_password() {
		return u_password;
	}

	public void setU_password(String u_password) {
		this.u_password = u_password;
	}

	public int getU_islogin() {
		return u_islogin;
	}

	public void setU_islogin(int u_islogin) {
		this.u_islogin = u_islogin;
	}

	public int getU_type() {
		return u_type;
	}

	public void setU_type(int u_type) {
		this.u_type = u_type;
	}

	public int getU_status() {
		return u_status;
	}

	public void setU_status(int u_status) {
		this.u_status = u_status;
	}

	/**
	 * Prints psw and u_password along with the other fields, so any log of a User contains them as
	 * plain text.
	 */
	@Override
	public String toString() {
		return "User [u_id=" + u_id + ", phone=" + phone + ", psw=" + psw
				+ ", u_tel=" + u_tel + ", u_time=" + u_time + ", u_name="
				+ u_name + ", u_password=" + u_password + ", u_realname="
				+ u_realname + ", u_img=" + u_img + ", u_sex=" + u_sex
				+ ", u_islogin=" + u_islogin + ", u_type=" + u_type
				+ ", u_status=" + u_status + "]";
	}

}

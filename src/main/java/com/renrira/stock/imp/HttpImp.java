/*
 * Declares one method for each server service, each returning the form fields of a POST. In HttpDo
 * each map also carries the service name, key and MD5 "hash".
 */
package com.renrira.stock.imp;

import java.util.Map;

/**
 * 验证请求接口
 */

public interface HttpImp {
    public Map<String,String> getHttpVerify(String phone);
    /**
     * The register and forget calls take a session id along with the repeated password.
     */
    public Map<String,String> getHttpRegister(String phone,String psw,String secondPsw,String verifyCode,String registrationID,String sessionid);
    public Map<String,String> getHttpLogin(String phone,String psw,String registrationID);
    public Map<String,String> getHttpFoundPsw(String phone,String psw,String secondPsw,String verifyCode,String sessionid);
    public Map<String,String> getHttpUserView(int userId);
    /**
     * In HttpDo, exactly one of the three strings must be non-empty for a signed request.
     */
    public Map<String,String> getHttpUserEdit(int userId,String u_name,String u_realname,String u_sex);
    public Map<String,String> getHttpAbout();
    public Map<String,String> getHttpColumn();
    public Map<String,String> getHttpNewsList(int columnid,int page);
    public Map<String,String> getHttpNewsView(int newsid);
    public Map<String,String> getHttpInformation(int userid,int page);
    public Map<String,String> getHttpLogouts(int userid);
}

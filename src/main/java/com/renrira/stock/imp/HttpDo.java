/*
 * Builds and signs the POST form fields for each server service. Each method puts its parameters,
 * a fixed service name and S.keyEcode into a new HashMap. It then sorts the names of the signed
 * parameters with an English Collator and joins their values in that order, followed by
 * S.keyEcode. The MD5 of that string is stored under "hash", and the map is returned, for example
 * to a Volley request's getParams. getHttpUserEdit signs only when exactly one of its editable
 * fields is non-empty, and no state is kept between calls apart from the shared comparator.
 */
package com.renrira.stock.imp;

import com.renrira.stock.apps.S;
import com.renrira.stock.utils.StrMd5;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 接口请求参数及签名
 */
public class HttpDo implements HttpImp {
    /**
     * English Collator, so names are sorted alphabetically rather than by raw char codes.
     */
    Comparator<Object> cmp = Collator.getInstance(Locale.ENGLISH);

    public HttpDo() {

    }

    /**
     * 登录注册验证码
     *
     * @param phone 手机号短信
     */
    @Override
    public Map<String, String> getHttpVerify(String phone) {
        String hash;
        Map<String, String> map = new HashMap<String, String>();

        // The "key" entry is sent as a form field but is not listed in arr; the key enters the
        // hash only as the trailing S.keyEcode.
        map.put("phone", phone);
        map.put("service", "vcode");
        map.put("key", S.keyEcode);
        String[] arr = new String[]{"service", "phone"};
        // {"service","phone"} sorts to {"phone","service"}, so the hash input is the phone number,
        // then "vcode", then the key.
        Arrays.sort(arr, cmp);
        hash = StrMd5.md5(map.get(arr[0]) + map.get(arr[1]) + S.keyEcode);
        System.out.println("map=" + S.URLVcodes + "!!!!!!!!" + map.get(arr[0]) + map.get(arr[1]) + "\nhash=" + arr[0]
                + arr[1] + "\nssss=" + hash);
        // "hash" is added after the digest is taken, so it is never part of its own input.
        map.put("hash", hash);
        return map;
    }

    /**
     * 注册注册(新用户)
     *
     * @param phone          手机号
     * @param psw            用户本次填写的登录密码
     * @param secondPsw      再次输入登录密码
     * @param verifyCode     验证码
     * @param registrationID 推送id
     * @param sessionid      会话id
     */
    @Override
    public Map<String, String> getHttpRegister(String phone, String psw, String secondPsw, String verifyCode, String registrationID, String sessionid) {
        String hash;
        Map<String, String> map = new HashMap<String, String>();

        map.put("phone", phone);
        map.put("password", psw);
        map.put("password2", secondPsw);
        map.put("sessionid", sessionid);
        map.put("registrationID", registrationID);
        map.put("verifyCode", verifyCode);
        map.put("service", "register");
        map.put("key", S.keyEcode);
        // These names sort to password, password2, phone, registrationID, service, sessionid,
        // verifyCode, and the seven values are joined in that order; "service" precedes
        // "sessionid" because r comes before s.
        String[] arr = new String[]{"service", "phone", "password", "password2", "verifyCode", "registrationID", "sessionid"};
        Arrays.sort(arr, cmp);
        hash = StrMd5.md5(map.get(arr[0]) + map.get(arr[1]) + map.get(arr[2]) + map.get(arr[3]) + map.get(arr[4])
                + map.get(arr[5]) + map.get(arr[6]) + S.keyEcode);
        System.out.println("hash=" + arr[0] + arr[1] + arr[2] + arr[3] + arr[4] + arr[5] + arr[6] + "\nssss=" + hash);
        map.put("hash", hash);
        return map;
    }

    /**
     * 登陆（老用户）
     *
     * @param phone          手机号
     * @param psw            用户本次填写的登录密码
     * @param registrationID 推送id
     */
    @Override
    public Map<String, String> getHttpLogin(String phone, String psw, String registrationID) {
        String hash;
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", psw);
        map.put("registrationID", registrationID);
        map.put("service", "login");
        map.put("key", S.keyEcode);
        // Sorted order is password, phone, registrationID, service.
        String[] arr = new String[]{"service", "phone", "password", "registrationID"};
        Arrays.sort(arr, cmp);
        hash = StrMd5.md5(map.get(arr[0]) + map.get(arr[1]) + map.get(arr[2]) + map.get(arr[3]) + S.keyEcode);
        System.out.println("hash=" + arr[0] +
                arr[1] + arr[2] + arr[3] + "\nssss=" + hash);
        map.put("hash", hash);
        return map;
    }

    /**
     * 重置（找回）密码
     *
     * @param phone      手机号
     * @param psw        密码
     * @param secondPsw  再次输入密码
     * @param verifyCode 验证码
     */
    @Override
    public Map<String, String> getHttpFoundPsw(String phone, String psw, String secondPsw, String verifyCode, String sessionid) {
        String hash;
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", psw);
        map.put("sessionid", sessionid);
        map.put("password2", secondPsw);
        map.put("verifyCode", verifyCode);
        map.put("service", "forget");
        map.put("key", S.keyEcode);
        // Sorted order is password, password2, phone, service, sessionid, verifyCode.
        String[] arr = new String[]{"service", "phone", "sessionid", "password", "password2", "verifyCode"};
        Arrays.sort(arr, cmp);
        hash = StrMd5.md5(map.get(arr[0]) + map.get(arr[1]) + map.get(arr[2]) + map.get(arr[3]) + map.get(arr[4])
                + map.get(arr[5]) + S.keyEcode);
        System.out.println("hash=" + arr[0] + arr[1] + arr[2] + arr[3] + arr[4] + arr[5] + "\nssss=" + hash);
        map.put("hash", hash);
        return map;
    }

    /**
     * 查询用户信息
     */
    @Override
    public Map<String, String> getHttpUserView(int userId) {
        String hash;
        Map<String, String> map = new HashMap<String, String>();
        // Integer ids are stored as decimal strings, and those strings are what get hashed.
        map.put("id", String.valueOf(userId));
        map.put("service", "userView");
        map.put("key", S.keyEcode);
        // Sorted order is id, service.
        String[] arr = new String[]{"service", "id"};
        Arrays.sort(arr, cmp);
        hash = StrMd5.md5(map.get(arr[0]) + map.get(arr[1]) + S.keyEcode);
        System.out.println("map=" + S.urlUserView + "!!!!!!!!" + map.get(arr[0]) + map.get(arr[1]) + "\nhash=" + arr[0]
                + arr[1] + "\nssss=" + hash);
        map.put("hash", hash);
        return map;
    }

    /**
     * 修改个人信息（每次只改一项）
     */
    @Override
    public Map<String, String> getHttpUserEdit(int userId, String u_name, String u_realname, String u_sex) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(userId));
        map.put("service", "userEdit");
        map.put("key", S.keyEcode);
        // hash stays null unless exactly one of the three branches below matches.
        String hash = null;
        // Each branch requires one field to be non-empty and the other two to be exactly "", then
        // signs id, service and that one field, which sort in that order because u_ follows
        // service.
        if (!"".equals(u_name) && "".equals(u_realname) && "".equals(u_sex)) {
            map.put("u_name", u_name);
            String[] arr = new String[]{"service", "id", "u_name"};
            Arrays.sort(arr, cmp);
            hash = StrMd5.md5(map.get(arr[0]) + map.get(arr[1]) + map.get(arr[2]) + S.keyEcode);
            System.out.println("map=" + S.urlUserEdit + "!!!!!!!!" + map.get(arr[0]) + map.get(arr[1]) + map.get(arr[2]) + "\nhash=" + arr[0]
                    + arr[1] + arr[2] + "\nssss=" + hash);
        }
        if ("".equals(u_name) && !"".equals(u_realname) && "".equals(u_sex)) {
            map.put("u_realname", u_realname);
            String[] arr = new String[]{"service", "id", "u_realname"};
            Arrays.sort(arr, cmp);
            hash = StrMd5.md5(map.get(arr[0]) + map.get(arr[1]) + map.get(arr[2]) + S.keyEcode);
            System.out.println("map=" + S.urlUserEdit + "!!!!!!!!" + map.get(arr[0]) + map.get(arr[1]) + map.get(arr[2]) + "\nhash=" + arr[0]
                    + arr[1] + arr[2] + "\nssss=" + hash);
        }
        if ("".equals(u_name) && "".equals(u_realname) && !"".equals(u_sex)) {
            map.put("u_sex", u_sex);
            String[] arr = new String[]{"service", "id", "u_sex"};
            Arrays.sort(arr, cmp);
            hash = StrMd5.md5(map.get(arr[0]) + map.get(arr[1]) + map.get(arr[2]) + S.keyEcode);
            System.out.println("map=" + S.urlUserEdit + "!!!!!!!!" + map.get(arr[0]) + map.get(arr[1]) + map.get(arr[2]) + "\nhash=" + arr[0]
                    + arr[1] + arr[2] + "\nssss=" + hash);
        }
        // When none or several fields are non-empty, no edit field is added and "hash" is stored
        // as null.
        map.put("hash", hash);
        return map;
    }

    /**
     * 单一关于
     */
    @Override
    public Map<String, String> getHttpAbout() {
        String hash;
        Map<String, String> map = new HashMap<String, String>();
        map.put("service", "about");
        map.put("key", S.keyEcode);
        String[] arr = new String[]{"service"};
        // A one-element sort changes nothing, so the hash is just "about" followed by the key.
        Arrays.sort(arr, cmp);
        hash = StrMd5.md5(map.get(arr[0]) + S.keyEcode);
        System.out.println("map=" + S.urlAbout + "!!!!!!!!" + map.get(arr[0]) + "\nhash=" + arr[0]
                + "\nssss=" + hash);
        map.put("hash", hash);
        return map;
    }

    /**
     * 栏目列表
     */
    @Override
    public Map<String, String> getHttpColumn() {
        String hash;
        Map<String, String> map = new HashMap<String, String>();
        map.put("service", "column");
        map.put("key", S.keyEcode);
        String[] arr = new String[]{"service"};
        Arrays.sort(arr, cmp);
        // As in getHttpAbout, the input is just "column" followed by the key.
        hash = StrMd5.md5(map.get(arr[0]) + S.keyEcode);
        System.out.println("map=" + S.urlColumn + "!!!!!!!!" + map.get(arr[0]) + "\nhash=" + arr[0]
                + "\nssss=" + hash);
        map.put("hash", hash);
        return map;
    }

    /**
     * 文章列表
     */
    @Override
    public Map<String, String> getHttpNewsList(int columnid, int page) {
        String hash;
        Map<String, String> map = new HashMap<String, String>();
        map.put("columnid", String.valueOf(columnid));
        map.put("page", String.valueOf(page));
        map.put("service", "newsList");
        map.put("key", S.keyEcode);
        // Sorted order is columnid, page, service; for column 5, page 2 the hash input is "5",
        // "2", "newsList", then the key.
        String[] arr = new String[]{"service", "columnid", "page"};
        Arrays.sort(arr, cmp);
        hash = StrMd5.md5(map.get(arr[0]) + map.get(arr[1]) + map.get(arr[2]) + S.keyEcode);
        System.out.println("map=" + S.urlNewsList + "!!!!!!!!" + map.get(arr[0]) + map.get(arr[1]) + map.get(arr[2]) + "\nhash=" + arr[0]
                + arr[1] + arr[2] + "\nssss=" + hash);
        map.put("hash", hash);
        return map;
    }

    /**
     * 单一文章
     */
    @Override
    public Map<String, String> getHttpNewsView(int newsid) {
        String hash;
        Map<String, String> map = new HashMap<String, String>();
        map.put("newsid", String.valueOf(newsid));
        map.put("service", "newsView");
        map.put("key", S.keyEcode);
        // Sorted order is newsid, service.
        String[] arr = new String[]{"service", "newsid"};
        Arrays.sort(arr, cmp);
        hash = StrMd5.md5(map.get(arr[0]) + map.get(arr[1]) + S.keyEcode);
        System.out.println("map=" + S.urlNewsView + "!!!!!!!!" + map.get(arr[0]) + map.get(arr[1]) + "\nhash=" + arr[0]
                + arr[1] + "\nssss=" + hash);
        map.put("hash", hash);
        return map;
    }

    /**
     * 资讯中心
     */
    @Override
    public Map<String, String> getHttpInformation(int userid, int page) {
        String hash;
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", String.valueOf(userid));
        map.put("page", String.valueOf(page));
        map.put("service", "information");
        map.put("key", S.keyEcode);
        // Sorted order is page, service, userid.
        String[] arr = new String[]{"service", "page", "userid"};
        Arrays.sort(arr, cmp);
        hash = StrMd5.md5(map.get(arr[0]) + map.get(arr[1]) + map.get(arr[2]) + S.keyEcode);
        System.out.println("map=" + S.urlInformation + "!!!!!!!!" + map.get(arr[0]) + map.get(arr[1]) + map.get(arr[2]) + "\nhash=" + arr[0]
                + arr[1] + arr[2] + "\nssss=" + hash);
        map.put("hash", hash);
        return map;
    }

    /**
     * 退出登录
     */
    @Override
    public Map<String, String> getHttpLogouts(int userid) {
        String hash;
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", String.valueOf(userid));
        map.put("service", "logout");
        map.put("key", S.keyEcode);
        // Sorted order is service, userid.
        String[] arr = new String[]{"service", "userid"};
        Arrays.sort(arr, cmp);
        hash = StrMd5.md5(map.get(arr[0]) + map.get(arr[1]) + S.keyEcode);
        System.out.println("map=" + S.urlLogouts + "!!!!!!!!" + map.get(arr[0]) + map.get(arr[1]) + "\nhash=" + arr[0]
                + arr[1] + "\nssss=" + hash);
        map.put("hash", hash);
        return map;
    }
}

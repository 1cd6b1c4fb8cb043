/*
 * Account API reply filled from JSON; the account test reads code 200 as a successful login and 0
 * as a refused one.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.model;

/**
 * 账号接口的返回：code 200 成功，obj 为用户
 */
public class ApiModel {
    private int code;
    private String msg;
    private User obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getObj() {
        return obj;
    }
}

/*
 * Reply of the VIP price request: a status code, a message and the list of goods in obj, readable
 * only through getters.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.model;

import java.util.List;

/**
 * 会员价格接口的返回：obj 为会员商品列表
 */
public class VipConfigModel {
    private int code;
    private String msg;
    private List<VipGoodsModel> obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<VipGoodsModel> getObj() {
        return obj;
    }
}

/*
 * Describes one membership product as a set of string fields, plus three constants giving the
 * display names of the monthly, yearly and permanent tiers.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.model;

public class VipGoodsModel {
    /**
     * These constants are Chinese display text, so any comparison with productName or a server
     * value has to match that exact text.
     */
    public final static String MONTH_VIP = "月度会员";
    public final static String YEAR_VIP = "年度会员";
    public final static String FOREVER_VIP = "永久会员";
    private String appName;
    private String key;
    private String productKey;
    private String productName;
    /**
     * Both prices stay strings as received; a caller must parse them before doing arithmetic, and
     * a blank or non-numeric value is not rejected here.
     */
    private String productOriginalPrice;
    private String productPrice;
    private String productState;

    public String getAppName() {
        return appName;
    }

    public String getKey() {
        return key;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductState() {
        return productState;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductState(String productState) {
        this.productState = productState;
    }
}

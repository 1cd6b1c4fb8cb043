/*
 * Keeps the logged-in user as one JSON string under "user" in the private preferences file "user".
 * Each read parses it afresh, so isLoggedIn and isVip follow the latest save or logout.
 */
package com.pelvivex.chinese.phonetic.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelvivex.chinese.phonetic.App;
import com.pelvivex.chinese.phonetic.loginAndVip.model.User;

/**
 * 当前登录的用户，保存在 SharedPreferences 中，重启后仍在
 */
public class UserManager {

    private static final String KEY_USER = "user";
    private static UserManager instance;

    private UserManager() {
    }

    /**
     * synchronized lets concurrent first calls create only one instance.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public void saveUser(User user) {
        preferences().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    /** The saved user, or null when nobody is logged in. */
    public User getUser() {
        // A missing key gives null, and Gson returns null for null input.
        return new Gson().fromJson(preferences().getString(KEY_USER, null), User.class);
    }

    public boolean isLoggedIn() {
        return getUser() != null;
    }

    public boolean isVip() {
        User user = getUser();
        // Only a value of exactly 1 counts; the test shows that a user saved without it is not
        // VIP.
        return user != null && user.getIsVip() == 1;
    }

    public void logout() {
        preferences().edit().remove(KEY_USER).apply();
    }
}

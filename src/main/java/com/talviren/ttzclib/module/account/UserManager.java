/*
 * Keeps the login state in the private "user" preferences file. saveUser() writes the user as JSON
 * and also writes its name under a separate key. Every getter re-reads and parses that JSON, so
 * userName is the only value held in memory. logout() removes only the JSON, so isLogin() turns
 * false while the stored name stays for restore() to load.
 */
package com.talviren.ttzclib.module.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talviren.commonlib.base.AppContext;
import com.talviren.ssczlib.entity.SszUser;

/**
 * The one login store: the logged-in user, and the last user name, which stays after logout.
 */
public class UserManager {
    private static final Gson GSON = new Gson();
    /** The last user name, as restore() or saveUser() left it. */
    public static String userName;

    private static SharedPreferences prefs() {
        return AppContext.Companion.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * Parses afresh on each call. A missing key gives null, which isLogin() and getToken() check
     * for.
     */
    private static SszUser user() {
        String json = prefs().getString("user", null);
        return json == null ? null : GSON.fromJson(json, SszUser.class);
    }

    public static void restore() {
        userName = prefs().getString("userName", null);
    }

    public static void saveUser(SszUser user) {
        userName = user.getUsername();
        prefs().edit().putString("userName", userName).putString("user", GSON.toJson(user)).apply();
    }

    public static boolean isLogin() {
        return user() != null;
    }

    public static void logout() {
        prefs().edit().remove("user").apply();
    }

    public static String getToken() {
        SszUser user = user();
        return user == null ? null : user.getToken();
    }

    /**
     * Needs a logged-in user, since user() is null after logout; getNum, getAvatar and getCoin
     * have the same precondition.
     */
    public static String getUserName() {
        return user().getUsername();
    }

    public static String getNum() {
        return user().getNum();
    }

    public static String getAvatar() {
        return user().getAvatar();
    }

    public static double getCoin() {
        return user().getCoin();
    }

    /**
     * Reads, changes and writes back through saveUser(), which also rewrites userName.
     */
    public static void updateCoin(double coin) {
        SszUser user = user();
        user.setCoin(coin);
        saveUser(user);
    }

    public static void updateAvatar(String avatar) {
        SszUser user = user();
        user.setAvatar(avatar);
        saveUser(user);
    }
}

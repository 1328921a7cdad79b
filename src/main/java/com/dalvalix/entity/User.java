/*
 * Stores the logged-in user as a Sugar row. ReadApplication loads row 1 into a static field at
 * start, and its setUser only replaces that field without saving the row.
 */
package com.dalvalix.entity;

import com.orm.SugarRecord;

/**
 * The logged-in user, row 1; userName is the phone number.
 */
public class User extends SugarRecord {
    private String userName;
    private String userNick;

    public User() {
        super();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}

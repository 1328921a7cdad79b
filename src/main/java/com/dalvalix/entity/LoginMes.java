package com.dalvalix.entity;

/**
 * The login answer: the nick, or "error_status" for a wrong phone or password.
 */
public class LoginMes {
    private String message;

    public String getMessage() {
        return message;
    }
}

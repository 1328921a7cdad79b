/*
 * Holds the version answer in three read-only fields that only parsing fills. A missing
 * versionCode reads as 0.
 */
package com.dalvalix.entity;

/**
 * The server's version.php answer.
 */
public class UpdateInfo {
    private int versionCode;
    private String description;
    private String url_server;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl_server() {
        return url_server;
    }
}

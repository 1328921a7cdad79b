/*
 * Maps a server answer to two read-only fields that only parsing fills. toString prints both, a
 * missing one as null.
 */
package com.dalvalix.entity;

/**
 * A server answer: status and message.
 */
public class ServerMes {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ServerMes{status='" + status + "', message='" + message + "'}";
    }
}

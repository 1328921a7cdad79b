package com.dalvalix.entity;

/**
 * A topic of one book list.
 */
public class ThemeBookListDetail {
    private int TopicID;
    private String TopicName;

    public int getTopicID() {
        return TopicID;
    }

    public String getTopicName() {
        return TopicName;
    }
}

/*
 * Holds one chapter string as a mutable event payload, which stays null when built with the empty
 * constructor.
 */
package com.dalvalix.event;

public class ChapterUrlEvent {

    private String chapter;

    public ChapterUrlEvent(String chapter) {
        this.chapter = chapter;
    }

    public ChapterUrlEvent(){}

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }


}

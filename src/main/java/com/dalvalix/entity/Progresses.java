/*
 * Serializable progress record of chapter_id, chapters and chars, with defaults of an empty string
 * and zeros.
 */
package com.dalvalix.entity;

import java.io.Serializable;

public class Progresses implements Serializable{

    public Progresses(){
    }

    public Progresses(String chapter_id, int chapters, int chars){
        this.chapter_id = chapter_id;
        this.chapters = chapters;
        this.chars = chars;
    }

    /**
     * Field initialisers run before any constructor body, so the no-arg constructor keeps these
     * defaults. The three-argument one overwrites all three, even with null.
     */
    private  String chapter_id = "";
    private int chapters = 0;
    private int chars = 0;

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getChapters() {
        return chapters;
    }

    public void setChapters(int chapters) {
        this.chapters = chapters;
    }

    public int getChars() {
        return chars;
    }

    public void setChars(int chars) {
        this.chars = chars;
    }
}

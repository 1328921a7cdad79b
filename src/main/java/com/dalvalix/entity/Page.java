/*
 * One page of chapter content with its chapter identifiers, index and size.
 */
package com.dalvalix.entity;

public class Page {
    public String chapterId;
    public String chapterUrl;
    public String chapterTitle;
    public int chapterNumber;
    public String content;
    public int pageIndex;
    public int pageSize;
}

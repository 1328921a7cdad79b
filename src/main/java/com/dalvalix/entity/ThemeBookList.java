package com.dalvalix.entity;

/**
 * One row of the book-lists tab: its picture, title and type.
 */
public class ThemeBookList {
    private int imgId;
    private String title;
    private String book_type;

    public ThemeBookList(int imgId, String title, String book_type) {
        this.imgId = imgId;
        this.title = title;
        this.book_type = book_type;
    }

    public int getImgId() {
        return imgId;
    }

    public String getTitle() {
        return title;
    }

    public String getBook_type() {
        return book_type;
    }
}

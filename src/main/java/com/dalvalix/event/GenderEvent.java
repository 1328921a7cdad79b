/*
 * Carries an int gender type and an optional Book as an event payload; the one-argument
 * constructor leaves the book null, and both values can be changed through setters.
 */
package com.dalvalix.event;

import com.dalvalix.entity.Book;

public class GenderEvent {

    private int genderType;

    public int getGenderType() {
        return genderType;
    }

    public GenderEvent(int genderType) {
        this.genderType = genderType;
    }

    public GenderEvent(int genderType, Book book) {
        this.genderType = genderType;
        this.mBook = book;
    }

    public void setGenderType(int genderType) {
        this.genderType = genderType;
    }

    private Book mBook;

    public Book getBook() {
        return mBook;
    }

    public void setBook(Book book) {
        mBook = book;
    }
}

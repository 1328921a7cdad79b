/*
 * Named bookshelf persisted through Sugar ORM, with its numeric id kept in its own column apart
 * from the record's ORM id.
 */
package com.dalvalix.entity;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

import java.io.Serializable;

public class BookShelf extends SugarRecord implements Serializable {

    /**
     * The unique constraint makes the database reject a second shelf saved with the same id; the
     * name-only constructor leaves it at 0.
     */
    @Column(name = "bookShelf_Id", unique = true)
    private int bookShelfId;
    private String bookShelfName;

    @Override
    public String toString() {
        return "BookShelf{" +
                "bookShelfId='" + bookShelfId + '\'' +
                ", bookShelfName='" + bookShelfName + '\'' +
                '}';
    }

    public BookShelf(int bookShelfId, String bookShelfName) {
        this.bookShelfId = bookShelfId;
        this.bookShelfName = bookShelfName;
    }

    public BookShelf(String bookShelfName) {
        this.bookShelfName = bookShelfName;
    }

    public BookShelf() {
        super();
    }

    public int getBookShelfId() {
        return bookShelfId;
    }

    public void setBookShelfId(int bookShelfId) {
        this.bookShelfId = bookShelfId;
    }

    public String getBookShelfName() {
        return bookShelfName;
    }

    public void setBookShelfName(String bookShelfName) {
        this.bookShelfName = bookShelfName;
    }
}

/*
 * Pairs an int total with a list of Book results.
 */
package com.dalvalix.utils.book;

import com.dalvalix.entity.BaseModel;
import com.dalvalix.entity.Book;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍列表
 */
public class BookList extends BaseModel {
    public int total;
    /**
     * Starts as an empty ArrayList, so callers can add books without a null check.
     */
    public List<Book> result = new ArrayList<Book>();
}

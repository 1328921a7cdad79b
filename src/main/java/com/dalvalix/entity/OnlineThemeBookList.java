package com.dalvalix.entity;

import java.util.List;

/**
 * The book lists, read from assets; a list's id is its type on the server.
 */
public class OnlineThemeBookList {
    private List<BooklistBean> booklist;

    public List<BooklistBean> getBooklist() {
        return booklist;
    }

    public static class BooklistBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}

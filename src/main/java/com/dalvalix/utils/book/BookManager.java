package com.dalvalix.utils.book;

import android.content.Context;

import com.dalvalix.app.ReadApplication;
import com.dalvalix.entity.Book;
import com.dalvalix.entity.Progresses;
import com.google.gson.Gson;

import java.util.List;

/**
 * The reading records: each book's Progresses, kept in a preferences file by gid, since the Book
 * table cannot hold them.
 */
public class BookManager {

    private static final String FILE = "BookProgresses";
    private static BookManager instance;

    public static synchronized BookManager getInstance() {
        if (instance == null) {
            instance = new BookManager();
        }
        return instance;
    }

    /**
     * The shelf's book of that gid with its reading record, or null when the shelf has none.
     */
    public Book getById(String gid) {
        List<Book> books = Book.find(Book.class, " GID = ?", gid);
        if (books.isEmpty()) {
            return null;
        }
        Book book = books.get(0);
        String json = ReadApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(gid, null);
        book.setProgresses(json == null ? null : new Gson().fromJson(json, Progresses.class));
        return book;
    }

    public void update(Context context, Book book) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString(book.getGid(), new Gson().toJson(book.getProgresses())).commit();
    }

    public void delete(Context context, Book book) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().remove(book.getGid()).commit();
    }
}

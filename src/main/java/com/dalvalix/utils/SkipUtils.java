/*
 * Opens reading for a book. With no saved position it opens the chapter list; otherwise it opens
 * the reader at the saved chapter and page. The `Book` itself travels as the serializable
 * "book_copy" extra.
 */
package com.dalvalix.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvalix.activity.QuanMinChapterActivity;
import com.dalvalix.activity.ReadActivity;
import com.dalvalix.entity.Book;

public class SkipUtils {

    public static void skipToReader(Context mContext, Book mBook) {
        // Sort 0 with page 0 is taken to mean "never read", which sends the user to the chapter
        // list. Any other pair resumes with type 0.
        if (mBook.getReaderSort() == 0 && mBook.getReaderPage() == 0) {
            skipToChapter(mContext,mBook);
        } else {
            skipToReader(mContext, mBook, mBook.getReaderSort(), mBook.getReaderPage(), 0);
        }

    }

    private static void skipToReader(Context mContext, Book mBook, int currentSort, int readerPage, int type) {

        Bundle bundle = new Bundle();
        // Chapter count, gid and nid are parsed to ints here. A non-numeric value makes
        // `Integer.valueOf` throw `NumberFormatException`.
        bundle.putInt("totalCount", Integer.valueOf(mBook.getChapterCount())); // 总章节
        bundle.putInt("currentSort", currentSort); // 当前章节
        bundle.putInt("gid", Integer.valueOf(mBook.getGid()));
        bundle.putInt("nid", Integer.valueOf(mBook.getNid()));//传递参数
        bundle.putSerializable("book_copy", mBook);
        bundle.putInt("readerPage", readerPage);
        bundle.putInt("type", type);
        Intent intent = new Intent(mContext, ReadActivity.class).putExtras(bundle);
        mContext.startActivity(intent);
    }

    private static void skipToChapter(Context mContext,Book book) {

        Bundle data = new Bundle();
        data.putSerializable("book_copy", book);
        // The chapter screen receives gid and nid as strings, while the reader receives them as
        // ints.
        data.putString("gid", book.getGid());
        data.putString("nid", book.getNid());
        Intent intent_Chapter = new Intent(mContext, QuanMinChapterActivity.class).putExtras(data);
        mContext.startActivity(intent_Chapter);
    }
}

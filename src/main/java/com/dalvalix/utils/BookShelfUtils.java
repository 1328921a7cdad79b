/*
 * Keeps books on the shelf and their reading progress. Shelf entries are stored as `Book` records
 * and looked up with `find` queries on the GID/NID columns. Progress is read and written through
 * the `BookManager` singleton, so `updateReadRecord` writes the values that `getReadNumber` later
 * returns.
 */
package com.dalvalix.utils;

import android.content.Context;

import com.dalvalix.entity.Book;
import com.dalvalix.entity.BookShelf;
import com.dalvalix.entity.Progresses;
import com.dalvalix.entity.QuanMinChapterContent;
import com.dalvalix.entity.SaveBookTips;
import com.dalvalix.utils.book.BookManager;

import java.util.List;

public class BookShelfUtils {


    /**
     * Copies every field of `mBook` into a new `Book` whose first field is the shelf's name, then
     * saves it. If either argument is null, nothing is saved.
     */
    public static  void addShelfDataBase(BookShelf Shelf,Book mBook){

        if(Shelf == null || mBook == null){
            return;
        }

        Book book = new Book(Shelf.getBookShelfName(),mBook.getChapterCount(),mBook.getName(),mBook.getAuthor(),mBook.getGid()
                ,mBook.getNid(),mBook.getLastChapterName(),mBook.getLastTime(),mBook.getImgUrl(),mBook.getImgUrl_t(),mBook.getIsTop(),mBook.getLastReadTime()
                ,mBook.getHasOffline(),mBook.getReaderSort(),mBook.getReaderPage());

        book.save();

    }

    public static Book getBookById(String gid, String nid) {

        List<Book> books = Book.find(Book.class," GID = ? AND NID = ?",gid,nid);

        // A result comes back only when exactly one row matches, because `size() > 0` adds nothing
        // to `size() == 1`. Zero matches and duplicate matches both give null.
        if(books.size()>0 && books.size() == 1){
            return books.get(0);
        }

        return null;
    }

    public static SaveBookTips getSaveBookTipsByGId(String gid) {

        List<SaveBookTips> saveBookTipsList = SaveBookTips.find(SaveBookTips.class," GID = ? ",gid);
        // The same exactly-one rule as `getBookById`: no tips and duplicate tips for a gid both
        // give null.
        if(saveBookTipsList.size() >0 && saveBookTipsList.size() == 1) {
            return saveBookTipsList.get(0);
        }

        return  null;
    }

    public static boolean checkShelf(Book mBook) {

         // Matches on the trimmed gid only, ignoring nid, so one or more rows means the book is
         // shelved. `mBook` and its gid must be non-null.
         List<Book> books = Book.find(Book.class," GID = ?",mBook.getGid().trim());

        if(books.size() > 0){
            return  true;
        }
        return  false;
    }

    public static int getReadNumber(String id) {
        // Returns the chapter count stored in the book's `Progresses`. It returns 0 when the book
        // is unknown or has no progress yet.
        Book book = BookManager.getInstance().getById(id);
        if (book != null && book.getProgresses() != null) {
            return book.getProgresses().getChapters();
        }
        return 0;
    }

    public static void updateReadRecord(Context context, Book book, QuanMinChapterContent chapter, int chars) {
        // Replaces any earlier progress instead of merging with it. For chapter sort 12 and 340
        // chars, `chapter_id` becomes "12", `chapters` becomes 12 and `chars` becomes 340.
        // `getReadNumber` then reports 12.
        Progresses progresses = new Progresses();
        progresses.setChapter_id(String.valueOf(chapter.getSort()));
        progresses.setChars(chars);
        progresses.setChapters(chapter.getSort());
        book.setProgresses(progresses);
        BookManager.getInstance().update(context, book);
    }
}

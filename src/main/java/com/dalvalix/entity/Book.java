/*
 * Holds one book in two roles: Sugar stores it as a row of its own table, with each field not
 * marked @Ignore as a column, and the same object takes values from server answers. Being
 * Serializable, it can be passed between screens. Renaming or retyping a field changes the stored
 * table.
 */
package com.dalvalix.entity;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

/**
 * A book: a shelf row saved through Sugar, and the server's book in lists and details.
 * gid, nid, chapterCount and lastTime are numeric strings.
 */
public class Book extends SugarRecord implements Serializable {
    private String bookShelfName;
    private String chapterCount;
    private String name;
    private String author;
    private String gid;
    private String nid;
    private String lastChapterName;
    private String lastTime;
    private String imgUrl;
    private String imgUrl_t;
    private int isTop;
    private long lastReadTime;
    private int hasOffline;
    private int readerSort;
    private int readerPage;
    private int hasUpdate;
    /**
     * These four fields have getters but no setters, so they get values only when something fills
     * fields directly, as Sugar does when it loads a row or as a field-based parser does.
     */
    private String category;
    private String status;
    private String desc;
    private String word;
    /** Kept by BookManager, not in the Book table. */
    @Ignore
    private Progresses progresses;

    /**
     * Sugar builds each loaded row through this public constructor with no arguments, so it has to
     * stay; every field starts at null or 0.
     */
    public Book() {
        super();
    }

    /**
     * Each argument goes into the field of the same name, from bookShelfName to readerPage.
     * hasUpdate stays 0, the four getter-only fields stay null, and the id stays unset until save.
     */
    public Book(String bookShelfName, String chapterCount, String name, String author, String gid, String nid,
                String lastChapterName, String lastTime, String imgUrl, String imgUrl_t, int isTop, long lastReadTime,
                int hasOffline, int readerSort, int readerPage) {
        this.bookShelfName = bookShelfName;
        this.chapterCount = chapterCount;
        this.name = name;
        this.author = author;
        this.gid = gid;
        this.nid = nid;
        this.lastChapterName = lastChapterName;
        this.lastTime = lastTime;
        this.imgUrl = imgUrl;
        this.imgUrl_t = imgUrl_t;
        this.isTop = isTop;
        this.lastReadTime = lastReadTime;
        this.hasOffline = hasOffline;
        this.readerSort = readerSort;
        this.readerPage = readerPage;
    }

    public String getBookShelfName() {
        return bookShelfName;
    }

    public void setBookShelfName(String bookShelfName) {
        this.bookShelfName = bookShelfName;
    }

    public String getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(String chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getLastChapterName() {
        return lastChapterName;
    }

    public void setLastChapterName(String lastChapterName) {
        this.lastChapterName = lastChapterName;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl_t() {
        return imgUrl_t;
    }

    public void setImgUrl_t(String imgUrl_t) {
        this.imgUrl_t = imgUrl_t;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public int getHasOffline() {
        return hasOffline;
    }

    public void setHasOffline(int hasOffline) {
        this.hasOffline = hasOffline;
    }

    public int getReaderSort() {
        return readerSort;
    }

    public void setReaderSort(int readerSort) {
        this.readerSort = readerSort;
    }

    public int getReaderPage() {
        return readerPage;
    }

    public void setReaderPage(int readerPage) {
        this.readerPage = readerPage;
    }

    public int getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(int hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getCategory() {
        return category;
    }

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public String getWord() {
        return word;
    }

    /**
     * For a book loaded through Sugar this is null until setProgresses is called, because the
     * field is never stored.
     */
    public Progresses getProgresses() {
        return progresses;
    }

    public void setProgresses(Progresses progresses) {
        this.progresses = progresses;
    }
}

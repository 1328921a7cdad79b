/*
 * Serializable holder of one book's details, with a setter and getter per field and no logic
 * beyond a toString dump. No accessor validates or copies, so any value, including null, passes
 * straight through.
 */
package com.dalvalix.entity;

import java.io.Serializable;

public class DetailTips implements Serializable {
    /**
     * Distinct from the BookID field below; both are set separately, and neither is derived from
     * the other.
     */
    private String book_id;

    private String topicsid;

    private String title;

    private String gid;

    private String BookID;

    private String coverImage;

    private String author;

    private String summary;

    private String sex;

    private String category;

    /**
     * Typed as Object rather than String, so callers must check or cast whatever type was stored
     * before using it.
     */
    private Object status;

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setTopicsid(String topicsid) {
        this.topicsid = topicsid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setBookID(String BookID) {
        this.BookID = BookID;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    /**
     * Getters return the stored references as they are, so a mutable status object is shared with
     * the caller.
     */
    public String getBook_id() {
        return this.book_id;
    }

    public String getTopicsid() {
        return this.topicsid;
    }

    public String getTitle() {
        return this.title;
    }

    public String getGid() {
        return this.gid;
    }

    public String getBookID() {
        return this.BookID;
    }

    public String getCoverImage() {
        return this.coverImage;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getSex() {
        return this.sex;
    }

    public String getCategory() {
        return this.category;
    }

    public Object getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        // Lists every field; null fields print as the text null, and status prints through its own
        // toString.
        return "DetailTips{" +
                "book_id='" + book_id + '\'' +
                ", topicsid='" + topicsid + '\'' +
                ", title='" + title + '\'' +
                ", gid='" + gid + '\'' +
                ", BookID='" + BookID + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", author='" + author + '\'' +
                ", summary='" + summary + '\'' +
                ", sex='" + sex + '\'' +
                ", category='" + category + '\'' +
                ", status=" + status +
                '}';
    }
}

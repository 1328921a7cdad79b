/*
 * Update status for one book; updated() is true only when has_update equals 1.
 */
package com.dalvalix.entity;

public class BookUpdate {
    public String book_id;
    public String mirror_id;
    public int has_update = 0;
    public int arrival = 0;
    public int chapter_total = 0;

    public boolean updated() {
        return has_update == 1;
    }
}

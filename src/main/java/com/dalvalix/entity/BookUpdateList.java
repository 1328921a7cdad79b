/*
 * A total count and a list of BookUpdate entries, initialised empty rather than null.
 */
package com.dalvalix.entity;

import java.util.ArrayList;
import java.util.List;

public class BookUpdateList {
    public int total;
    public List<BookUpdate> result = new ArrayList<BookUpdate>();
}

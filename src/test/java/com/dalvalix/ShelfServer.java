/*
 * Gets the gids on a shelf in two ways: from the server over HTTP as JSON, and from the local Book
 * table. Tests compare the two as sets.
 */
package com.dalvalix;

import com.dalvalix.entity.Book;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** Reads a shelf from the server stand-in, to compare with the app's rows. */
class ShelfServer {

    /**
     * Blocking GET; shelfId is concatenated into the query without encoding.
     */
    static List<String> gids(String shelfId) throws Exception {
        try (InputStream in = new URL("http://api.novelshelf.example/sex/index.php?act=bookshelf_select&bookshelf_id=" + shelfId).openStream()) {
            // The \A delimiter reads the whole body as one token, and an empty body throws
            // NoSuchElementException.
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            List<String> gids = new ArrayList<>();
            // The body must be a JSON array of Book objects.
            for (Book b : Arrays.asList(new Gson().fromJson(json, Book[].class))) {
                gids.add(b.getGid());
            }
            return gids;
        }
    }

    static List<String> local() {
        List<String> gids = new ArrayList<>();
        for (Book b : Book.listAll(Book.class)) {
            gids.add(b.getGid());
        }
        return gids;
    }
}

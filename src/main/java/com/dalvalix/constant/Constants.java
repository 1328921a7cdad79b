package com.dalvalix.constant;

/**
 * Preference and extra keys, the screen size, and the server's URLs.
 */
public class Constants {
    /** Extra: 1 when MainActivity is opened after registering, so the gender dialog shows. */
    public static final String sexFromReg = "sexFromReg";
    /** Preference: whether the gender dialog is still to be shown. */
    public static final String haveSex = "haveSex";
    /** Preference: whether the shelf was already filled from the server. */
    public static final String isGetData = "isGetData";

    public static int WIDTH;
    public static int HEIGHT;

    public static class API {
        private static final String SHELF = "http://api.novelshelf.example/sex/index.php?act=";
        private static final String BOOKS = "http://www.books.example/";
        private static final String CHAPTERS = "http://www.novel-service.example/chapter/";
        private static final String USER = "http://www.novel-api.example/user/";

        /** Shelf recommendations; %s is the shelf id. */
        public static final String sexdefault = SHELF + "bookshelf_sexdefault&bookshelf_id=%s";
        public static final String male = SHELF + "bookshelf_male&bookshelf_id=%s";
        public static final String female = SHELF + "bookshelf_female&bookshelf_id=%s";
        /** %s the shelf's old name, %s the phone that becomes its name. */
        public static final String UPDATEBOOKSHELF = SHELF + "bookshelf_update&bookshelf_id=%s&new_id=%s";

        /** Param gid. */
        public static final String getBookDetail = BOOKS + "book/detail.php";
        /** Params content, user_name. */
        public static final String SUGGEST = "http://www.novelapp.example/suggest/suggest.php";
        /** Param query. */
        public static final String searchBook = BOOKS + "search/search.php";
        /** Param query. */
        public static final String HOT_KEY = BOOKS + "search/hotkey.php";
        public static final String CHANGETAG = BOOKS + "search/hottag.php";
        /** %s the book list's type. */
        public static final String THEME_BOOK_TIPS = BOOKS + "bookList/booklist.php?type=%s";
        /** Params major, page_id, count. */
        public static final String CATE_GORY = BOOKS + "category/category.php";
        /** Params ranking, sex, page_id, count. */
        public static final String RANKS_DETAIL = BOOKS + "ranks/ranks.php";

        /** %s gid, %s nid. */
        public static final String QUANMINCHAPTER = CHAPTERS + "list.php?gid=%s&nid=%s";
        /** %s gid, %s nid, then the first and last sort of the range. */
        public static final String QUANMINCHAPTER_CONTENT = CHAPTERS + "content.php?gid=%s&nid=%s&sort=%s&sort_end=%s";

        /** %s phone; the password goes in the request's parameters as pwd. */
        public static final String LOGIN = USER + "login.php?phone=%s";
        /** %s phone. */
        public static final String CHECKPHONE = USER + "checkphone.php?phone=%s";
        /** %s phone, %s nick; the password goes in the request's parameters as pwd. */
        public static final String REG = USER + "reg.php?phone=%s&nick=%s";
        /** %s phone; the new password goes in the request's parameters as pwd. */
        public static final String UPDATEPWD = USER + "updatepwd.php?phone=%s";
    }
}

package com.dalvalix.entity;

import java.util.List;

/**
 * The ranks of each side, read from assets.
 */
public class Ranks {
    private List<GirlBean> girl;
    private List<BoyBean> boy;

    public List<GirlBean> getGirl() {
        return girl;
    }

    public List<BoyBean> getBoy() {
        return boy;
    }

    public static class GirlBean {
        private String _id;
        private String title;

        public String get_id() {
            return _id;
        }

        public String getTitle() {
            return title;
        }
    }

    /** A boy's rank: the same fields as a girl's. */
    public static class BoyBean extends GirlBean {
    }
}

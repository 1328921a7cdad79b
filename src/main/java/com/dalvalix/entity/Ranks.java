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

    public static class BoyBean {
        private String _id;
        private String title;

        public String get_id() {
            return _id;
        }

        public String getTitle() {
            return title;
        }
    }
}

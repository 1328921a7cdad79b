package com.dalvalix.entity;

import java.util.List;

/**
 * A book's contents: its chapters in order.
 */
public class QuanMinChapter {
    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {
        private int sort;
        private String chapter_name;
        /** The chapter being read, marked in the list. */
        private transient boolean isSelected;

        public int getSort() {
            return sort;
        }

        public String getChapter_name() {
            return chapter_name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}

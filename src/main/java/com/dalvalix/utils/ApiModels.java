package com.dalvalix.utils;

/**
 * <p>
 * ApiModels
 * <br>
 * 描述: 数据模块
 * </p>
 */
public enum ApiModels {

    /**
     * Constants are lowercase, so name() returns exactly the word as declared.
     */
    books, // 书籍信息

    chapters, // 章节信息

    view_total, // 总点击量

    related, // 推荐书籍

    categories, // 书籍分类


    recommend, // 书籍推荐

    top, // 书籍排行

    configures, // 一些配置信息

    updates,

    voteup,

    feedbacks,

    auths,

    users,

    levels,

    mirrors,

    progresses,

}

package com.dalvalix.reader;

import java.util.List;

/**
 * @Desc: Reader页面内容回调接口
 */
public interface OnReaderPageListener {

    /**
     * 成功获得章节内容
     *
     * @param pageData 章节内容
     */
    void onSuccess(List<String> pageData);

    /**
     * 获取章节内容失败
     */
    void onFailure();
}

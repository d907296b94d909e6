package com.britezo.view;

// 支持刷新操作的接口
public interface Refreshable {
    /**
     * A single callback with no arguments and no result.
     */
    void refresh();
}

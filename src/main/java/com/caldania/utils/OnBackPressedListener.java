/*
 * Hook that lets a component claim a back press by returning true.
 */
package com.caldania.utils;

public interface OnBackPressedListener {
    /**
     *
     * @return 是否已经处理了返回的处理
     */
    boolean onBackPressed();
}

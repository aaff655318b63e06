/*
 * Shared constants for paged loads: the first page index and two message codes.
 */
package app.xun.api.handler;

public interface PagingUIHandler {

    int PAGE_INITIAL_INDEX = 1;
    int WHAT_LOAD_ALL_DATA_COMPLETE= 4; //加载所有数据完成
    int WHAT_PAGED_DATA = 5;//分页返回的数据
}

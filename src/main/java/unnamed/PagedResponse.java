/*
 * Reads paging values from the "page" object inside a reply's data, and returns the item list
 * stored under a key the caller chooses.
 */
package unnamed;

import java.util.List;

public final class PagedResponse extends ApiResponse {
    
    /**
     * 当前页
     */
    private String currentPageValue = null;
    private String currentPageKey;
    
    /**
     * 下一页
     */
    private String nextPageKey;
    
    /**
     * 上一页
     */
    private String prePageKey;
    
    /**
     * 总页数
     */
    private String totalPageValue = null;
    private String totalPageKey;
    
    /**
     * 每页条数
     */
    private String pageSizeKey;
    private String listKey = null;
    
    public PagedResponse(RequestParams response, String listKey) {
        super(response);
        this.currentPageKey = "currentPage";
        this.nextPageKey = "nextPage";
        this.prePageKey = "prePage";
        this.totalPageKey = "totalPage";
        this.pageSizeKey = "pageSize";
        this.listKey = listKey;
        if (data != null) {
            try {
                // A missing page object leaves pageObj null, so the next line throws. The
                // exception is logged and both page values stay null.
                RequestParams pageObj = (RequestParams) (data.getValue("page"));
                // Concatenating with "" turns a null value into the string "null". For example,
                // currentPage 2 gives "2", while a null value gives "null".
                currentPageValue = pageObj.getValue(currentPageKey) + "";
                String nextPageValue = pageObj.getValue(nextPageKey) + "";
                String prePageKeyValue = pageObj.getValue(prePageKey) + "";
                String pageSizeValue = pageObj.getValue(pageSizeKey) + "";
                totalPageValue = pageObj.getValue(totalPageKey) + "";
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
    }
    
    public final String getCurrentPageValue() {
        return currentPageValue;
    }
    
    public final String getTotalPageValue() {
        return totalPageValue;
    }
    
    /**
     * Returns null when data is null or the value under listKey is not a List.
     */
    public final List getListItems() {
        return super.getList(listKey);
    }
}

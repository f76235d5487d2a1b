/*
 * Keeps only the "data" entry of a parsed reply, or null when the reply is null or that entry is
 * not a RequestParams, and lets callers read a list from it by key.
 */
package unnamed;

import java.util.List;

/**
 * Holds the "data" part of a net response.
 */
public class ApiResponse {

    protected RequestParams data;

    public ApiResponse(RequestParams response) {
        if (response != null) {
            response.getValue("errorCode");
            RequestParams errorsObj = (RequestParams) response.getValue("errors");
            if (errorsObj != null) {
                if (errorsObj.getValue("msg") != null) {
                    errorsObj.getValue("msg");
                }
            }
            try {
                // A non-RequestParams value makes the cast throw, which leaves data null.
                data = (RequestParams) response.getValue("data");
            } catch (Exception e) {
                data = null;
            }
        } else {
            new RequestParams();
        }
    }

    /**
     * Returns null when data is null, because the NullPointerException is caught, or when the
     * value under the key is not a List.
     */
    public final List getList(String listKey) {
        List returnList = null;
        try {
            returnList = (List) data.getValue(listKey);
        } catch (Exception e) {
            // missing data or not a list: return null
        }
        return returnList;
    }
}

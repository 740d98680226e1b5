/*
 * Typed base for API clients on RequestBase, plus a check for empty responses.
 */
package geo.request;

import android.content.Context;

public abstract class ApiClient<Request, Response> extends RequestBase<Request, Response> {

    public ApiClient(Context context, Request request) {
        super(context, request);
    }

    /**
     * Only null, "" and "[]" count as empty; "{}" or text padded with whitespace do not.
     */
    public static boolean isEmptyJson(final String str) {
        return str == null || str.equals("") || str.equals("[]");
    }
}

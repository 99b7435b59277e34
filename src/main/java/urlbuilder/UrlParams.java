/*
 * Only values are checked for null; names always go to encode. Parameters are appended in list
 * order. A null list gives back the path unchanged.
 */
package urlbuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import params.ApiParam;

/**
 * Builds a GET path with its parameters in the query string, each name and value URL-encoded.
 * Parameters with a null value are left out.
 */
public final class UrlParams {
    private UrlParams() {
    }

    public static String buildUrl(String path, List<ApiParam> params) {
        StringBuilder builder = new StringBuilder(path);
        // A path that already has a query gets its parameters after &. For example, "/a?x=1" with
        // b=2 gives "/a?x=1&b=2", and "/a" gives "/a?b=2".
        char separator = path.contains("?") ? '&' : '?';
        if (params != null) {
            for (ApiParam param : params) {
                if (param.getValue() == null) {
                    continue;
                }
                builder.append(separator).append(encode(param.getName())).append('=').append(encode(param.getValue()));
                separator = '&';
            }
        }
        return builder.toString();
    }

    private static String encode(String text) {
        try {
            // URLEncoder uses form encoding, so a space becomes +. UTF-8 is a required charset, so
            // the catch is not expected to run.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

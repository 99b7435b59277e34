/* Stand-in for the maker share SDK's data-loading share callback (imported by the app from this package). */
package sharecore;

import sharecallback.ShareCallback;

/**
 * A callback that shares again itself once the share data is loaded: ShareController stops after
 * onLoadDataComplete for it.
 */
public interface ShareDataCallback extends ShareCallback {
}

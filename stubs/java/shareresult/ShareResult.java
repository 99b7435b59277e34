/* Stand-in for the maker share SDK's share outcome (imported by the app from this package). */
package shareresult;

public class ShareResult {
}

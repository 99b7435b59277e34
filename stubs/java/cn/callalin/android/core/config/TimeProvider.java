/* Stand-in for the maker SDK's clock (cn.callalin.android.core.config): the current time, replaceable in tests. */
package cn.callalin.android.core.config;

public interface TimeProvider {
    long getCurrentTimeMillis();

    final class DefaultTimeProvider implements TimeProvider {
        public static final DefaultTimeProvider INSTANCE = new DefaultTimeProvider();

        private DefaultTimeProvider() {
        }

        @Override
        public long getCurrentTimeMillis() {
            return System.currentTimeMillis();
        }
    }
}

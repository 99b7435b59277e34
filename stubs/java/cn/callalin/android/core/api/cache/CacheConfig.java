/* Stand-in for the maker SDK's API cache settings (cn.callalin.android.core.api.cache). */
package cn.callalin.android.core.api.cache;

public class CacheConfig {
    private final boolean enabled;
    private final CacheMode cacheMode;
    private final long cacheTime;
    private final CacheKeyProvider cacheKeyProvider;

    private CacheConfig(Builder builder) {
        this.enabled = builder.enabled;
        this.cacheMode = builder.cacheMode;
        this.cacheTime = builder.cacheTime;
        this.cacheKeyProvider = builder.cacheKeyProvider;
    }

    /** Caching off. */
    public static CacheConfig defaultConfig() {
        return new Builder().build();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public CacheKeyProvider getCacheKeyProvider() {
        return cacheKeyProvider;
    }

    public static class Builder {
        private boolean enabled;
        private CacheMode cacheMode = CacheMode.AUTO;
        private long cacheTime = 60_000L;
        private CacheKeyProvider cacheKeyProvider;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setCacheMode(CacheMode cacheMode) {
            this.cacheMode = cacheMode;
            return this;
        }

        public Builder setCacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
            return this;
        }

        public Builder setCacheKeyProvider(CacheKeyProvider cacheKeyProvider) {
            this.cacheKeyProvider = cacheKeyProvider;
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }
}

package saturn;

/**
 * The community (问答, topics) module's settings: the API host its requests name, their sign key
 * and the module version sent with them.
 */
public final class SaturnManager {
    private static final SaturnManager INSTANCE = new SaturnManager();

    private final String apiHost = "https://saturn.example";
    private final String signKey = "YOUR_SATURN_SIGN_KEY";
    private final String version = "1.0";

    private SaturnManager() {
    }

    public static SaturnManager getInstance() {
        return INSTANCE;
    }

    public String getApiHost() {
        return apiHost;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getVersion() {
        return version;
    }
}

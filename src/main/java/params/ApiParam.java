/*
 * An immutable pair: name and value are fixed at construction and only read back, so one instance
 * can be reused across requests.
 */
package params;

/**
 * One name/value parameter of a backend request, sent in the query (GET) or the form body (POST).
 */
public class ApiParam {
    private final String name;
    private final String value;

    public ApiParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

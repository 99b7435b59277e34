/*
 * Builds a request to the clue-insert endpoint carrying a name, phone, info text, role type and
 * id, and parses the reply as a BaseErrorModel. The chained setters only store values. buildParams
 * copies them into the parameter map, so every setter must be called before the request is sent.
 * Nothing is checked or skipped: all five keys are put, even for values never set.
 */
package app.request;

import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;
import cn.callalin.android.mars.student.refactor.http.model.BaseErrorModel;

import http.BaseRequest;

public class ClueInsertRequest extends BaseRequest<BaseErrorModel> {

    private static final String PATH = "/api/open/v3/baoming-clue/insert.htm";
    private static final String NAME = "name";
    private static final String PHONE = "phone";
    private static final String INFO = "info";
    private static final String ROLE_TYPE = "roleType";
    private static final String ID = "id";
    private CharSequence phone;
    private CharSequence info;
    private String roleType;
    private String id;
    private CharSequence name;

    {
        // Instance initializer; it runs for every instance before any setter, so each request
        // carries this request method.
        setRequestMethod(1);
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    public ClueInsertRequest setName(CharSequence name) {
        this.name = name;
        return this;
    }

    public ClueInsertRequest setPhone(CharSequence phone) {
        this.phone = phone;
        return this;
    }

    public ClueInsertRequest setInfo(CharSequence info) {
        this.info = info;
        return this;
    }

    public ClueInsertRequest setRoleType(String roleType) {
        this.roleType = roleType;
        return this;
    }

    public ClueInsertRequest setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    protected void buildParams(JsonRequestBuilder.Params params) {
        // Base parameters are added first, then the five fields, each under its constant key.
        super.buildParams(params);
        params.put(NAME, name);
        params.put(PHONE, phone);
        params.put(INFO, info);
        params.put(ROLE_TYPE, roleType);
        params.put(ID, id);
    }
}

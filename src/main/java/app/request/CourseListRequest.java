/*
 * Requests the course list for one coach, school or training field and parses the reply into
 * ListCourseModel. The role type picks which of three id keys carries the single id, so both
 * setters must be called before the request is built.
 */
package app.request;

import cn.callalin.android.mars.student.refactor.business.apply.model.ListCourseModel;
import cn.callalin.android.mars.student.refactor.business.apply.type.RoleType;
import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;

import http.BaseRequest;

public class CourseListRequest extends BaseRequest<ListCourseModel> {

    private static final String PATH = "/api/open/v3/jiaxiao-course/list.htm";
    private static final String JIAXIAO_ID = "jiaxiaoId";
    private static final String TRAIN_FIELD_ID = "trainFieldId";
    private static final String COACH_ID = "coachId";

    private RoleType roleType;
    private String id;

    {
        setRequestMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<ListCourseModel> getResponseClass() {
        return ListCourseModel.class;
    }

    public CourseListRequest setRoleType(RoleType roleType) {
        this.roleType = roleType;
        return this;
    }

    public CourseListRequest setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    protected void buildParams(JsonRequestBuilder.Params params) {
        super.buildParams(params);
        // Exactly one id key is written per request. For example, roleType school with id "42"
        // sends only jiaxiaoId=42. A role value not listed adds no id at all.
        switch (roleType) {
            case coach:
                params.put(COACH_ID, id);
                break;
            case school:
                params.put(JIAXIAO_ID, id);
                break;
            case train:
                params.put(TRAIN_FIELD_ID, id);
                break;
        }
    }
}

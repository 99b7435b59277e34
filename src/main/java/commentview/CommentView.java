/*
 * Initial loads and load-more each get a success call, which carries the page data, and a failure
 * call. The training fields arrive through a separate call.
 */
package commentview;

import java.util.List;

import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.refactor.business.school.model.TrainField;

/**
 * What a comment screen is told by CommentManager: a page of comments loaded or failed, more
 * loaded or failed, and the training fields of the commented school.
 */
public interface CommentView {
    void onLoadSuccess(PageModuleData<CommentItemData> data);

    void onLoadFailed();

    void onLoadMoreSuccess(PageModuleData<CommentItemData> data);

    void onTrainFieldsLoaded(List<TrainField> trainFieldItemEntityList);

    void loadMoreFailed();

    boolean isFinishing();

    String getStatName();
}

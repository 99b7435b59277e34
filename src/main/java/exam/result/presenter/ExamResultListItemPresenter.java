/*
 * Fills a result-list row's icon, title, subtitle and label from its model and makes a click on
 * the row run the model's action.
 */
package exam.result.presenter;

import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.exam.result.data.ExamResultBaseListItemModel;
import com.quarador.jiakao.android.exam.result.data.ExamResultListItemModel;
import com.quarador.jiakao.android.exam.result.view.ExamResultListItemView;

/** Shows a result-list row; a tap runs the row's action. */
public class ExamResultListItemPresenter extends BasePresenter2<ExamResultListItemView, ExamResultBaseListItemModel> {
    public ExamResultListItemPresenter(ExamResultListItemView view) {
        super(view);
    }

    @Override
    public void bind(ExamResultBaseListItemModel baseModel) {
        // Every model bound here must be an ExamResultListItemModel, or the cast throws
        // ClassCastException.
        final ExamResultListItemModel model = (ExamResultListItemModel) baseModel;
        // A network icon takes precedence over the local resource when its URL is non-null.
        if (model.getIconUrl() != null) {
            view.getIcon().showNetworkImage(model.getIconUrl(), 0);
        } else {
            view.getIcon().showLocalImage(model.getIconRes(), 0);
        }
        view.getTitle().setText(model.getTitle());
        view.getSubTitle().setText(model.getSubTitle());
        // An empty or null label hides the label view, though its text is still set.
        view.getLabel().setVisibility(TextUtils.isEmpty(model.getLabel()) ? View.GONE : View.VISIBLE);
        view.getLabel().setText(model.getLabel());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is read from the model captured at bind. A null action leaves the tap
                // with no effect.
                if (model.getAction() != null) {
                    model.getAction().invoke();
                }
            }
        });
    }
}

/*
 * Binds each exam-result group to a row of the wrong-answer list and turns a tap into a practice
 * session. The constructor fixes the data and the mode. onCreateViewHolder inflates a row, and its
 * Holder caches the row's two text views. onBindViewHolder picks the group's question list by
 * mode, writes the title and rate, and sets a click listener that launches practice with those
 * questions' ids.
 */
package errorlist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.exam.result.data.ExamResultErrorListItemData;
import com.quarador.jiakao.android.practice.data.Question;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher;

/**
 * The groups of an exam's wrong-answer list (the whole paper first, then each knowledge point):
 * title, error rate and whether it passed; a tap practises the group's wrong questions, or all
 * of its questions when the list shows the whole paper.
 */
public class ErrorListAdapter extends RecyclerView.Adapter<ErrorListAdapter.Holder> {
    private final List<ExamResultErrorListItemData> dataList;
    private final boolean errorListOnly;

    public ErrorListAdapter(List<ExamResultErrorListItemData> dataList, boolean errorListOnly) {
        // A null list becomes an empty one, so getItemCount gives 0 and no rows are shown.
        this.dataList = dataList != null ? dataList : new ArrayList<ExamResultErrorListItemData>();
        this.errorListOnly = errorListOnly;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_error_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ExamResultErrorListItemData data = dataList.get(position);
        // In error-only mode a group without error data counts as having no questions, so its
        // title shows 0 and a tap launches nothing.
        final List<Question> questions = errorListOnly
                ? (data.getErrorData() == null ? new ArrayList<Question>() : data.getErrorData().getQuestionList())
                : data.getQuestionList();
        holder.title.setText(data.getTitle() + "（" + questions.size() + "题）");
        // The error rate is a fraction. For example, 0.256 times 100 rounds to 26, and the text
        // reads 错误率26% followed by two spaces and 已达标 or 未达标.
        holder.rate.setText("错误率" + Math.round(data.getErrorRate() * 100) + "%  " + (data.isPassExam() ? "已达标" : "未达标"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are gathered when the row is tapped, from the list captured at bind, and
                // keep that list's order.
                List<Integer> ids = new ArrayList<>();
                for (Question question : questions) {
                    ids.add(question.getQuestionId());
                }
                if (!ids.isEmpty()) {
                    PracticeLauncher.launch(v.getContext(), null, null, ids, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView rate;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.exam_error_item_title);
            rate = itemView.findViewById(R.id.exam_error_item_rate);
        }
    }
}

/*
 * Shows the error book for the current subject: a head row with the count, then the wrong
 * questions grouped by chapter, by knowledge point, or under courseware projects, as
 * ErrorSortUtils' sort name says. render rebuilds the whole list from QuestionRecordStore on every
 * onResume and on every sort broadcast registered in onCreate. Chapter and knowledge-point groups
 * come from local queries inside render. Courseware rows are fetched in a Runnable and added later
 * through a posted one.
 */
package com.quarador.jiakao.android.my_error.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.my_error.model.ErrorListHeadModel;
import com.quarador.jiakao.android.my_error.model.ErrorListItemChapterModel;
import com.quarador.jiakao.android.my_error.model.ErrorListCourseWareChapterModel;
import com.quarador.jiakao.android.my_error.model.ErrorListCourseWareLectureModel;
import com.quarador.jiakao.android.my_error.model.ErrorListCourseWareProjectModel;
import com.quarador.jiakao.android.my_error.view.ErrorListItemCoursewareProjectView;
import com.quarador.jiakao.android.my_error.view.ErrorListItemCoursewareView;
import com.quarador.jiakao.android.main.courseware.model.CoursewareData;
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareItemEntryModel;
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareVideoModel;
import com.quarador.jiakao.android.my_error.view.ErrorListHeadView;
import com.quarador.jiakao.android.my_error.view.ErrorListItemChapterView;

import app.errorlist.ErrorSortUtils;
import app.myerror.presenter.ErrorListChapterPresenter;
import app.myerror.presenter.ErrorListCoursewarePresenter;
import app.myerror.presenter.ErrorListCoursewareProjectPresenter;
import courseware.api.CoursewareApi;
import exam.ErrorPairUtils;
import app.myerror.presenter.ErrorListHeadPresenter;
import database.QuestionDBManager;
import errorbook.QuestionRecordStore;
import style.KemuStyleManager;

/**
 * 错题·收藏: the error book's head (count, 全部错题, today's errors) and its wrong questions grouped
 * by chapter or by knowledge point, as the title row's sort menu chose; a group re-practises its
 * questions.
 */
public class ErrorListActivity extends AppCompatActivity {
    private static final String EXTRA_COUNT = "error_count";
    /**
     * These three strings serve both as the broadcast actions the receiver listens for and as the
     * sort names compared with ErrorSortUtils.INSTANCE.getSortTypeName().
     */
    private static final String SORT_CHAPTER = "__action_error_chapter__";
    private static final String SORT_SPECIFIC = "__action_error_specific__";
    private static final String SORT_COURSE_WARE = "__action_error_course_ware__";

    private LinearLayout list;
    /**
     * Any of the three sort broadcasts redraws the list. render reads the current sort name
     * itself, so the intent's contents are not used.
     */
    private final BroadcastReceiver sortReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            render();
        }
    };

    /**
     * Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
     * so the flag is added only in that case.
     */
    public static void launch(Context context, int errorCount) {
        Intent intent = new Intent(context, ErrorListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_COUNT, errorCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_group_list);
        ((TextView) findViewById(R.id.practice_title)).setText("错题·收藏");
        findViewById(R.id.practice_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = findViewById(R.id.practice_group_rows);
        list.setPadding(0, 0, 0, 0);
        IntentFilter filter = new IntentFilter(SORT_CHAPTER);
        filter.addAction(SORT_SPECIFIC);
        filter.addAction(SORT_COURSE_WARE);
        // The receiver is registered on CallalinConfig.getContext(), and onDestroy must unregister
        // it on that same context, or unregisterReceiver throws IllegalArgumentException.
        CallalinConfig.getContext().registerReceiver(sortReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallalinConfig.getContext().unregisterReceiver(sortReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rendering on every resume picks up wrong answers added or cleared while another screen
        // was in front.
        render();
    }

    private void render() {
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getKemuStyle();
        List<Integer> errors = QuestionRecordStore.errorQuestionIds(kemuStyle);
        // Every render starts from an empty container and adds the head first, so groups always
        // follow it.
        list.removeAllViews();
        ErrorListHeadView head = ErrorListHeadView.newInstance(list);
        list.addView(head);
        new ErrorListHeadPresenter(head).bind(new ErrorListHeadModel(errors.size()));
        TextView empty = findViewById(R.id.practice_group_empty);
        // The empty message shows only when the subject has no wrong questions; the head is still
        // added.
        empty.setVisibility(errors.isEmpty() ? View.VISIBLE : View.GONE);
        empty.setText("太棒啦，没有错题哦");
        // The courseware sort fills its rows asynchronously, so render returns here and skips the
        // chapter loop.
        if (SORT_COURSE_WARE.equals(ErrorSortUtils.INSTANCE.getSortTypeName())) {
            renderCourseware(kemuStyle, errors);
            return;
        }
        // Positions count from 1 in the order groups() returns, so three groups are numbered 1, 2
        // and 3, whatever ids their chapters had.
        int position = 1;
        for (ErrorListItemChapterModel model : groups(kemuStyle, errors)) {
            model.setPosition(position++);
            ErrorListItemChapterView row = ErrorListItemChapterView.newInstance(list);
            list.addView(row);
            new ErrorListChapterPresenter(row).bind(model);
        }
    }

    /** The courseware's projects, each with its chapters and their lectures' wrong questions, read from the server. */
    private void renderCourseware(final KemuStyle kemuStyle, final List<Integer> errors) {
        // coursewareRows calls the courseware API, so it runs in the Runnable handed to
        // CallalinConfig.execute. Views are built only in the Runnable posted through
        // MainThreadUtils.post.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<Object> rows = coursewareRows(kemuStyle, errors);
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity is finishing, or the sort moved away from courseware
                        // while the fetch ran, the fetched rows are dropped rather than added.
                        if (isFinishing() || !SORT_COURSE_WARE.equals(ErrorSortUtils.INSTANCE.getSortTypeName())) {
                            return;
                        }
                        for (Object row : rows) {
                            if (row instanceof ErrorListCourseWareProjectModel) {
                                ErrorListItemCoursewareProjectView view = ErrorListItemCoursewareProjectView.newInstance(list);
                                list.addView(view);
                                new ErrorListCoursewareProjectPresenter(view).bind((ErrorListCourseWareProjectModel) row);
                            } else {
                                ErrorListItemCoursewareView view = ErrorListItemCoursewareView.newInstance(list);
                                list.addView(view);
                                new ErrorListCoursewarePresenter(view).bind((ErrorListCourseWareChapterModel) row);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Flattens the courseware tree into rows: each project header is followed by one row per
     * chapter, in the order the API returns. A null project list gives no rows, and a null chapter
     * list leaves the header on its own. A chapter without a lecture list gets an empty lecture
     * list. Each lecture keeps only the question ids of its knowledge points that are also in
     * errors, so a lecture can have zero wrong questions.
     */
    private static List<Object> coursewareRows(KemuStyle kemuStyle, List<Integer> errors) {
        List<Object> rows = new ArrayList<>();
        CoursewareApi api = new CoursewareApi();
        List<CoursewareItemEntryModel> projects = api.fetchProjectList(kemuStyle);
        if (projects == null) {
            return rows;
        }
        for (CoursewareItemEntryModel project : projects) {
            rows.add(new ErrorListCourseWareProjectModel(project.getName()));
            List<CoursewareData> chapters = api.fetchCoursewareList(project.getProjectId());
            if (chapters == null) {
                continue;
            }
            for (CoursewareData chapter : chapters) {
                List<ErrorListCourseWareLectureModel> lectures = new ArrayList<>();
                if (chapter.getLectureDataList() != null) {
                    for (CoursewareVideoModel lecture : chapter.getLectureDataList()) {
                        List<Integer> wrong = new ArrayList<>();
                        for (Integer id : ErrorPairUtils.getQuestionIds(knowledgeIds(lecture.getKnowledgeList()))) {
                            if (errors.contains(id)) {
                                wrong.add(id);
                            }
                        }
                        lectures.add(new ErrorListCourseWareLectureModel(lecture.getTitle() + " " + lecture.getSubTitle(), wrong));
                    }
                }
                rows.add(new ErrorListCourseWareChapterModel(chapter.getChapterName(), lectures));
            }
        }
        return rows;
    }

    /**
     * Parses a comma-separated id list: "12, 34,,5" gives [12, 34, 5], because parts are trimmed
     * and empty ones skipped. A null list gives an empty list. A part that is not a decimal int
     * makes Integer.valueOf throw NumberFormatException.
     */
    private static List<Integer> knowledgeIds(String knowledgeList) {
        List<Integer> ids = new ArrayList<>();
        if (knowledgeList != null) {
            for (String id : knowledgeList.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Integer.valueOf(id.trim()));
                }
            }
        }
        return ids;
    }

    /** The wrong questions by chapter, or by knowledge point when that sort was chosen. */
    private static List<ErrorListItemChapterModel> groups(KemuStyle kemuStyle, List<Integer> errors) {
        // The subject's value is the only argument of the title query, which lists every chapter,
        // or every knowledge point, of that subject in id order.
        String[] args = {String.valueOf(kemuStyle.getValue())};
        boolean specific = SORT_SPECIFIC.equals(ErrorSortUtils.INSTANCE.getSortTypeName());
        List<Object[]> titles = specific
                ? QuestionDBManager.getInstance().queryTitles("SELECT knowledge_id, name, 0 FROM t_knowledge WHERE kemu = ? ORDER BY knowledge_id", args)
                : QuestionDBManager.getInstance().queryTitles("SELECT chapter_id, title, 0 FROM t_chapter WHERE kemu = ? ORDER BY chapter_id", args);
        List<ErrorListItemChapterModel> groups = new ArrayList<>();
        for (Object[] title : titles) {
            // Each title row's id becomes the argument of the second query, which lists that
            // group's question ids.
            String[] group = {String.valueOf(title[0])};
            List<Integer> ids = new ArrayList<>();
            for (Object[] row : QuestionDBManager.getInstance().queryTitles(specific
                    ? "SELECT question_id, '', 0 FROM t_question_knowledge WHERE knowledge_id = ?"
                    : "SELECT question_id, '', 0 FROM t_question WHERE chapter_id = ?", group)) {
                // A question is kept only if it is also in errors. For example, a chapter holding
                // questions 7, 8 and 9, with errors [8, 20], yields [8].
                if (errors.contains(row[0])) {
                    ids.add((Integer) row[0]);
                }
            }
            // Groups with no wrong questions are left out. Each model gets position 0 here, and
            // render sets the real position afterwards.
            if (!ids.isEmpty()) {
                groups.add(new ErrorListItemChapterModel(0, (String) title[1], ids));
            }
        }
        return groups;
    }
}

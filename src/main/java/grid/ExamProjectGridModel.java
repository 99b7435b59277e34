/*
 * Model for a grid of exam projects that shows only the first visibleRows rows until it is
 * expanded. The constructor flags the first project. getVisibleProjects and getHiddenCount both
 * work from the limit columns * visibleRows. expand and collapse flip the flag and notify the
 * adapter.
 */
package grid;

import java.util.List;

import com.quarador.jiakao.android.main.model.BaseJiaKaoModel;
import com.quarador.jiakao.android.main.model.ExamProjectDetailModel;
import examproject.ExamProjectStatusListener;
import recycler.ModelListAdapter;

/**
 * The exam-project grid of 科二/科三: the projects laid out in rows of the given column count, of
 * which the first rows are shown and the rest behind the "more" row; the adapter is refreshed when
 * it opens or closes.
 */
public class ExamProjectGridModel implements BaseJiaKaoModel, ExamProjectStatusListener {
    /**
     * transient keeps the adapter out of Java serialization. It may be null, and expand and
     * collapse allow for that.
     */
    private final transient ModelListAdapter adapter;
    /**
     * Held by reference, not copied. It must not be null once getVisibleProjects or getHiddenCount
     * runs.
     */
    private final List<ExamProjectDetailModel> projects;
    private final int columns;
    private final int visibleRows;
    private boolean expanded;

    public ExamProjectGridModel(ModelListAdapter adapter, List<ExamProjectDetailModel> projects, int columns, int visibleRows) {
        this.adapter = adapter;
        this.projects = projects;
        this.columns = columns;
        this.visibleRows = visibleRows;
        if (projects != null && !projects.isEmpty()) {
            // Only the first project gets the first-item flag; a null or empty list skips this
            // step.
            projects.get(0).setFirstItem(true);
        }
    }

    public List<ExamProjectDetailModel> getProjects() {
        return projects;
    }

    public int getColumns() {
        return columns;
    }

    /** The projects shown: all when expanded, else the first rows. */
    public List<ExamProjectDetailModel> getVisibleProjects() {
        // Example: 4 columns and 2 visible rows give a limit of 8; with 11 projects and the grid
        // not expanded, the first 8 come back as a subList view of the same list.
        int limit = columns * visibleRows;
        if (expanded || projects.size() <= limit) {
            return projects;
        }
        return projects.subList(0, limit);
    }

    /** How many projects the first rows leave out. */
    public int getHiddenCount() {
        // Uses the same limit, clamped at zero: 11 projects in a 4 x 2 grid leave 3, and 5
        // projects leave 0. The count does not drop to 0 when the grid is expanded.
        return Math.max(0, projects.size() - columns * visibleRows);
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void expand() {
        expanded = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void collapse() {
        expanded = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public JiaKaoItemType getJiaKaoType() {
        return JiaKaoItemType.EXAM_PROJECT;
    }

    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
    }
}

/*
 * Immutable holder for one knowledge point. Serializing it also serializes styleModel, so that
 * type must be serializable as well.
 */
package knowledge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.quarador.jiakao.android.practice.knowledge.model.KnowledgeStyleModel;

/** A knowledge point of the question bank: its id, name, the ids of its questions and its knowledge card. */
public class KnowledgeDetailData implements Serializable {
    private final int id;
    private final String name;
    private final List<Integer> questionIds;
    private final KnowledgeStyleModel styleModel;

    public KnowledgeDetailData(int id, String name, List<Integer> questionIds, KnowledgeStyleModel styleModel) {
        this.id = id;
        this.name = name;
        // A null list becomes an empty one, so getQuestionIds never returns null. A given list is
        // kept, not copied, so later changes to it show here.
        this.questionIds = questionIds != null ? questionIds : new ArrayList<Integer>();
        this.styleModel = styleModel;
    }

    public KnowledgeStyleModel getStyleModel() {
        return styleModel;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getQuestionIds() {
        // Returns the stored list itself, so a caller who changes it changes this object.
        return questionIds;
    }
}

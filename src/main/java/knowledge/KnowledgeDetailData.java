package knowledge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A knowledge point of the question bank: its id, name and the ids of its questions. */
public class KnowledgeDetailData implements Serializable {
    private final int id;
    private final String name;
    private final List<Integer> questionIds;

    public KnowledgeDetailData(int id, String name, List<Integer> questionIds) {
        this.id = id;
        this.name = name;
        this.questionIds = questionIds != null ? questionIds : new ArrayList<Integer>();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }
}

/*
 * Immutable value holder for one knowledge point: the constructor fixes id, name and description,
 * and the getters only read them back, so an instance never changes after it is built.
 */
package knowledgedata;

/** A knowledge point of the question bank: its name and what it covers. */
public class KnowledgeDetailData {
    private final int knowledgeId;
    private final String name;
    private final String description;

    public KnowledgeDetailData(int knowledgeId, String name, String description) {
        this.knowledgeId = knowledgeId;
        this.name = name;
        this.description = description;
    }

    public int getKnowledgeId() {
        return knowledgeId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}

/* Stand-in for the maker SDK's points task (cn.callalin.android.jifen.lib.data): its event name, title and the points it earns. */
package cn.callalin.android.jifen.lib.data;

public class TaskInfo {
    private String name;
    private String title;
    private int score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}

/* Stand-in for the maker SDK's points history line (cn.callalin.android.jifen.lib.data): what earned or spent points, and how many. */
package cn.callalin.android.jifen.lib.data;

public class JifenHistory {
    private String title;
    private int score;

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

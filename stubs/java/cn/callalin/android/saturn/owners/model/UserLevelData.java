/* Stand-in for the maker community SDK's user level data (cn.callalin.android.saturn.owners.model): level, gold coins and change. */
package cn.callalin.android.saturn.owners.model;

public class UserLevelData {
    private int level;
    private long gold;
    private double money;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}

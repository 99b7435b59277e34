/*
 * Keeps whatever int the constructor got as its type, unchecked against the MineBaseModel codes,
 * and carries no other data.
 */
package com.quarador.jiakao.android.mine.model;

/**
 * A 我的 row that carries only its type (user title, exam data, school and coach, divider, bottom ad).
 */
public class MineRowModel implements MineBaseModel {
    private final int mineType;

    public MineRowModel(int mineType) {
        this.mineType = mineType;
    }

    @Override
    public int getMineType() {
        return mineType;
    }
}

/*
 * Makes a rank line parcelable so it can travel in an Intent or Bundle. writeToParcel writes nine
 * values taken from RankInfoModel's getters, and the Parcel constructor reads them back through
 * its setters. CREATOR is what Android uses to rebuild the object on the other side.
 */
package com.quarador.jiakao.android.exam.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarador.jiakao.android.record_rank.model.RankInfoModel;

/** A leaderboard user taken on in a PK exam (or the user's own PK result): their rank line, passed between the PK screens. */
public class PkerInfo extends RankInfoModel implements Parcelable {
    public PkerInfo() {
    }

    /**
     * Reads must follow writeToParcel's order and types exactly (string, string, string, int, int,
     * long, int, long, int); a field added or moved on one side alone shifts every value read
     * after it.
     */
    protected PkerInfo(Parcel in) {
        setCallalinId(in.readString());
        setAvatar(in.readString());
        setNickname(in.readString());
        setRank(in.readInt());
        setScore(in.readInt());
        setElapsed(in.readLong());
        setZanCount(in.readInt());
        setDistance(in.readLong());
        setGender(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getCallalinId());
        dest.writeString(getAvatar());
        dest.writeString(getNickname());
        dest.writeInt(getRank());
        dest.writeInt(getScore());
        dest.writeLong(getElapsed());
        dest.writeInt(getZanCount());
        dest.writeLong(getDistance());
        dest.writeInt(getGender());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PkerInfo> CREATOR = new Creator<PkerInfo>() {
        @Override
        public PkerInfo createFromParcel(Parcel in) {
            return new PkerInfo(in);
        }

        @Override
        public PkerInfo[] newArray(int size) {
            return new PkerInfo[size];
        }
    };
}

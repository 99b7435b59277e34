package com.quarador.jiakao.android.record_rank.model;

import java.io.Serializable;

/**
 * Today's exam leaderboard of a car type and subject.
 */
public class RankResponse implements Serializable {
}

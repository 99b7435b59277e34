package com.quarador.jiakao.android.main.model;

/** A load of the 拿本 page. */
public class NabenHomeModel extends HomeModel {
}

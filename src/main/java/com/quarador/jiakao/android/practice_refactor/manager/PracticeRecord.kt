package com.quarador.jiakao.android.practice_refactor.manager

/** A practice sitting's record: how many of its questions are done. */
class PracticeRecord(val doneCount: Int)

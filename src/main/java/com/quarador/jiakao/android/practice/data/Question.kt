package com.quarador.jiakao.android.practice.data

import java.io.Serializable

/**
 * A question of the question bank, by its id.
 */
class Question(val questionId: Int) : Serializable

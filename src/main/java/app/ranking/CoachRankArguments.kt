/*
 * These are plain vals, not const, so Java code reaches them through getters on Companion.
 */
package app.ranking

/**
 * The arguments CoachRankingTabFragment gives each CoachRankFragment page: the tab position under
 * positionKey, 0 the overall ranking and 1 the most-popular (gift) ranking.
 */
class CoachRankArguments {
    companion object {
        val positionKey = "position"
        val defaultPosition = 0
        val giftPosition = 1
    }
}

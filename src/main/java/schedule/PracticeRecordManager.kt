/*
 * Holds practice-record strings in one process-wide list. add and clear both lock the object, so
 * calls from different threads don't interleave.
 */
package schedule

/**
 * Practice records of the signed-in user waiting for the study plan; cleared on sign-out.
 */
object PracticeRecordManager {
    private val records = mutableListOf<String>()

    @Synchronized
    fun add(record: String) {
        records.add(record)
    }

    @Synchronized
    fun clear() {
        records.clear()
    }
}

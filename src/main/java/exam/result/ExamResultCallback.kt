/*
 * Lets the share dialog reach the result page through a single onShare call.
 */
package exam.result

/** What the exam-result share dialog asks of the result page. */
interface ExamResultCallback {
    fun onShare()
}

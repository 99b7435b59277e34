/*
 * Holds one bank question: its subject, chapter, type, text, options, answer letters and
 * explanation, plus the option chosen in an exam paper. getAnswerMask turns the answer letters
 * into option bits, and isRight compares one option index with the answer. isFinished and isWrong
 * are derived from the chosen index. Equality and the hash code use the id alone, so two copies of
 * one question with different choices are equal.
 */
package com.quarador.jiakao.android.practice.data;

/** One question of the bank: its text, options and answer; two questions are equal when their ids are. */
public class Question {
    /** 判断题: A 正确, B 错误. */
    public static final int TYPE_JUDGE = 1;
    public static final int TYPE_CHOICE = 2;

    private final int questionId;
    private int kemu;
    private int chapterId;
    private int type;
    private String question;
    /**
     * Starts as an empty array, so getOptions returns no options rather than null until setOptions
     * is called.
     */
    private String[] options = new String[0];
    private String answer;
    private String explain;

    /** The question's media: the bank's questions carry no picture or video, so 0 (text only). */
    public int getMediaType() {
        return 0;
    }

    /** The answer as option bits, A at bit 4, B at bit 5 and on: "A" gives 0x10, "BD" gives 0xA0. */
    public int getAnswerMask() {
        int mask = 0;
        if (answer != null) {
            for (char letter : answer.toCharArray()) {
                // Each letter sets one bit, four places above its offset from 'A'. For example,
                // 'C' is offset 2, sets bit 6 and gives 0x40.
                mask |= 1 << (letter - 'A' + 4);
            }
        }
        return mask;
    }

    public Question(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getKemu() {
        return kemu;
    }

    public void setKemu(int kemu) {
        this.kemu = kemu;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    /** The right option's letter, "A" to "D". */
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public boolean isRight(int optionIndex) {
        // Turns the index into a letter, for example 1 into "B", and is true only when answer
        // equals exactly that one letter. A null answer is never right.
        return answer != null && answer.equals(String.valueOf((char) ('A' + optionIndex)));
    }

    @Override
    public boolean equals(Object o) {
        // Only the id is compared, so sets and maps treat questions with the same id as one,
        // whatever their other fields are.
        return o instanceof Question && ((Question) o).questionId == questionId;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which stays consistent with equals because both use only the id.
        return questionId;
    }

    /** The option chosen in an exam paper (0 for A), or -1 while it is not answered. */
    private int chosen = -1;

    public void setChosen(int chosen) {
        this.chosen = chosen;
    }

    public int getChosen() {
        return chosen;
    }

    public boolean isFinished() {
        // Any index from 0 up counts as answered, and the initial -1 does not.
        return chosen >= 0;
    }

    public boolean isWrong() {
        // An unanswered question is never wrong. Otherwise the chosen index is checked with
        // isRight, so chosen 0 against answer "B" is wrong.
        return isFinished() && !isRight(chosen);
    }
}

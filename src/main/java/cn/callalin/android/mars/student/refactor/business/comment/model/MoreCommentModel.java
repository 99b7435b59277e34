/*
 * Pairs one comment aspect with its rating. Both are enums whose constants carry the Chinese label
 * to display.
 */
package cn.callalin.android.mars.student.refactor.business.comment.model;

import java.io.Serializable;

/**
 * One aspect of a comment (teaching service, environment, ...) and the verdict on it.
 */
public class MoreCommentModel implements Serializable {
    /**
     * The label comes from getKeyName, so JIAOXUEFUWU gives 教学服务, while name() gives the
     * constant's own spelling.
     */
    public enum Key {
        JIAOXUEFUWU("教学服务"),
        HUANJINGSHESHI("环境设施"),
        XUECHESUDU("学车速度"),
        JIAOXUETAIDU("教学态度"),
        JIAOXUEJISHU("教学技术");

        private final String keyName;

        Key(String keyName) {
            this.keyName = keyName;
        }

        public String getKeyName() {
            return keyName;
        }
    }

    /**
     * Declared from best to worst, so ZAN has ordinal 0 and CHA has ordinal 2.
     */
    public enum Value {
        ZAN("赞"),
        YIBAN("一般"),
        CHA("差");

        private final String value;

        Value(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Both stay null until they are set.
     */
    private Key key;
    private Value value;

    public Key getKey() {
        return key;
    }

    public void setKey(Key key) {
        this.key = key;
    }

    public Value getValue() {
        return value;
    }

    public void setValue(Value value) {
        this.value = value;
    }
}

/* Stand-in for the pinyin library's output case option (shipped obfuscated; package pinyinformat). */
package pinyinformat;

public enum HanyuPinyinCaseType {
    /** lower case */
    jke
}

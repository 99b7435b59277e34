/* Stand-in for the pinyin library's tone option (shipped obfuscated; package pinyinformat). */
package pinyinformat;

public enum HanyuPinyinToneType {
    /** without tone marks */
    jkj
}

/* Stand-in for the pinyin library's option for writing ü (shipped obfuscated; package pinyinformat). */
package pinyinformat;

public enum HanyuPinyinVCharType {
    /** ü written as v */
    jkm
}

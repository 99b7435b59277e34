/* Stand-in for the pinyin library's output format (shipped obfuscated; package pinyinformat). */
package pinyinformat;

public class HanyuPinyinOutputFormat {
    private HanyuPinyinCaseType caseType = HanyuPinyinCaseType.jke;
    private HanyuPinyinToneType toneType = HanyuPinyinToneType.jkj;
    private HanyuPinyinVCharType vCharType = HanyuPinyinVCharType.jkm;

    public HanyuPinyinCaseType getCaseType() {
        return caseType;
    }

    public void setCaseType(HanyuPinyinCaseType caseType) {
        this.caseType = caseType;
    }

    public HanyuPinyinToneType getToneType() {
        return toneType;
    }

    public void setToneType(HanyuPinyinToneType toneType) {
        this.toneType = toneType;
    }

    public HanyuPinyinVCharType getVCharType() {
        return vCharType;
    }

    public void setVCharType(HanyuPinyinVCharType vCharType) {
        this.vCharType = vCharType;
    }
}

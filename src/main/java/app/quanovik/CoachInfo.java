/*
 * Holds one coach's display record: city code, school and coach names, ranking, avatar and a
 * gender int, all stored as given without checks. Each setter returns this, so calls can be
 * chained.
 */
package app.quanovik;

public class CoachInfo {

    private String cityCode;
    private String schoolName;
    private String coachName;
    private String ranking;
    private String avatar;
    /**
     * Left at 0 for records built by CityCoachPicker, which never sets it.
     */
    private int gender;

    public String getCityCode() {
        return cityCode;
    }

    public CoachInfo setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }


    public String getSchoolName() {
        return schoolName;
    }

    public CoachInfo setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        return this;
    }

    public String getCoachName() {
        return coachName;
    }

    public CoachInfo setCoachName(String coachName) {
        this.coachName = coachName;
        return this;
    }

    public String getRanking() {
        return ranking;
    }

    public CoachInfo setRanking(String ranking) {
        this.ranking = ranking;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public CoachInfo setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public int getGender() { return gender; }

    public CoachInfo setGender(int gender) {
        this.gender = gender;
        return this;
    }
}

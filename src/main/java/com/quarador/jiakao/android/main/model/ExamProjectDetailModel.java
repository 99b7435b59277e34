/*
 * Holds one exam project as a feed card: title, summary, image, pass rate, video hit and question
 * counts, video URL and a first-item flag. All are plain bean properties that start at 0, null or
 * false until their setter runs. The card type is always EXAM_PROJECT.
 */
package com.quarador.jiakao.android.main.model;

/** One exam project of 科二/科三 (倒车入库, 坡道起步 ...). */
public class ExamProjectDetailModel implements BaseJiaKaoModel {
    private long id;
    private String title;
    private String summary;
    private String image;
    /**
     * No range is checked here. The value is stored as given, and the view decides how to present
     * it.
     */
    private double passRate;
    private int videoHitCount;
    private int questionCount;
    private String videoUrl;
    /**
     * Defaults to false and changes only through setFirstItem.
     */
    private boolean firstItem;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getPassRate() {
        return passRate;
    }

    public void setPassRate(double passRate) {
        this.passRate = passRate;
    }

    public int getVideoHitCount() {
        return videoHitCount;
    }

    public void setVideoHitCount(int videoHitCount) {
        this.videoHitCount = videoHitCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    @Override
    public JiaKaoItemType getJiaKaoType() {
        return JiaKaoItemType.EXAM_PROJECT;
    }

    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
    }

}

/*
 * Holds one recommended series as pages pass it around: plain fields with getters and setters. It
 * is Serializable so a fragment can carry it in its arguments, and getSerial hands it to pages
 * that take a SerialEntity.
 */
package com.solvino.qichebaojia.lib.app.dna.model;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A series recommended for the user's DNA: its name, picture, price span (yuan) and why it fits; for
 * the buy-car guide also its owner score, competitive ranking, off-road stars and reported faults (0 or
 * empty for none) and whether those details are complete; the series' configuration highlights.
 */
public class DnaResultItem implements Serializable {
    /**
     * The series' id; the series page and the click stats are keyed on it.
     */
    private long serialId;
    private String serialName;
    private String imageUrl;
    /**
     * In yuan, like maxPrice. The budget codes in UserDnaInfoPrefs are in 万, and parsePriceRange
     * multiplies them by 10000 before they are sent.
     */
    private long minPrice;
    private long maxPrice;
    private String reason;
    private String commentScore;
    private int rank;
    private int crossCountryStar;
    private int faultCount;
    private int infoIntegrity;
    /**
     * Null until setHighlightList is called; nothing here defaults it to an empty list.
     */
    private List<String> highlightList;

    public long getSerialId() {
        return serialId;
    }

    public void setSerialId(long serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getCrossCountryStar() {
        return crossCountryStar;
    }

    public void setCrossCountryStar(int crossCountryStar) {
        this.crossCountryStar = crossCountryStar;
    }

    public int getFaultCount() {
        return faultCount;
    }

    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
    }

    public int getInfoIntegrity() {
        return infoIntegrity;
    }

    public void setInfoIntegrity(int infoIntegrity) {
        this.infoIntegrity = infoIntegrity;
    }

    public List<String> getHighlightList() {
        return highlightList;
    }

    public void setHighlightList(List<String> highlightList) {
        this.highlightList = highlightList;
    }

    /** The series as the module's pages take it, the reason it fits as its description. */
    public SerialEntity getSerial() {
        // Only fields a SerialEntity holds go across: the picture becomes its logo and the reason
        // its description. The score, rank, stars, faults and highlights are left out.
        SerialEntity serial = new SerialEntity();
        serial.setId(serialId);
        serial.setName(serialName);
        serial.setLogoUrl(imageUrl);
        serial.setMinPrice(minPrice);
        serial.setMaxPrice(maxPrice);
        serial.setDescription(reason);
        serial.setInfoIntegrity(infoIntegrity);
        return serial;
    }
}

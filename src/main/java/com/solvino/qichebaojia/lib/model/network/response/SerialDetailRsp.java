/*
 * Carries the detail of a car series as the server returns it. It covers ratings, pricing,
 * financing, parallel-import data, panorama, new-energy figures, subsidies, audio, a description,
 * and lists of competing series, related series and shown or hidden car groups. Most members are
 * plain accessors. The two derived members read only the subsidy and new-energy fields:
 * shouldShowNewEnergyInfo decides whether new-energy figures are worth showing, and
 * getNewEnergySubsidy builds a display line from the two subsidies. Fields that are never set keep
 * Java defaults (0, false or null), and both derived members treat 0 as absent.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.solvino.qichebaojia.lib.model.entity.Audio;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.FinancialPlan;
import com.solvino.qichebaojia.lib.model.entity.FinancialPlanStyle;
import com.solvino.qichebaojia.lib.model.entity.HelpSelectCarEntity;
import com.solvino.qichebaojia.lib.model.entity.ParallelImportSerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.io.Serializable;
import java.util.List;

public class SerialDetailRsp implements Serializable {
    private SerialEntity serial;
    private ParallelImportSerialEntity parallelSerial;  // 平行进口车
    private String dianping;
    /**
     * The image count is kept as a String here, unlike the int count in the car detail response,
     * so any numeric use needs parsing.
     */
    private String imageCount;
    private String compositScore;
    private String ranking;
    private String parallelBannerImageUrl;
    private int faultCount;
    private int crossCountryStar;// 越野性能
    private long dealerPriceMin;//经销商最低价
    private String appearanceImage;//外观图片
    private FinancialPlan financialPlan;//金融方案信息
    private FinancialPlanStyle financialPlanStyle;//车款&月供样式
    private HelpSelectCarEntity assistChooseCar;  // 选车助手入口

    /**
     * This total is held apart from parallelSerial, and nothing here keeps the two consistent.
     */
    private int parallelSerialSize;  // 平行进口车，车型总数
    /**
     * hasPanorama and panoramaUrl are set independently, so a true flag does not guarantee a
     * non-null URL.
     */
    private boolean hasPanorama;
    private String panoramaUrl;

    /**
     * getNewEnergySubsidy formats both subsidies with McbdUtils.formatPriceWithOutW and adds a 万
     * suffix; it shows a value only when it is above 0.
     */
    private int citySubsidy; // 城市补贴
    private int countrySubsidy;// 国家补贴

    /**
     * shouldShowNewEnergyInfo reads these four figures, and any one of them above zero makes the
     * block showable.
     */
    private int maxHorsepower;  // 新能源专用
    private int enduranceMileage;
    private double fastChargeTime;
    private double slowChargeTime;

    /**
     * Stays null until it is set, like the other list fields, so check it before iterating.
     */
    private List<Audio> seriesAudioList;
    private String description;// 车系描述

    private List<SerialEntity> competitiveSerialList;//车系对应的竞品车系
    private List<SerialEntity> relatedSerialList;// 相关车系
    /**
     * Car groups are split into a visible list and a hidden list; each has its own setter, and
     * they are never merged here.
     */
    private List<CarGroupEntity> hideList;
    private List<CarGroupEntity> showList;

    /**
     * Returns true as soon as one of the four figures is positive. For example, horsepower 0,
     * mileage 0, fast charge 0.5 and slow charge 0 give true. All defaults give false, and
     * negative values count as absent.
     */
    public boolean shouldShowNewEnergyInfo() {
        return maxHorsepower > 0
                || enduranceMileage > 0
                || fastChargeTime > 0
                || slowChargeTime > 0;
    }

    /**
     * Kept out of fastjson serialization, so the derived text is not written as a property next to
     * the raw subsidy fields.
     */
    @JSONField(serialize = false)
    public String getNewEnergySubsidy() {
        // Returns null rather than an empty string when neither subsidy is positive, so callers
        // must check for null before displaying.
        if (citySubsidy > 0 || countrySubsidy > 0) {
            // The prefix starts with a space, so the text can follow other content directly when
            // it is concatenated.
            StringBuilder subsidyBuilder = new StringBuilder(" 新能源补贴：");

            // The national subsidy is added before the local one. Each part ends with 万 and a
            // space, so the result always has a trailing space. For example, when only citySubsidy
            // is positive, the result is the prefix followed by 地方补贴, the formatted amount and "万
            // ".
            if (countrySubsidy > 0)
                subsidyBuilder.append("国家补贴").append(McbdUtils.formatPriceWithOutW(countrySubsidy)).append("万 ");

            if (citySubsidy > 0)
                subsidyBuilder.append("地方补贴").append(McbdUtils.formatPriceWithOutW(citySubsidy)).append("万 ");

            return subsidyBuilder.toString();
        } else {
            return null;
        }
    }

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public String getDianping() {
        return dianping;
    }

    public void setDianping(String dianping) {
        this.dianping = dianping;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    public String getCompositScore() {
        return compositScore;
    }

    public void setCompositScore(String compositScore) {
        this.compositScore = compositScore;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public List<SerialEntity> getCompetitiveSerialList() {
        return competitiveSerialList;
    }

    public void setCompetitiveSerialList(List<SerialEntity> competitiveSerialList) {
        this.competitiveSerialList = competitiveSerialList;
    }

    public List<CarGroupEntity> getHideList() {
        return hideList;
    }

    public void setHideList(List<CarGroupEntity> hideList) {
        this.hideList = hideList;
    }

    public List<CarGroupEntity> getShowList() {
        return showList;
    }

    public void setShowList(List<CarGroupEntity> showList) {
        this.showList = showList;
    }

    public List<SerialEntity> getRelatedSerialList() {
        return relatedSerialList;
    }

    public void setRelatedSerialList(List<SerialEntity> relatedSerialList) {
        this.relatedSerialList = relatedSerialList;
    }

    public int getFaultCount() {
        return faultCount;
    }

    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
    }

    public boolean isHasPanorama() {
        return hasPanorama;
    }

    public void setHasPanorama(boolean hasPanorama) {
        this.hasPanorama = hasPanorama;
    }

    public String getPanoramaUrl() {
        return panoramaUrl;
    }

    public void setPanoramaUrl(String panoramaUrl) {
        this.panoramaUrl = panoramaUrl;
    }

    public String getParallelBannerImageUrl() {
        return parallelBannerImageUrl;
    }

    public void setParallelBannerImageUrl(String parallelBannerImageUrl) {
        this.parallelBannerImageUrl = parallelBannerImageUrl;
    }

    public ParallelImportSerialEntity getParallelSerial() {
        return parallelSerial;
    }

    public int getParallelSerialSize() {
        return parallelSerialSize;
    }

    public void setParallelSerialSize(int parallelSerialSize) {
        this.parallelSerialSize = parallelSerialSize;
    }

    public void setParallelSerial(ParallelImportSerialEntity parallelSerial) {

        this.parallelSerial = parallelSerial;
    }


    public HelpSelectCarEntity getAssistChooseCar() {
        return assistChooseCar;
    }

    public void setAssistChooseCar(HelpSelectCarEntity assistChooseCar) {
        this.assistChooseCar = assistChooseCar;
    }

    public int getCrossCountryStar() {
        return crossCountryStar;
    }

    public void setCrossCountryStar(int crossCountryStar) {
        this.crossCountryStar = crossCountryStar;
    }

    public long getDealerPriceMin() {
        return dealerPriceMin;
    }

    public void setDealerPriceMin(long dealerPriceMin) {
        this.dealerPriceMin = dealerPriceMin;
    }

    public String getAppearanceImage() {
        return appearanceImage;
    }

    public void setAppearanceImage(String appearanceImage) {
        this.appearanceImage = appearanceImage;
    }

    public FinancialPlan getFinancialPlan() {
        return financialPlan;
    }

    public void setFinancialPlan(FinancialPlan financialPlan) {
        this.financialPlan = financialPlan;
    }

    public FinancialPlanStyle getFinancialPlanStyle() {
        return financialPlanStyle;
    }

    public void setFinancialPlanStyle(FinancialPlanStyle financialPlanStyle) {
        this.financialPlanStyle = financialPlanStyle;
    }

    public int getCitySubsidy() {
        return citySubsidy;
    }

    public void setCitySubsidy(int citySubsidy) {
        this.citySubsidy = citySubsidy;
    }

    public int getCountrySubsidy() {
        return countrySubsidy;
    }

    public void setCountrySubsidy(int countrySubsidy) {
        this.countrySubsidy = countrySubsidy;
    }

    public int getMaxHorsepower() {
        return maxHorsepower;
    }

    public void setMaxHorsepower(int maxHorsepower) {
        this.maxHorsepower = maxHorsepower;
    }

    public int getEnduranceMileage() {
        return enduranceMileage;
    }

    public void setEnduranceMileage(int enduranceMileage) {
        this.enduranceMileage = enduranceMileage;
    }

    public double getFastChargeTime() {
        return fastChargeTime;
    }

    public void setFastChargeTime(double fastChargeTime) {
        this.fastChargeTime = fastChargeTime;
    }

    public double getSlowChargeTime() {
        return slowChargeTime;
    }

    public void setSlowChargeTime(double slowChargeTime) {
        this.slowChargeTime = slowChargeTime;
    }

    public List<Audio> getSeriesAudioList() {
        return seriesAudioList;
    }

    public void setSeriesAudioList(List<Audio> seriesAudioList) {
        this.seriesAudioList = seriesAudioList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

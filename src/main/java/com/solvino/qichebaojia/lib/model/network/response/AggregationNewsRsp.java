/*
 * Holds the three lists one answer brings for the featured page, each behind a plain getter and
 * setter; a list the answer lacks stays null, so readers must check it before iterating.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.NewsEntity;
import com.solvino.qichebaojia.lib.model.entity.TopicEntity;

import java.io.Serializable;
import java.util.List;

/** The featured page's picks: test-drive articles, help-choosing and car-pickup topics. */
public class AggregationNewsRsp implements Serializable {
    /**
     * The test-drive picks are articles, while the two lists after it are topics.
     */
    private List<NewsEntity> testDrive;
    private List<TopicEntity> chooseCar;
    private List<TopicEntity> pickupCar;

    public List<NewsEntity> getTestDrive() {
        return testDrive;
    }

    public void setTestDrive(List<NewsEntity> testDrive) {
        this.testDrive = testDrive;
    }

    public List<TopicEntity> getChooseCar() {
        return chooseCar;
    }

    public void setChooseCar(List<TopicEntity> chooseCar) {
        this.chooseCar = chooseCar;
    }

    public List<TopicEntity> getPickupCar() {
        return pickupCar;
    }

    public void setPickupCar(List<TopicEntity> pickupCar) {
        this.pickupCar = pickupCar;
    }
}

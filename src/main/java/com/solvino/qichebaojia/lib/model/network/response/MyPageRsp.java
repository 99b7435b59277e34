/*
 * Groups five entry points for the personal page as public fields; serializing needs each non-null
 * field's type to be serializable.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;

import java.io.Serializable;

public class MyPageRsp implements Serializable {
    public EntranceEntity myTask;//我的任务
    public EntranceEntity activitySquare;//活动广场
    public EntranceEntity myCoupon;//我的优惠券
    public EntranceEntity myMoneyExchange;//我的提现
    public EntranceEntity myOperation;//我的参与
}

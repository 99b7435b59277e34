/* Stand-in for the car-picker SDK's result (cn.callalin.android.select.car.library): the series and car model picked (0 for none). */
package cn.callalin.android.select.car.library;

import java.io.Serializable;

public class AscSelectCarResult implements Serializable {
    private final long serialId;
    private final long carId;

    public AscSelectCarResult(long serialId, long carId) {
        this.serialId = serialId;
        this.carId = carId;
    }

    public long getSerialId() {
        return serialId;
    }

    public long getCarId() {
        return carId;
    }
}

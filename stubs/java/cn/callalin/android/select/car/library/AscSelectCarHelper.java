/* Stand-in for the car-picker SDK's launcher (cn.callalin.android.select.car.library): opens AscSelectCarActivity
 * for a result and reads the series and car model it returns. */
package cn.callalin.android.select.car.library;

import android.content.Intent;
import android.support.v4.app.Fragment;

public final class AscSelectCarHelper {
    static final String EXTRA_PARAM = "asc_select_car_param";
    static final String EXTRA_RESULT = "asc_select_car_result";

    private AscSelectCarHelper() {
    }

    public static void launch(Fragment fragment, AscSelectCarParam param, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AscSelectCarActivity.class).putExtra(EXTRA_PARAM, param);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void selectCar(Fragment fragment, AscSelectCarParam param, int requestCode) {
        launch(fragment, param, requestCode);
    }

    public static boolean hasResultExtra(Intent data) {
        return data != null && data.getSerializableExtra(EXTRA_RESULT) instanceof AscSelectCarResult;
    }

    public static AscSelectCarResult parseResult(Intent data) {
        return (AscSelectCarResult) data.getSerializableExtra(EXTRA_RESULT);
    }

    public static AscSelectCarResult getResult(Intent data) {
        return parseResult(data);
    }
}

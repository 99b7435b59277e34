/*
 * Lead form for a loan on a car series. launch packs the series, the model and the entry page into
 * the Intent. initVariables unpacks them, with 0 or null for missing values, and rejects a series
 * id of 0 or less; putParams sends them with the lead.
 */
package com.solvino.qichebaojia.lib.app.clue.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.app.clue.ClueFormActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;

import java.util.Map;

/** 贷款买车: the buyer leaves a name and phone for a loan offer on the car; the lead goes to the server. */
public class LoanClueActivity extends ClueFormActivity {
    private static final String EXTRA_SERIAL_ID = "serial_id";
    private static final String EXTRA_CAR_ID = "car_id";
    private static final String EXTRA_ENTRANCE_PAGE = "entrance_page";

    private long serialId;
    private long carId;
    private EntrancePage entrancePage;

    public static void launch(Context context, long serialId, long carId, EntrancePage entrancePage) {
        Intent intent = new Intent(context, LoanClueActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra(EXTRA_CAR_ID, carId);
        intent.putExtra(EXTRA_ENTRANCE_PAGE, entrancePage);
        start(context, intent);
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // A null bundle leaves serialId at 0, which then fails the check below.
        serialId = bundle == null ? 0 : bundle.getLong(EXTRA_SERIAL_ID);
        carId = bundle == null ? 0 : bundle.getLong(EXTRA_CAR_ID);
        entrancePage = bundle == null ? null : (EntrancePage) bundle.getSerializable(EXTRA_ENTRANCE_PAGE);
        // Only the series is required; a carId of 0 is still posted, as "0".
        if (serialId <= 0) {
            argumentsInvalid();
        }
    }

    @Override
    protected void showTitles(TextView formTitle) {
        setTitle("贷款买车");
        formTitle.setText("贷款买车");
    }

    @Override
    protected String getCluePath() {
        return "/api/open/v3/loan/clue-submit.htm";
    }

    @Override
    protected void putParams(Map<String, String> params) {
        params.put("serialId", String.valueOf(serialId));
        params.put("carId", String.valueOf(carId));
        // The entry page is optional and is left out of the post when none was given.
        if (entrancePage != null) {
            params.put("entrancePage", entrancePage.getId());
        }
    }

    @Override
    public String getStatName() {
        return "贷款买车页";
    }
}

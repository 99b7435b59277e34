/*
 * Fetches a captcha from the model's request URL and shows its image in a CaptchaView, keeping the
 * returned captcha id. bindModel stores the model, starts the first fetch and wires the refresh
 * control to fetch again. Each fetch runs a CaptchaLoader through ApiExecutor, and its callbacks
 * switch the progress, error, image and refresh views. Callers then read getCaptchaId and getCode2
 * to submit the id together with the typed answer.
 */
package login2;

import android.view.View;

import api.ApiCallback;
import api.ApiExecutor;
import cn.callalin.android.account.api.data.CaptchaResponse;
import cn.callalin.android.account.data.CaptchaModel;
import cn.callalin.android.account.ui.CaptchaView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import image.ImageLoader;
import network.GenericApi;

public class CaptchaPresenter extends BasePresenter2 {

    private CaptchaModel model;
    private String captchaId;

    public CaptchaPresenter(CaptchaView view) {
        super(view);
    }

    /**
     * A null model is ignored, which leaves any earlier model and click listener in place.
     */
    public void bindModel(final CaptchaModel model) {
        if (model == null) {
            return;
        }
        this.model = model;
        refresh();

        ((CaptchaView)this.view).getRefresh().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    /**
     * Reads model.requestUrl at call time, so bindModel must have stored a model first.
     */
    public void refresh() {
        ApiExecutor.execute(new CaptchaLoader(model.requestUrl));
    }

    /**
     * Refresh is disabled in onApiStarted and enabled again in onApiFinished, so the user cannot
     * start a second fetch while one is running.
     */
    private class CaptchaLoader implements ApiCallback {
        private String requestUrl;

        public CaptchaLoader(String requestUrl){
            this.requestUrl = requestUrl;
        }

        @Override
        public Object request() throws Exception {
            return requestCaptcha();
        }

        public CaptchaResponse requestCaptcha() throws Exception {
            return new GenericApi().fetch(requestUrl)
                    .getData(CaptchaResponse.class);
        }

        @Override
        public void onApiSuccess(Object result) {
            showCaptcha((CaptchaResponse) result);
        }

        public void showCaptcha(CaptchaResponse response) {
            ((CaptchaView)view).getCaptcha().setVisibility(View.VISIBLE);
            // The id is replaced on each successful fetch, so it belongs to the image this call
            // displays.
            captchaId = response.getCaptchaId();
            ImageLoader.display(((CaptchaView)view).getCaptcha(), response.getCaptchaUrl(), 0);
        }

        @Override
        public void onApiFailure(Exception exception) {
            ((CaptchaView)view).getError().setVisibility(View.VISIBLE);
        }

        @Override
        public void onApiStarted() {
            ((CaptchaView)view).getProgress().setVisibility(View.VISIBLE);
            ((CaptchaView)view).getError().setVisibility(View.INVISIBLE);
            ((CaptchaView)view).getCaptcha().setVisibility(View.INVISIBLE);
            ((CaptchaView)view).getRefresh().setEnabled(false);
        }

        @Override
        public void onApiFinished() {
            ((CaptchaView)view).getProgress().setVisibility(View.INVISIBLE);
            ((CaptchaView)view).getRefresh().setEnabled(true);
        }

    }


    /**
     * Returns the text typed into the code field; pair it with getCaptchaId, which stays null
     * until a fetch succeeds.
     */
    public String getCode2(){
        return ((CaptchaView)view).getCode().getText().toString();
    }

    public String getCaptchaId(){
        return captchaId;
    }

    @Override
    public void bind(BaseModel model) {
        bindModel((CaptchaModel) model);
    }
}

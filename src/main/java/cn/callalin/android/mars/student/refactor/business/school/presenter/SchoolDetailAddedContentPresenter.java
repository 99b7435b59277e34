/*
 * Shows the summary of a school the user already added. The data is read from the local
 * AddedSchoolStore and not from the bound model. Each section, meaning the phone, the address and
 * the photos, is hidden when it has nothing to show.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.school.model.AddedSchoolInfo;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetailList;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailAddedContentView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import store.AddedSchoolStore;

/**
 * 增加驾校-已提交：the saved summary of the school the user added (phone, city, area and address,
 * photos); a row without a value is hidden.
 */
public class SchoolDetailAddedContentPresenter extends BasePresenter2<SchoolDetailAddedContentView, JiaXiaoDetailList> {

    public SchoolDetailAddedContentPresenter(SchoolDetailAddedContentView view) {
        super(view);
    }

    /**
     * The model parameter is never read; the content always comes from the stored record, so
     * binding any model, or null, gives the same result.
     */
    @Override
    public void bind(JiaXiaoDetailList model) {
        AddedSchoolInfo info = AddedSchoolInfo.parse(AddedSchoolStore.load());
        // A record that cannot be parsed becomes an empty info, so the steps below run on an
        // object rather than null.
        if (info == null) {
            info = new AddedSchoolInfo();
        }

        view.getPhoneLayout().setVisibility(StringUtils.isEmpty(info.getPhone()) ? View.GONE : View.VISIBLE);
        view.getPhone().setText(info.getPhone());

        StringBuilder address = new StringBuilder();
        // City and area are only prefixed when an address exists. So 北京, 海淀区 and XX路1号 give
        // 北京海淀区XX路1号, while an empty address hides the row even if a city is stored.
        if (StringUtils.isNotEmpty(info.getAddress())) {
            if (StringUtils.isNotEmpty(info.getCityName())) {
                address.append(info.getCityName());
            }
            if (StringUtils.isNotEmpty(info.getAreaName())) {
                address.append(info.getAreaName());
            }
            address.append(info.getAddress());
        }
        view.getAddressLayout().setVisibility(address.length() == 0 ? View.GONE : View.VISIBLE);
        view.getAddress().setText(address);

        boolean hasPhotos = CollectionUtils.isNotEmpty(info.getPhoto());
        view.getSelectorLayout().setVisibility(hasPhotos ? View.VISIBLE : View.GONE);
        view.getSelectorName().setText("驾校照片");
        // Read-only here, unlike the add form, and the photos are set even when the section is
        // hidden.
        view.getPictureSelect().setEditable(false);
        view.getPictureSelect().setPhotos(info.getPhoto());
    }
}

/*
 * Wraps the inquiry endpoints on the server. Each method builds a list of ApiParam name/value
 * pairs and sends it through the BaseApi helpers, either by POST or by GET with the parameters
 * folded into the URL by UrlParams.buildUrl. It then unpacks the response into a model, a list or
 * a boolean. The class keeps no state between calls, so methods can be called in any order.
 * Failures reach the caller as InternalException, ApiException or HttpException rather than as a
 * return value.
 */
package app.inquiry.api;

import params.ApiParam;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.api.to.InquiryPost;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.PriceOffer;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.Area;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.PhoneVerifyModel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import urlbuilder.UrlParams;

public class InquiryApi extends BaseApi {
	private static final String AREA_DATA_PATH = "/api/open/v3/user-inquiry/get-area-data.htm";
	private static final String CHECK_PHONE_VERIFY_PATH = "/api/open/v3/user-inquiry/check-phone-verify.htm";
	private static final String GENERATE_AUTH_CODE_PATH = "/api/open/v3/sms-authenticate/generate-auth-code.htm";
	private static final String AUTHENTICATE_PATH = "/api/open/v3/sms-authenticate/authenticate.htm";
	private static final String LIST_OFFER_PATH = "/api/open/v3/user-offer/list-extend.htm";
	private static final String CHECK_INQUIRY_ENABLE_PATH = "/api/open/v3/user-inquiry/check-inquiry-enable.htm";
	private static final String CREATE_TARGET_INQUIRIES_PATH = "/api/open/v3/user-inquiry/create-target-inquiries.htm";
	private static final String TARGET_TYPE_KEY = "targetType";
	private static final String TARGET_ID_KEY = "targetId";
	private static final String INQUIRY_TARGET_TYPE_KEY = "inquiryTargetType";
	private static final String INQUIRY_TARGET_ID_KEY = "inquiryTargetId";
	private static final String TARGET_ID_LIST_KEY = "targetIdList";

	/**
	 * 获取开通需求的地区信息
	 */
	public List<Area> getAreaList() throws InternalException, ApiException, HttpException {
		// Takes the data array of the response and parses each element into an Area.
		return httpGetDataList(AREA_DATA_PATH, Area.class);
	}

	/**
	 * Posts the inquiry form for phone checking. Optional fields go in only when set: strings only
	 * when non-empty, and target id, target type and area id only when positive. The server
	 * therefore sees those fields as absent rather than empty or zero.
	 */
	public PhoneVerifyModel checkPhoneVerify(InquiryPost inquiryPost)
			throws InternalException, ApiException, HttpException {
		List<ApiParam> parm = new ArrayList<>();
		if (StringUtils.isNotEmpty(inquiryPost.getUserCallName()))
			parm.add(new ApiParam("userCallName", inquiryPost.getUserCallName()));
		// expectCourseTime has no presence check, so it is sent even when it is zero.
		parm.add(new ApiParam("expectCourseTime", String.valueOf(inquiryPost.getExpectCourseTime())));
		if (StringUtils.isNotEmpty(inquiryPost.getDriveLicenseType()))
			parm.add(new ApiParam("driveLicenseType", inquiryPost.getDriveLicenseType()));
		if (StringUtils.isNotEmpty(inquiryPost.getPickUpAddress()))
			parm.add(new ApiParam("pickUpAddress", inquiryPost.getPickUpAddress()));
		if (StringUtils.isNotEmpty(inquiryPost.getInquiryLongitude()))
			parm.add(new ApiParam("inquiryLongitude", inquiryPost.getInquiryLongitude()));
		if (StringUtils.isNotEmpty(inquiryPost.getInquiryLatitude()))
			parm.add(new ApiParam("inquiryLatitude", inquiryPost.getInquiryLatitude()));
		if (StringUtils.isNotEmpty(inquiryPost.getCityCode()))
			parm.add(new ApiParam("cityCode", inquiryPost.getCityCode()));
		if (StringUtils.isNotEmpty(inquiryPost.getTelephoneNumber()))
			parm.add(new ApiParam("telephoneNumber", inquiryPost.getTelephoneNumber()));
		if (StringUtils.isNotEmpty(inquiryPost.getRef()))
			parm.add(new ApiParam("ref", inquiryPost.getRef()));
		if (inquiryPost.getInquiryTargetId() > 0)
			parm.add(new ApiParam(INQUIRY_TARGET_ID_KEY, inquiryPost.getInquiryTargetId() + ""));
		if (inquiryPost.getInquiryTargetType() > 0)
			parm.add(new ApiParam(INQUIRY_TARGET_TYPE_KEY, inquiryPost.getInquiryTargetType() + ""));
		if (inquiryPost.getAreaId() > 0) {
			parm.add(new ApiParam("areaId", String.valueOf(inquiryPost.getAreaId())));
		}

		// Only the data part of the response is parsed, into a PhoneVerifyModel.
		return httpPost(CHECK_PHONE_VERIFY_PATH, parm).getData(PhoneVerifyModel.class);
	}

	/**
	 * 发送验证吗
	 *
	 * @param phoneNumber
	 */
	public void generateAuthCode(String phoneNumber) throws InternalException, ApiException, HttpException {
		List<ApiParam> parms = new ArrayList<>();
		parms.add(new ApiParam("phone", phoneNumber));
		// The response is discarded; a failure shows up only as a thrown exception.
		httpPost(GENERATE_AUTH_CODE_PATH, parms);
	}

	public boolean authenticate(String phoneNumber, String authCode) throws InternalException, ApiException, HttpException {
		List<ApiParam> parms = new ArrayList<>();
		parms.add(new ApiParam("phone", phoneNumber));
		parms.add(new ApiParam("authCode", authCode));
		// Parses the text of the raw data field. Boolean.parseBoolean gives true only for "true",
		// ignoring case, so any other value yields false.
		return Boolean.parseBoolean(httpPost(AUTHENTICATE_PATH, parms).getJsonObject().get("data").toString());
	}

	/**
	 * 获取需求对应的报价列表
	 */
	public List<PriceOffer> listOffers(int targetType, long targetId) throws InternalException, ApiException, HttpException {
		List<ApiParam> params = new ArrayList<>();
		params.add(new ApiParam(TARGET_TYPE_KEY, String.valueOf(targetType)));
		params.add(new ApiParam(TARGET_ID_KEY, String.valueOf(targetId)));
		// Both values travel in the query string; for example, targetType 1 and targetId 42 add
		// targetType=1 and targetId=42 to the path. The response's data array becomes PriceOffer
		// objects.
		return httpGet(UrlParams.buildUrl(LIST_OFFER_PATH, params)).getDataArray(PriceOffer.class);
	}

	/**
	 * 检查是否可以发起询价
	 */
	public Boolean checkInquiryEnable(int inquiryTargetType, long inquiryTargetId) throws InternalException, ApiException, HttpException {
		List<ApiParam> params = new ArrayList<>();
		params.add(new ApiParam(INQUIRY_TARGET_TYPE_KEY, String.valueOf(inquiryTargetType)));
		params.add(new ApiParam(INQUIRY_TARGET_ID_KEY, String.valueOf(inquiryTargetId)));
		// Returns the enableInquiry flag read from the response's data object, as a boxed Boolean.
		return httpGet(UrlParams.buildUrl(CHECK_INQUIRY_ENABLE_PATH, params)).getData().getBoolean("enableInquiry");
	}

	/**
	 * 创建定向询价
	 */
	public boolean createTargetInquiries(int targetType, List<Long> targetIdList)
			throws InternalException, ApiException, HttpException {
		List<ApiParam> params = new ArrayList<>();
		params.add(new ApiParam(TARGET_TYPE_KEY, String.valueOf(targetType)));
		// The ids are serialized to a JSON array string, so ids 3 and 5 travel as [3,5] in the
		// single targetIdList parameter.
		params.add(new ApiParam("targetIdList", JSON.toJSONString(targetIdList)));
		// Reports only whether the server marked the call as successful; the rest of the response
		// is ignored.
		return httpGet(UrlParams.buildUrl(CREATE_TARGET_INQUIRIES_PATH, params)).isSuccess();
	}

}

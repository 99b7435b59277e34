/*
 * Holds the query-parameter names, mini-program paths and web page URLs used by the booking and
 * sharing code as compile-time constants. @file:JvmName exposes them to Java as static fields of a
 * LinkConstants class. Some URLs end in an open parameter such as activityId=, coachId= or
 * schoolID=, so callers concatenate the value onto the end. Others are complete, and callers
 * extend them with Uri.Builder, as openBSchoolPage does with PARAM_MY_BOOK.
 */
@file:JvmName("LinkConstants")

package app.booking

//公共属性
const val PARAM_TYPE = "type"
const val PARAM_COACH_NAME = "coachName"
const val PARAM_CALLALIN_ID = "callalinId"
/**
 * openBSchoolPage uses this name to add myBook=true to URL_MAKE_BOOKING.
 */
const val PARAM_MY_BOOK = "myBook"
const val PARAM_CITY_CODE = "cityCode"

/**
 * 微信小程序参数
 */
//weixin mini program app id
const val WECHAT_MINI_APP_ID = "YOUR_WECHAT_MINI_PROGRAM_ID"

//跳转学校详情页
const val PATH_SCHOOL_DETAIL = "/pages/dejiaxiao/dejiaxiao?jiaxiaoId="

//跳转教练详情页
const val PATH_COACH_DETAIL = "/pages/decoach/decoach?coachId="

const val URL_ZLGY = "https://landing.example/promo.example/jiakaobaodian-zlgy?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-zlgy&placeKey=jiakaobaodian-zlgy"
/**
 * PARAM_COACH_ID has the same text as the coachId= suffix of URL_BOOKING_COACH and
 * PATH_COACH_DETAIL.
 */
const val PARAM_COACH_ID = "coachId"
const val PARAM_PHONE = "phone"
const val PARAM_JIAXIAO_ID = "jiaxiaoId"
const val PARAM_STUDENT_NAME = "studentName"

const val URL_GAME_KEY = "https://landing.example/promo.example/jiaxiaozhijia-game-key?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-game-key&placeKey=jiaxiaozhijia-game-ke"

/**
 * This URL has no trailing open parameter, so extra parameters go through Uri.Builder rather than
 * string concatenation.
 */
const val URL_MAKE_BOOKING = "https://landing.example/promo.example/jiakaobaodian-make-booking?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-make-booking&placeKey=jiakaobaodian-make-booking"

const val URL_WXYK = "https://landing.example/promo.example/jiaolianbaodian-wxyk/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-wxyk&placeKey=jiaolianbaodian-wxyk"

/**
 * The invite button of BookingNavigator's course-pending dialog opens this page.
 */
const val URL_INVITE = "https://landing.example/promo.example/jiaxiaozhijia-yqjl/?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-yqjl"

const val URL_WEB_APP = "https://portal.example/f89caf0731cf68a275cb57edb14f4b81"

/**
 * The URL ends in activityId= with no value, so the activity id must be appended directly.
 * URL_DISCOUNT_RECOMMEND is the same page with type=recommend and showDistance=true inserted
 * before that same open parameter.
 */
const val URL_DISCOUNT = "https://landing.example/promo.example/jiakaobaodian-discount?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-discount&placeKey=jiakaobaodian-discount&activityId="

const val URL_DISCOUNT_RECOMMEND = "https://landing.example/promo.example/jiakaobaodian-discount?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-discount&placeKey=jiakaobaodian-discount&type=recommend&showDistance=true&activityId="

/**
 * This points at invite.html under the same path as URL_SHARE_INVITE_LIST, which carries no file
 * name.
 */
const val URL_INVITE_LIST = "https://landing.example/promo.example/jiakaobaodian-list-yqjl/invite.html?shareProduct=jiaolianbaodian&shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl"

const val URL_JXRZLC = "https://landing.example/promo.example/jiaxiaozhijia-jxrzlc?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-jxrzlc&placeKey=jiaxiaozhijia-jxrzlc"

const val URL_SHARE_INVITE_LIST = "https://landing.example/promo.example/jiakaobaodian-list-yqjl?shareProduct=jiaolianbaodian&shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl"

//问题反馈
const val URL_FEEDBACK = "https://landing.example/promo.example/jiakaobaodian-xjts?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-xjts&placeKey=jiakaobaodian-xjts&menu=false&from=feedback"

const val URL_JQXCJ = "https://landing.example/promo.example/jiakaobaodian-jqxcj?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-jqxcj&placeKey=jiakaobaodian-jqxcj"

/**
 * This is the URL_JQXCJ page with activityType=1 and own=true added, for the user's own entries.
 */
const val URL_MY_JQXCJ = "https://landing.example/promo.example/jiakaobaodian-jqxcj/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-jqxcj&placeKey=jiakaobaodian-jqxcj&activityType=1&own=true"

//纠错链接
const val URL_ERROR_CORRECTION = "https://landing.example/promo.example/jiaolianbaodian-error-correction/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-error-correction&placeKey=jiaolianbaodian-error-correction&schoolID="

const val URL_HOME_TOGETHER = "https://landing.example/promo.example/jiakaobaodian-home-together/home.html?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-home-together&placeKey=jiakaobaodian-home-together"

/**
 * The two literals are joined at compile time into one string that already contains myBook=true.
 * The coach id is appended after coachId=.
 */
const val URL_BOOKING_COACH = ("https://landing.example/promo.example/jiakaobaodian-make-booking/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-make-booking&placeKey=jiakaobaodian-make-booking&myBook=" +
        "true&coachId=")

/**
 * Unlike the other constants, this is a bare host name with no scheme or path.
 */
const val HOST_CONTACT = "router.example"

const val URL_FRIEND_SCHOOL = "https://landing.example/promo.example/jiakaobaodian-friend-jiaxiao/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-friend-jiaxiao&placeKey=jiakaobaodian-friend-jiaxiao"

const val URL_MY_COUPON = "https://landing.example/promo.example/jiakaobaodian-my-coupon/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-my-coupon&placeKey=jiakaobaodian-my-coupon"

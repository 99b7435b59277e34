/* Stand-in for the maker SDK's inline picture-captcha answer (cn.callalin.android.account.api.data): the captcha's id and picture URL. */
package cn.callalin.android.account.api.data;

public class CaptchaResponse extends PopupCaptchaResponse {
}

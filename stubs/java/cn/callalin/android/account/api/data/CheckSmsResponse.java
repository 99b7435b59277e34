/* Stand-in for the maker SDK's SMS-sent answer (cn.callalin.android.account.api.data): the id the
 * sign-in quotes and the seconds before another code may be asked for. */
package cn.callalin.android.account.api.data;

import java.io.Serializable;

public class CheckSmsResponse implements Serializable {
    private String smsId;
    private int restSeconds;

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }

    public int getRestSeconds() {
        return restSeconds;
    }

    public void setRestSeconds(int restSeconds) {
        this.restSeconds = restSeconds;
    }
}

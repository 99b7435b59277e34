/* Stand-in for the maker SDK's phone call request (cn.callalin.android.core.callphone). */
package cn.callalin.android.core.callphone;

public class PhoneCallRequest {
    private String phone;
    private final String groupId;
    private final String label;
    private final String targetId;

    public PhoneCallRequest(String phone, String groupId, String label, String targetId) {
        this.phone = phone;
        this.groupId = groupId;
        this.label = label;
        this.targetId = targetId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

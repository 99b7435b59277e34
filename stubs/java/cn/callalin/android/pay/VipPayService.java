/* Stand-in for the maker SDK's pay side (cn.callalin.android.pay): no purchase can be made or
 * found here, so every user's VIP answer is unpaid; a test may set an answer for itself. */
package cn.callalin.android.pay;

public final class VipPayService {
    /** No VIP bought. */
    public static final int NO_VIP = -1;

    private static volatile int answerForTest = NO_VIP;

    private VipPayService() {
    }

    /** The VIP type the user has paid for, or NO_VIP. */
    public static int queryPaidVipType(String userId) {
        return userId == null ? NO_VIP : answerForTest;
    }

    /** Only for tests: the VIP type every signed-in user is answered with from now on. */
    public static void setAnswerForTest(int vipType) {
        answerForTest = vipType;
    }
}

/* Stand-in for the maker community SDK's profile page settings (cn.callalin.android.saturn.sdk.model). */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

import cn.callalin.android.account.api.data.Gender;

public class ShowUserProfileConfig implements Serializable {
    private long tagId;
    private boolean hostMode;
    private boolean backIconVisible;
    private boolean showMenu;
    private boolean showChatEntry;
    private UserInfo userInfo;
    private String selectedTabName;

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setHostMode(boolean hostMode) {
        this.hostMode = hostMode;
    }

    public void setBackIconVisible(boolean backIconVisible) {
        this.backIconVisible = backIconVisible;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    public void setShowChatEntry(boolean showChatEntry) {
        this.showChatEntry = showChatEntry;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getSelectedTabName() {
        return selectedTabName;
    }

    public void setSelectedTabName(String selectedTabName) {
        this.selectedTabName = selectedTabName;
    }

    /** Whose profile it is, and what to show until it loads. */
    public static class UserInfo implements Serializable {
        private final String userId;
        private final String avatar;
        private final String nickname;
        private final Gender gender;

        public UserInfo(String userId, String avatar, String nickname, Gender gender) {
            this.userId = userId;
            this.avatar = avatar;
            this.nickname = nickname;
            this.gender = gender;
        }

        public String getUserId() {
            return userId;
        }
    }
}

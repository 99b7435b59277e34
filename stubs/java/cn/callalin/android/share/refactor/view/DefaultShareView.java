/* Stand-in for the maker share SDK's target picker (cn.callalin.android.share.refactor.view): keeps
 * the targets it offers. */
package cn.callalin.android.share.refactor.view;

import java.util.Arrays;
import java.util.List;

import cn.callalin.android.share.refactor.ShareChannel;

public class DefaultShareView {
    private List<ShareChannel> shareChannels;

    public void setShareChannels(ShareChannel... channels) {
        shareChannels = Arrays.asList(channels);
    }

    public List<ShareChannel> getShareChannels() {
        return shareChannels;
    }
}

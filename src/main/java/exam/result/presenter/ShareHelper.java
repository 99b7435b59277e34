/*
 * Builds share parameters for one exam result and hands them to the ShareManager singleton.
 */
package exam.result.presenter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.share.refactor.ShareManager;

import com.quarador.jiakao.android.exam.data.ExamResultBaseInfo;

/** Shares an exam result through the share SDK, with the score and time as the share's parameters. */
public class ShareHelper {
    private final ExamResultBaseInfo baseInfo;

    public ShareHelper(ExamResultBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void share(String shareData, View view) {
        // The title is fixed and the content is the caller's text. The score and used time are
        // added as extra string parameters read from the base info.
        ShareManager.Params params = new ShareManager.Params("jiakaobaodian-exam-result");
        params.setShareTitle("模拟考试成绩");
        params.setShareContent(shareData);
        Map<String, String> extra = new HashMap<>();
        extra.put("score", String.valueOf(baseInfo.getExamScore()));
        extra.put("usedTime", baseInfo.getUsedTime());
        params.setExtraParams(extra);
        ShareManager.getInstance().share(params);
    }
}

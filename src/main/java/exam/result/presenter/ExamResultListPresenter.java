/*
 * Turns a finished mock exam into the rows of a result-screen list. loadResult first groups
 * questions by knowledge tag and works out each tag's error rate, pass flag and weak-point counts.
 * It then appends fixed rows in order: wrong questions, retake, paper review, and a promotion row.
 * Ads are fetched on a background runnable, and their rows are appended later on the main thread.
 * Row callbacks open ExamErrorListActivity through openErrorList, relaunch the exam, open booking
 * or VIP pages, or pass ad handlers to a MoreAdsListener.
 */
package exam.result.presenter;

import android.content.Intent;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import adapter.BaseItemAdapter;
import app.booking.EventStatistics;
import app.vip.codes.PaidVipManager;
import kotlin.jvm.functions.Function0;
import cn.callalin.android.core.activity.McbdInteractive;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.exam.activity.ExamErrorListActivity;
import com.quarador.jiakao.android.exam.data.ExamErrorUploadItem;
import com.quarador.jiakao.android.exam.data.ExamType;
import com.quarador.jiakao.android.exam.result.data.ExamResultBaseListItemModel;
import com.quarador.jiakao.android.exam.result.data.ExamResultErrorListItemData;
import com.quarador.jiakao.android.exam.result.data.ExamResultListItemModel;
import com.quarador.jiakao.android.exam.result.data.ExamResultListModel;
import com.quarador.jiakao.android.exam.result.view.ExamResultListItemView;
import com.quarador.jiakao.android.exam.result.view.ExamResultListLayoutView;
import com.quarador.jiakao.android.practice.data.PracticeTag;
import com.quarador.jiakao.android.practice.data.Question;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher;
import com.quarador.jiakao.android.utils.AdOptionsProvider;
import com.quarador.jiakao.android.utils.EventTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import exam.ErrorPairUtils;
import examutils.ExamRecordUtils;
import knowledge.KnowledgeModelProvider;
import kotlin.Unit;
import score.ScoreChecker;
import style.CarStyleManager;
import style.KemuStyleManager;
import upload.ErrorUploader;

public class ExamResultListPresenter
        extends BasePresenter2<ExamResultListLayoutView, ExamResultListModel> {

    /**
     * Ad position ids handed to createDefaultAdOptions. The top one supplies a single banner row,
     * and the bottom one supplies the handler list behind the "查看更多" row.
     */
    private static final int adPositionTop = 306;  // 考试结果页广告位
    private static final int adPositionBottom = 151;  // “查看更多”广告位

    /**
     * 弱点标签的错误率阀值，超过该阀值为弱点
     */
    private static final float weakRateThreshold = 0.3f;

    /**
     * Set by loadResult and read by every later step and click handler, so loadResult must run
     * before any of them.
     */
    private ExamResultListModel resultModel;
    /**
     * Keyed by tag id. Each entry holds the questions that getQuestionTagPairs pairs with that
     * tag; computeTagStats later separates unfinished and wrong ones from these.
     */
    private SparseArray<ExamResultErrorListItemData> errorDataByTag;
    /**
     * One (error rate, tag label) pair per tag that has an entry and appears in the tag list.
     * After sortByErrorRate it is ascending, so the last element has the highest rate.
     */
    private List<Pair<Float, String>> tagErrorRates;
    /**
     * Tags with at least one unfinished or wrong question, counted in computeTagStats.
     */
    private int wrongTagCount;  // 错误的标签数量
    /**
     * Tags whose rate is above weakRateThreshold, that have at least one answered question and
     * that have a non-empty error-data list. This count is shown in the header of the
     * wrong-questions screen.
     */
    private int weakTagCount;  // 薄弱知识点数量
    /**
     * Tags whose error rate is above 0.3. This count is shown in the header of the paper-review
     * screen.
     */
    private int notPassedTagCount = 0; // 未达标的知识点数量

    /**
     * Rows in display order. A fresh list is made on each loadResult, and the ad callback compares
     * against it to detect a newer load.
     */
    private List<ExamResultBaseListItemModel> items;

    // 错误率相同的标签的最大数量（不包含错误率0）
    private int maxSameRateCount;

    private ExamResultListAdapter adapter;
    private MoreAdsListener moreAdsListener;

    public ExamResultListPresenter(ExamResultListLayoutView view) {
        super(view);
    }

    public void setMoreAdsListener(MoreAdsListener moreAdsListener) {
        this.moreAdsListener = moreAdsListener;
    }

    /**
     * Order matters here: prepareData fills tagErrorRates before addReviewExamItem reads it. Ads
     * are requested last, so their rows always land after the fixed rows.
     */
    public void loadResult(ExamResultListModel model) {
        this.items = new ArrayList<>();
        this.adapter = new ExamResultListAdapter();
        this.resultModel = model;

        prepareData();
        addErrorItem(model);
        addRetakeItem();
        addReviewExamItem();
        addPromotionItem();
        loadAds();
        view.setAdapter(adapter);
        adapter.setData(this.items);
    }

    // 查看错题
    private void addErrorItem(ExamResultListModel model) {
        // Questions in the data list that were never answered. For example, 100 questions with 95
        // done and 3 errors gives the subtitle "做错3题，未做5题".
        int undoneCount = model.getDataList().size() - model.getDoneCount();
        // When nothing is wrong and nothing is undone, the row shows a praise subtitle instead.
        // Its click still reaches onViewWrongQuestions, which then only shows a toast.
        if (model.getErrorCount() > 0 || undoneCount > 0) {
            String subTitle = String.format("做错%d题，未做%d题", model.getErrorCount(), undoneCount);
            ExamResultListItemModel viewErrorItem = new ExamResultListItemModel
                    (R.drawable.jiakao_ic_kscj_ckct, "查看错题",
                            subTitle,
                            new Function0() {
                                // The item model takes a Kotlin Function0. Returning null from
                                // Java satisfies the Unit return type, and the same pattern is
                                // used for every row callback.
                                @Override
                                public Unit invoke() {
                                    onViewWrongQuestions();
                                    return null;
                                }
                            }, null);
            items.add(viewErrorItem);
        } else {
            ExamResultListItemModel viewErrorItem =
                    new ExamResultListItemModel
                            (R.drawable.jiakao_ic_kscj_ckct, "查看错题",
                                    "棒极啦，没有错题哦",
                                    new Function0() {
                                        @Override
                                        public Unit invoke() {
                                            onViewWrongQuestions();
                                            return null;
                                        }
                                    }, null);
            items.add(viewErrorItem);
        }
    }

    // 重新考试
    private void addRetakeItem() {
        // Always added, whatever the score.
        ExamResultListItemModel item = new ExamResultListItemModel(R.drawable.jiakao_ic_kscj_cxks,
                "重新考试", "成绩不满意？再战",
                new Function0() {
                    @Override
                    public Unit invoke() {
                        onRetakeExam();
                        return null;
                    }
                }, null);
        items.add(item);
    }

    // 约课或 VIP 课程推广
    private void addPromotionItem() {
        // Only small-car style gets a promotion row. In KEMU_1, with at least two recorded KEMU_1
        // exams, it is the booking row. Otherwise, if no VIP is bought, it is the VIP course row.
        // In any other case no row is added.
        if (CarStyle.XIAO_CHE == CarStyleManager.getInstance().getCarStyle()) {
            if (KemuStyle.KEMU_1 == KemuStyleManager.getInstance().getKemuStyle()
                    && ExamRecordUtils.getExamCount(KemuStyle.KEMU_1) >= 2) {
                ExamResultListItemModel item =
                        new ExamResultListItemModel(R.drawable.jiakao_ic_kscj_cqyk,
                                "超前约课", "成绩无忧，备战科二",
                                new Function0() {
                                    @Override
                                    public Unit invoke() {
                                        openBooking();
                                        return null;
                                    }
                                }, null);
                items.add(item);
            } else if (!PaidVipManager.getInstance().hasBoughtVip()) {
                ExamResultListItemModel item =
                        new ExamResultListItemModel(R.drawable.jiakao_ic_kscj_vipkc,
                                "考前必练", "精品课程不过包赔",
                                new Function0() {
                                    @Override
                                    public Unit invoke() {
                                        onVipCourseClick();
                                        return null;
                                    }
                                }, null);
                items.add(item);
            }
        }
    }

    /**
     * Opens the booking page through McbdInteractive.navigate and logs a statistics event for it.
     */
    private void openBooking() {
        McbdInteractive
            .navigate("https://booking.example/make-booking?shareProduct=app&shareKey=make-booking&placeKey=make-booking&_from=yueke_score");
        EventStatistics
            .onEvent("jiaxiao201605", "引导约课-考试成绩");
    }

    // 查看更多
    private void addMoreAdsItem(final List<AdItemHandler> adItems) {
        // Called only from the main-thread ad callback. The handler list is captured so the click
        // can pass it to showMoreAds.
        ExamResultListItemModel item = new ExamResultListItemModel(R.drawable.jiakao_ic_kscj_ckgd,
                "查看更多", "更多精彩为您呈现",
                new Function0() {
                    @Override
                    public Unit invoke() {
                        showMoreAds(adItems);
                        return null;
                    }
                }, null);
        // This guards against items not yet being set.
        if (items != null) {
            items.add(item);
        }
    }

    /**
     * 准备数据
     * 1. 将所有错题按照标签归类
     * 2. 统计每个标签的错误率, 是否是薄弱知识点
     * 3. 按照错误率排序
     */
    private void prepareData() {
        // 将所有错题按照标签归类
        groupErrorsByTag();
        // 统计每个标签的错误率, 是否是薄弱知识点
        computeTagStats();
        // 按照错误率排序
        sortByErrorRate();
        // 错误率相同的标签的最大数量（不包含错误率0）
        computeMaxSameRate();

        // Per-tag rates are uploaded only for results that were not opened from the exam list.
        if (!resultModel.isFromExamList()) {
            uploadErrorData();
        }
    }

    // 将所有错题按照标签归类
    private void groupErrorsByTag() {
        // Rebuilt on every call. Questions are indexed by id so each (question id, tag id) pair
        // can be resolved; a repeated id keeps the last question put.
        errorDataByTag = new SparseArray<>();
        SparseArray<Question> allQuestions = new SparseArray<>();
        for (Question question : resultModel.getDataList()) {
            allQuestions.put(question.getQuestionId(), question);
        }
        // Pairs whose question id is not in the data list are skipped below. A question paired
        // with several tags is added to each of those tags.
        List<Pair<Integer, Integer>> questionTagPairs = ErrorPairUtils.getQuestionTagPairs(resultModel.getDataList());
        for (Pair<Integer, Integer> pair : questionTagPairs) {
            int questionId = pair.first;
            int tagId = pair.second;

            // The first question seen for a tag creates its entry, so every stored entry holds at
            // least one question.
            ExamResultErrorListItemData errorData = errorDataByTag.get(tagId);
            Question question = allQuestions.get(questionId);
            if (question == null) {
                continue;
            }
            if (errorData != null) {
                errorData.addQuestion(question);
            } else {
                ExamResultErrorListItemData tagData = new ExamResultErrorListItemData();
                tagData.addQuestion(question);
                errorDataByTag.put(tagId, tagData);
            }
        }
    }

    // 统计每个标签的数量, 错误数量，是否过关
    private void computeTagStats() {
        // Walks the full tag list from KnowledgeModelProvider and skips tags without an entry.
        // Entries whose tag id is absent from that list get no title or rate set here.
        tagErrorRates = new ArrayList<>();

        List<PracticeTag> tags = KnowledgeModelProvider.getInstance().getTagList();
        for (PracticeTag tag : tags) {
            int tagId = tag.getTagId();
            String tagName = tag.getLabel();

            ExamResultErrorListItemData tagData = errorDataByTag.get(tagId);
            if (tagData == null) {
                continue;
            }
            tagData.setTitle(tagName);
            int doneCount = 0;
            int errorCount = 0;
            for (Question question : tagData.getQuestionList()) {
                // 未做的题目也算作错题
                if (!question.isFinished()) {
                    errorCount++;
                    // Unfinished questions raise errorCount but not doneCount, and they are not
                    // added as error questions.
                    continue;
                }
                doneCount++;
                if (question.isWrong()) {
                    errorCount++;
                    tagData.addErrorQuestion(question);
                }
            }
            tagData.setDoneCount(doneCount);
            // Counts the tag once if it has any unfinished or wrong question.
            wrongTagCount = errorCount > 0 ? wrongTagCount + 1 : wrongTagCount;
            // The denominator is at least 1, because entries are created with a question. For
            // example, 5 questions with 1 unfinished and 1 wrong give 2/5 = 0.4, which is above
            // 0.3, so the tag is not passed.
            float errorRate = 1.0f * errorCount / tagData.getQuestionList().size();
            boolean isPassExam = errorRate <= weakRateThreshold;
            tagData.setPassExam(isPassExam);
            // Adds one when the tag failed; otherwise the count is left as it is.
            notPassedTagCount = !isPassExam ? ++notPassedTagCount : notPassedTagCount;
            // Size of the error-data question list, or 0 when getErrorData returns null.
            final int weakFragmentCount = tagData.getErrorData() == null ? 0 : tagData.getErrorData().getQuestionList().size();
            // For the 0.4 example, doneCount is 4 and the error data is non-empty, so the tag also
            // counts as weak. A tag with only unfinished questions can fail without being weak.
            weakTagCount = (errorRate > weakRateThreshold
                            && doneCount > 0 && weakFragmentCount > 0) ? ++weakTagCount : weakTagCount;
            tagErrorRates.add(new Pair<>(errorRate, tagName));
            tagData.setErrorRate(errorRate);
        }
    }

    // 按照错误率排序
    private void sortByErrorRate() {
        // Ascending by rate; equal boxed rates compare as 0, so ties keep their order. Example:
        // rates 0.6, 0.0, 0.2 sort to 0.0, 0.2, 0.6.
        Collections.sort(tagErrorRates, new Comparator<Pair<Float, String>>() {
            @Override
            public int compare(Pair<Float, String> o1, Pair<Float, String> o2) {
                return o1.first.equals(o2.first) ? 0 : (o1.first > o2.first) ? 1 : -1;
            }
        });
    }

    // 错误率相同的标签的最大数量（不包含错误率0）
    private void computeMaxSameRate() {
        int countSameMax = 0;
        float rate = -1.0f;
        for (Pair<Float, String> pair : tagErrorRates) {
            if (pair.first <= 0) { // 已全对
                continue;
            }
            if (pair.first != rate) {
                rate = pair.first;
                maxSameRateCount = Math.max(countSameMax, maxSameRateCount);
                countSameMax = 1;
            } else {
                countSameMax++;
            }
        }
        maxSameRateCount = Math.max(countSameMax, maxSameRateCount);
    }

    // 加载广告
    private void loadAds() {
        // The list is captured now so the main-thread callback can tell whether loadResult has
        // since replaced items.
        final List<ExamResultBaseListItemModel> target = items;
        // Both ads are loaded with loadAdSync inside this runnable, and items is touched only
        // inside the runnable posted back to the main thread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                AdOptions options = AdOptionsProvider.Companion
                        .getInstance()
                        .createDefaultAdOptions(adPositionTop);
                AdOptions options1 = AdOptionsProvider.Companion
                        .getInstance()
                        .createDefaultAdOptions(adPositionBottom);
                AdItemHandler topAd = null;
                List<AdItemHandler> moreAds = null;
                // Each load has its own try, so a failure in one leaves the other intact. A failed
                // load is only logged, and its row is skipped.
                try {
                    AdManager.AdResult adResult = AdManager.getInstance().loadAdSync(options);
                    if (adResult != null && CollectionUtils.isNotEmpty(adResult.getAdItemHandlers())) {
                        // Only the first handler of the top result becomes a row.
                        topAd = adResult.getAdItemHandlers().get(0);
                    }
                } catch (Throwable e) {
                    Logger.d("ExamResultListPresenter", "ad load error");
                }
                try {
                    AdManager.AdResult adResult = AdManager.getInstance().loadAdSync(options1);
                    if (adResult != null && CollectionUtils.isNotEmpty(adResult.getAdItemHandlers())) {
                        moreAds = adResult.getAdItemHandlers();
                    }
                } catch (Throwable e) {
                    Logger.d("ExamResultListPresenter", "ad load error");
                }
                final AdItemHandler finalTopAd = topAd;
                final List<AdItemHandler> finalMoreAds = moreAds;
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer loadResult has replaced items, so this stale result is dropped.
                        // Without this check, old ads would be mixed into the new rows.
                        if (items != target) {
                            return;
                        }
                        if (finalTopAd != null) {
                            addAdItem(finalTopAd);
                        }
                        if (finalMoreAds != null) {
                            addMoreAdsItem(finalMoreAds);
                        }
                        // Rows appended after setData need this call for the adapter to redraw.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

    }

    /**
     * Marks the view statistic as soon as the row is built, not when it scrolls on screen. Icon
     * resource 0 is passed, and the icon URL is supplied instead.
     */
    private void addAdItem(final AdItemHandler adItemHandler) {
        adItemHandler.fireViewStatisticAndMark();
        final String title = adItemHandler.getAdTitle();
        final String content = adItemHandler.getAdDescription();
        final String iconUrl = adItemHandler.getIcon();
        final ExamResultListItemModel adBannerItem =
                new ExamResultListItemModel(0, title, content, new Function0() {
                    @Override
                    public Unit invoke() {
                        adItemHandler.fireClickStatistic();
                        return null;
                    }
                }, iconUrl);
        adBannerItem.setLabel(adItemHandler.getLabel());
        if (items != null) {
            items.add(adBannerItem);
        }
    }

    // 回顾试卷
    private void addReviewExamItem() {
        // Added only when at least one tag has stats. Both branches name the last, highest-rate
        // tag: with rates 0.0 A, 0.2 B, 0.6 C, the subtitle names C.
        if (!CollectionUtils.isEmpty(tagErrorRates)) {
            String subTitle;
            if (this.wrongTagCount == 1) {
                subTitle = String.format("%s要多加练习哦", this.tagErrorRates.get(tagErrorRates.size() - 1).second);
            } else {
                subTitle = String
                        .format("%s要多加练习哦", this.tagErrorRates.get(tagErrorRates.size() - 1).second);
            }
            ExamResultListItemModel item =
                    new ExamResultListItemModel(R.drawable.jiakao_ic_kscj_cksj,
                            "回顾试卷", subTitle,
                            new Function0() {
                                @Override
                                public Unit invoke() {
                                    onViewExamPaper();
                                    return null;
                                }
                            }, null);
            items.add(item);
        }
    }

    /**
     * KEMU_1 gets one prefix and any other style gets the other. The prefix is joined to subPrefix
     * with "-".
     */
    private String buildEventPrefix(String subPrefix) {
        StringBuilder sb = new StringBuilder();
        if (KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_1) {
            sb.append("科目一");
        } else {
            sb.append("科四一");
        }
        sb.append("-");
        sb.append(subPrefix);
        return sb.toString();
    }

    private void openErrorList(boolean errorListOnly) {
        // The screen opens unless only errors are wanted and the error count is 0. In that case a
        // toast is shown, worded by whether every question was answered.
        if (!(errorListOnly && resultModel.getErrorCount() == 0)) {
            ArrayList<ExamResultErrorListItemData> dataList = new ArrayList<>();
            for (int i = 0; i < errorDataByTag.size(); i++) {
                ExamResultErrorListItemData tagData = errorDataByTag.valueAt(i);
                // In error-only mode a tag is listed only if it has answered questions and a
                // non-empty error list. In paper mode every tag entry is listed.
                if (errorListOnly
                        && tagData.getDoneCount() > 0
                        && tagData.getErrorData() != null
                        && tagData.getErrorData().getQuestionList().size() > 0) {
                    dataList.add(tagData);
                } else if (!errorListOnly) {
                    dataList.add(tagData);
                }
            }
            // Inserts the all-questions summary entry at index 0, ahead of the tag entries.
            addSummaryData(dataList, errorListOnly);
            Intent intent = new Intent(view.getContext(), ExamErrorListActivity.class);
            intent.putExtra("ExamErrorListActivity.title", errorListOnly ?
                    "查看错题" : "查看试卷");
            intent.putExtra("ExamErrorListActivity.error_list_only", errorListOnly);
            // The error-only screen shows the weak-tag count, while the paper screen shows the
            // not-passed count; both show the error count.
            intent.putExtra("ExamErrorListActivity.content_description",
                    errorListOnly ? String.format("做错%d题    未达标%d种", resultModel.getErrorCount(), weakTagCount)
                            : String.format("做错%d题    未达标%d种",
                            resultModel.getErrorCount(), notPassedTagCount));
            intent.putExtra("ExamErrorListActivity.exam_result", resultModel.getScore());
            intent.putExtra("ExamErrorListActivity.pass_exam", resultModel.isPassExam());
            // Colour chosen by ExamResultInfoPresenter from the pass flag and score.
            intent.putExtra("ExamErrorListActivity.title_bar_color",
                    ExamResultInfoPresenter.getTitleBarColor(resultModel.isPassExam(), resultModel.getScore()));
            intent.putParcelableArrayListExtra("ExamErrorListActivity.data_list", dataList);
            view.getContext().startActivity(intent);
        } else {
            if (resultModel.getDataList().size() != resultModel.getDoneCount()) {
                MainThreadUtils.toast("太棒啦，做过的题目里面没有错题哟！");
            } else {
                MainThreadUtils.toast("太棒啦，你没有错题哟！");
            }
        }
    }

    /**
     * The summary rate counts undone questions as errors. For example, 100 questions with 95 done
     * and 3 wrong give (5 + 3) / 100 = 0.08. With an empty data list, the float division yields
     * NaN rather than throwing.
     */
    private void addSummaryData(List<ExamResultErrorListItemData> dataList, boolean errorListOnly) {
        ExamResultErrorListItemData data = new ExamResultErrorListItemData();
        data.setTitle(errorListOnly ? "全部错题" : "全部试题");
        data.setErrorRate((resultModel.getDataList().size() - resultModel.getDoneCount()
                + resultModel.getErrorCount()) * 1.0f / resultModel.getDataList().size());
        // The summary pass flag comes from ScoreChecker on the score, not from the rate threshold.
        data.setPassExam(ScoreChecker.isPassingScore(resultModel.getScore()));
        // Error-only mode keeps answered wrong questions and leaves out unfinished ones. Paper
        // mode adds every question.
        if (errorListOnly) {
            for (Question question : resultModel.getDataList()) {
                if (question.isFinished() && question.isWrong()) {
                    data.addErrorQuestion(question);
                }
            }
        } else {
            data.addQuestions(resultModel.getDataList());
        }
        dataList.add(0, data);
    }

    /**
     * Runs only for small-car style, on a runnable passed to CallalinConfig.execute. It sends each
     * tag entry's id, with the title and rate set by computeTagStats, to ErrorUploader.
     */
    private void uploadErrorData() {
        CarStyle carStyle = CarStyleManager.getInstance().getCarStyle();
        if (carStyle == CarStyle.XIAO_CHE) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    List<ExamErrorUploadItem> items = new ArrayList<>();
                    for (int i = 0; i < errorDataByTag.size(); i++) {
                        ExamResultErrorListItemData tagData = errorDataByTag.valueAt(i);
                        ExamErrorUploadItem uploadItem = new ExamErrorUploadItem();
                        uploadItem
                                .setTagId(errorDataByTag.keyAt(i))
                                .setTagName(tagData.getTitle())
                                .setErrorRate(tagData.getErrorRate());
                        items.add(uploadItem);
                    }
                    ErrorUploader.upload(items);
                }
            });
        }
    }

    /**
     * 查看错题
     */
    private void onViewWrongQuestions() {
        // Opens the screen first, then logs the event with the subject prefix.
        openErrorList(true);
        EventTracker.onEvent(buildEventPrefix("模拟考试-考试结果-查看错题"));
    }

    /**
     * The event name and the stage string passed to openVipCourse depend on whether the style is
     * KEMU_1.
     */
    private void onVipCourseClick() {
        String vipCourseStage;
        if (KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_1) {
            EventTracker.onEvent("科目一-模拟考试-考试结果-VIP课程");
            vipCourseStage = "15";
        } else {
            EventTracker.onEvent("科目四-模拟考试-考试结果-VIP课程");
            vipCourseStage = "16";
        }
        PaidVipManager.getInstance()
                .openVipCourse(view.getContext(), CarStyleManager.getInstance().getCarStyle(),
                        KemuStyleManager.getInstance().getKemuStyle(), vipCourseStage);
    }

    /**
     * 回顾试卷
     */
    private void onViewExamPaper() {
        openErrorList(false);
        EventTracker.onEvent(buildEventPrefix("模拟考试-考试结果-查看试卷"));
    }

    /**
     * 重新考试
     */
    private void onRetakeExam() {
        // VIP_SPRINT exams restart with the view's context and the model's course stage. Other
        // types restart through the current activity with the same exam type. The event is logged
        // either way.
        final ExamType examType = resultModel.getExamType();
        if(ExamType.VIP_SPRINT == examType) {
            PracticeLauncher.startVipSprintExam(view.getContext(),resultModel.getVipCourseStage());
        } else {
            PracticeLauncher.startExam(CallalinConfig.getCurrentActivity(), resultModel.getExamType(), false);
        }
        EventTracker.onEvent("考试结果页-重新考试");
    }

    /**
     * Without a listener the ad list is ignored, and a "none left" toast is shown.
     */
    private void showMoreAds(List<AdItemHandler> adItemHandlers) {
        if (moreAdsListener != null) {
            moreAdsListener.onMoreAds(adItemHandlers);
        } else {
            MainThreadUtils.toast("没有更多了！");
        }
    }

    /**
     * The framework entry point; it goes straight to loadResult.
     */
    @Override
    public void bind(ExamResultListModel model) {
        this.loadResult(model);
    }

    /**
     * Every row, whether fixed or ad, uses the same item view and presenter; the view-type
     * argument is ignored.
     */
    class ExamResultListAdapter extends BaseItemAdapter<ExamResultBaseListItemModel> {
        @Override
        protected BaseView newView(ViewGroup viewGroup, int i) {
            return ExamResultListItemView.newInstance(viewGroup);
        }

        @Override
        protected BasePresenter2 newPresenter(View view, int i) {
            return new ExamResultListItemPresenter((ExamResultListItemView) view);
        }
    }

    /**
     * Receives the bottom-position ad handlers when the "查看更多" row is clicked.
     */
    public interface MoreAdsListener {
        void onMoreAds(List<AdItemHandler> adItemHandlers);
    }

}

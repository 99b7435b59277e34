/*
 * Turns a list of home-feed models into RecyclerView cards. Each model's type enum ordinal serves
 * as the view type. Eleven types get a dedicated view with its own presenter, and every other type
 * shares one inflated card with a title and a column of text lines, filled by bindCard. Plan,
 * collect and four-button presenters are remembered as they are created, so schedule results and
 * visibility changes can be pushed to live cards. The style and error-count methods edit or
 * replace practice and plan models in the held list, and all of these except applyStyles end with
 * notifyDataSetChanged.
 */
package recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.activity.UrlNavigator;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.courseware.activity.CoursewareEntryActivity;
import com.quarador.jiakao.android.exam_project.activity.ExamProjectDetailActivity;

import com.quarador.jiakao.android.main.data.HomeAskItemJsonData;
import com.quarador.jiakao.android.main.model.BaseJiaKaoModel;
import com.quarador.jiakao.android.main.model.ExamProjectDetailModel;
import com.quarador.jiakao.android.main.model.ExamProjectMoreModel;
import com.quarador.jiakao.android.main.presenter.ExamProjectMorePresenter;
import com.quarador.jiakao.android.main.view.ExamProjectMoreView;
import com.quarador.jiakao.android.main.model.GridWithTitleModel;
import com.quarador.jiakao.android.main.model.HomeAskItemModel;
import com.quarador.jiakao.android.main.model.LearningPlanModel;
import com.quarador.jiakao.android.main.model.MaicheDownPaymentModel;
import com.quarador.jiakao.android.main.model.PracticeModel;
import com.quarador.jiakao.android.main.model.ShortVideoModel;
import com.quarador.jiakao.android.main.model.ToutiaoModel;
import com.quarador.jiakao.android.main.official_wechat.mvp.model.KemuOfficialWechatModel;
import com.quarador.jiakao.android.main.examination_room.ExaminationRoomEntryPresenter;
import com.quarador.jiakao.android.main.examination_room.ExaminationRoomEntryView;
import com.quarador.jiakao.android.main.presenter.LearningPlanPresenter;
import com.quarador.jiakao.android.main.presenter.MainFourButtonsPresenter;
import com.quarador.jiakao.android.main.presenter.MyCollectPresenter;
import com.quarador.jiakao.android.main.presenter.PracticePanelPresenter;
import com.quarador.jiakao.android.main.presenter.SubjectPracticePresenter;
import com.quarador.jiakao.android.main.view.MultiButtonPanelView;
import com.quarador.jiakao.android.main.presenter.TopAdPresenter;
import com.quarador.jiakao.android.main.view.SubjectPracticePanelView;
import com.quarador.jiakao.android.main.view.TopAdItemView;
import com.quarador.jiakao.android.main.presenter.LicenseNoticePresenter;
import com.quarador.jiakao.android.main.presenter.NabenMaichePresenter;
import com.quarador.jiakao.android.main.presenter.NabenMijiPresenter;
import com.quarador.jiakao.android.main.presenter.NabenSkillPresenter;
import com.quarador.jiakao.android.main.view.MainPageFourButtonPanelView;
import com.quarador.jiakao.android.main.view.NabenMijiView;
import com.solvino.qichebaojia.lib.app.partner.view.McbdNabenLayout;
import com.quarador.jiakao.android.main.view.JiakaoMainLearningPlanView;
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import factory.CourseModel;
import factory.SkillGridProvider;
import grid.ExamProjectGridModel;

/**
 * The home feed's cards. Each model's type picks its view; cards with a presenter of their own are
 * bound by it, the others by a titled card listing their entries.
 */
public class ModelListAdapter extends RecyclerView.Adapter<ModelListAdapter.Holder> {
    /**
     * The models in display order: position i is bound from data.get(i). getData hands out this
     * same list, so changes made through it show at the next notify.
     */
    private final List<BaseJiaKaoModel> data = new ArrayList<>();
    /**
     * Kept so later updates can reach cards already created: plan presenters for renderSchedule,
     * and collect and four-button presenters for setVisibleToUser. Each holder created for those
     * types appends one, and only destroy empties these lists.
     */
    private final List<LearningPlanPresenter> planPresenters = new ArrayList<>();
    private final List<MyCollectPresenter> collectPresenters = new ArrayList<>();
    private final List<MainFourButtonsPresenter> fourButtonsPresenters = new ArrayList<>();
    /**
     * Handed to collect and four-button presenters when they are created, so cards made after a
     * setVisibleToUser call start in the current state.
     */
    private boolean visibleToUser;
    /**
     * Only written and read by the three animation methods below; nothing else in this class
     * checks it.
     */
    private boolean animating;

    public ModelListAdapter(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    /**
     * Pairs a card's view with the presenter that binds it. The presenter is null for the generic
     * titled card, which bindCard fills instead.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final BasePresenter2 presenter;

        Holder(View itemView, BasePresenter2 presenter) {
            super(itemView);
            this.presenter = presenter;
        }
    }

    /**
     * Replaces the contents but keeps the same list object, and null leaves it empty. It does not
     * notify the RecyclerView itself.
     */
    public void setData(List<BaseJiaKaoModel> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    public List<BaseJiaKaoModel> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type, and onCreateViewHolder turns it back with
        // values()[viewType], so both depend on the same enum order.
        return data.get(position).getJiaKaoType().ordinal();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseJiaKaoModel.JiaKaoItemType type = BaseJiaKaoModel.JiaKaoItemType.values()[viewType];
        // Plan presenters are remembered so that renderSchedule can reach them.
        if (type == BaseJiaKaoModel.JiaKaoItemType.LEARNING_PLAN) {
            JiakaoMainLearningPlanView view = JiakaoMainLearningPlanView.newInstance(parent);
            LearningPlanPresenter presenter = new LearningPlanPresenter(view);
            planPresenters.add(presenter);
            return new Holder(view, presenter);
        }
        if (type == BaseJiaKaoModel.JiaKaoItemType.PRACTICE) {
            SubjectPracticePanelView view = SubjectPracticePanelView.newInstance(parent);
            return new Holder(view, new PracticePanelPresenter(view));
        }
        if (type == BaseJiaKaoModel.JiaKaoItemType.EXAM) {
            SubjectPracticePanelView view = SubjectPracticePanelView.newInstance(parent);
            return new Holder(view, new SubjectPracticePresenter(view));
        }
        if (type == BaseJiaKaoModel.JiaKaoItemType.MY_COLLECT) {
            // Built in code rather than inflated, so it is given RecyclerView layout params here:
            // full width, with height wrapping its content.
            MultiButtonPanelView view = new MultiButtonPanelView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            MyCollectPresenter presenter = new MyCollectPresenter(view);
            // Starts in the adapter's current visibility and is remembered so later
            // setVisibleToUser calls reach it.
            presenter.setVisibleToUser(visibleToUser);
            collectPresenters.add(presenter);
            return new Holder(view, presenter);
        }
        if (type == BaseJiaKaoModel.JiaKaoItemType.FOUR_BUTTONS) {
            MainPageFourButtonPanelView view = MainPageFourButtonPanelView.newInstance(parent);
            MainFourButtonsPresenter presenter = new MainFourButtonsPresenter(view);
            presenter.setVisibleToUser(visibleToUser);
            fourButtonsPresenters.add(presenter);
            return new Holder(view, presenter);
        }
        if (type == BaseJiaKaoModel.JiaKaoItemType.TOP_AD) {
            TopAdItemView view = TopAdItemView.newInstance(parent);
            return new Holder(view, new TopAdPresenter(view));
        }
        if (type == BaseJiaKaoModel.JiaKaoItemType.EXAMINATION_ROOM) {
            ExaminationRoomEntryView view = ExaminationRoomEntryView.newInstance(parent);
            return new Holder(view, new ExaminationRoomEntryPresenter(view));
        }
        // NABEN_SKILL and NABEN_NOTICE share the four-button panel view, but each gets its own
        // presenter.
        if (type == BaseJiaKaoModel.JiaKaoItemType.NABEN_SKILL) {
            MainPageFourButtonPanelView view = MainPageFourButtonPanelView.newInstance(parent);
            return new Holder(view, new NabenSkillPresenter(view));
        }
        if (type == BaseJiaKaoModel.JiaKaoItemType.NABEN_NOTICE) {
            MainPageFourButtonPanelView view = MainPageFourButtonPanelView.newInstance(parent);
            return new Holder(view, new LicenseNoticePresenter(view));
        }
        if (type == BaseJiaKaoModel.JiaKaoItemType.NABEN_MIJI) {
            NabenMijiView view = NabenMijiView.newInstance(parent);
            return new Holder(view, new NabenMijiPresenter(view));
        }
        if (type == BaseJiaKaoModel.JiaKaoItemType.NABEN_MAICHE) {
            McbdNabenLayout view = new McbdNabenLayout(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(view, new NabenMaichePresenter(view));
        }
        // Every type without a presenter above gets the generic card. It is inflated without
        // attaching to the parent because the RecyclerView adds it itself.
        View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.jiakao_home_card, parent, false);
        return new Holder(card, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(Holder holder, int position) {
        BaseJiaKaoModel model = data.get(position);
        // Presenter cards bind themselves. The cast to BaseModel is unchecked, so each presenter
        // relies on receiving the model type its view type was created for.
        if (holder.presenter != null) {
            holder.presenter.bind((BaseModel) model);
            return;
        }
        bindCard(holder.itemView, model);
    }

    /**
     * Fills the generic card according to the model's type, adding one text line per entry.
     */
    private void bindCard(View card, BaseJiaKaoModel model) {
        TextView title = card.findViewById(R.id.home_card_title);
        LinearLayout lines = card.findViewById(R.id.home_card_lines);
        // Holders are reused across positions, so every bind first drops the previous lines, makes
        // card and title visible again and clears a click listener a COURSE bind may have left.
        lines.removeAllViews();
        card.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        card.setOnClickListener(null);
        switch (model.getJiaKaoType()) {
            // Each question becomes a line such as "X（3个回答）" that opens its url. The "label · 更多"
            // line is added even when the question list is null.
            case HOME_ASK: {
                HomeAskItemModel ask = (HomeAskItemModel) model;
                title.setText(ask.getTitle());
                HomeAskItemJsonData askData = ask.getData();
                if (askData.getItemList() != null) {
                    for (HomeAskItemJsonData.Question question : askData.getItemList()) {
                        addLine(lines, question.getTitle() + "（" + question.getAnswerCount() + "个回答）", question.getUrl());
                    }
                }
                addLine(lines, ask.getLabel() + " · 更多", askData.getMoreUrl());
                break;
            }
            case OFFICIAL_WECHAT: {
                KemuOfficialWechatModel wechat = (KemuOfficialWechatModel) model;
                title.setText(wechat.getTitle());
                // The description line has no url, so it is not clickable, while each topic line
                // opens its own url.
                addLine(lines, wechat.getDesc(), null);
                if (wechat.getTopics() != null) {
                    for (KemuOfficialWechatModel.Topic topic : wechat.getTopics()) {
                        addLine(lines, topic.getTitle(), topic.getUrl());
                    }
                }
                break;
            }
            case TOUTIAO: {
                ToutiaoModel toutiao = (ToutiaoModel) model;
                title.setText(toutiao.getData().getTitle());
                // A null article list leaves the card with only its title.
                if (toutiao.getData().getArticleList() != null) {
                    for (ArticleListEntity article : toutiao.getData().getArticleList()) {
                        addLine(lines, article.getTitle(), article.getUrl());
                    }
                }
                break;
            }
            case SHORT_VIDEO: {
                title.setText("短视频");
                // Titled with a fixed label, and each video line opens its url.
                for (ArticleListEntity video : ((ShortVideoModel) model).getVideos()) {
                    addLine(lines, video.getTitle(), video.getUrl());
                }
                break;
            }
            case EXAM_PROJECT: {
                final ExamProjectGridModel grid = (ExamProjectGridModel) model;
                title.setText("考试项目");
                // The pass rate is rounded half up by adding 0.5 before truncating: 87.5 shows as
                // 通过率88% and 87.4 as 87%. The line is added with no url and gets its own click
                // listener instead.
                for (final ExamProjectDetailModel project : grid.getVisibleProjects()) {
                    // A project opens its detail page, as ExamProjectPresenter's card does.
                    addLine(lines, project.getTitle() + "  通过率" + (int) (project.getPassRate() + 0.5) + "%", null)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ExamProjectDetailActivity.start(v.getContext(), project);
                                }
                            });
                }
                // Projects beyond the visible ones are summed up in one extra row, bound through
                // its own presenter with the hidden count and the whole grid.
                if (grid.getHiddenCount() > 0) {
                    ExamProjectMoreView more = ExamProjectMoreView.newInstance(lines);
                    new ExamProjectMorePresenter(more).bind(new ExamProjectMoreModel(grid.getHiddenCount(), grid));
                    lines.addView(more);
                }
                break;
            }
            case EXAM_SKILL: {
                GridWithTitleModel<?> grid = (GridWithTitleModel<?>) model;
                title.setText(grid.getTitle());
                // Items that are not SkillItem are skipped, so such a card can end up showing only
                // its title.
                for (Object item : grid.getItems()) {
                    if (item instanceof SkillGridProvider.SkillItem) {
                        SkillGridProvider.SkillItem skill = (SkillGridProvider.SkillItem) item;
                        addLine(lines, skill.getTitle(), skill.getUrl());
                    }
                }
                break;
            }
            case MAICHE_DOWN_PAYMENT: {
                title.setVisibility(View.GONE);
                // The layout view belongs to the model and is reused on every bind. A View can
                // have only one parent, so it is detached from its previous card before being
                // added here.
                View layout = ((MaicheDownPaymentModel) model).getLayout();
                if (layout.getParent() instanceof ViewGroup) {
                    ((ViewGroup) layout.getParent()).removeView(layout);
                }
                lines.addView(layout);
                break;
            }
            case COURSE:
                title.setText(((CourseModel) model).getTitle());
                // Here the whole card is clickable rather than a line, and the next bind clears
                // this listener again.
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CoursewareEntryActivity.launcher.launch(v.getContext());
                    }
                });
                break;
            case TIKU_UPDATE:
                title.setText("题库有更新");
                break;
            // Types not handled above hide the card and leave it with an empty title.
            default:
                card.setVisibility(View.GONE);
                title.setText("");
                break;
        }
    }

    /**
     * Inflates one line into the list. With a null url the line gets no click listener, and the
     * line is returned so a caller can attach its own, as EXAM_PROJECT does.
     */
    private static TextView addLine(LinearLayout lines, String text, final String url) {
        TextView line = (TextView) LayoutInflater.from(lines.getContext()).inflate(R.layout.jiakao_home_card_line, lines, false);
        line.setText(text);
        if (url != null) {
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlNavigator.navigate(url);
                }
            });
        }
        lines.addView(line);
        return line;
    }

    /**
     * Stores the flag for presenters created later and pushes it to those already created.
     */
    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
        for (MyCollectPresenter presenter : collectPresenters) {
            presenter.setVisibleToUser(visibleToUser);
        }
        for (MainFourButtonsPresenter presenter : fourButtonsPresenters) {
            presenter.setVisibleToUser(visibleToUser);
        }
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    /**
     * Sets the flag only; no card is started or stopped here.
     */
    public void startAnimation() {
        animating = true;
    }

    public void stopAnimation() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** The plan cards show the new plan. */
    public void renderSchedule(ScheduleResultData result) {
        // Every plan presenter created since the last destroy receives the result, including
        // presenters whose holders have been recycled.
        for (LearningPlanPresenter presenter : planPresenters) {
            presenter.renderSchedule(result);
        }
    }

    /** Whether the page should follow the app's current subject: only while it shows a practice panel. */
    public boolean shouldSyncKemuStyle() {
        // Stops at the first practice model. An empty list gives false.
        for (BaseJiaKaoModel model : data) {
            if (model instanceof PracticeModel) {
                return true;
            }
        }
        return false;
    }

    /** The practice panels take the styles. */
    public void applyStyles(CarStyle carStyle, KemuStyle kemuStyle) {
        // Changes the models only and does not notify, so the panels show the styles at their next
        // bind, for example after refreshStyles or refreshProgress.
        for (BaseJiaKaoModel model : data) {
            if (model instanceof PracticeModel) {
                ((PracticeModel) model).setCarStyle(carStyle);
                ((PracticeModel) model).setKemuStyle(kemuStyle);
            }
        }
    }

    /** The plan cards follow the subject, and everything is shown again. */
    public void refreshStyles(CarStyle carStyle, KemuStyle kemuStyle) {
        for (int i = 0; i < data.size(); i++) {
            // Plan models are replaced by a copy carrying the new subject style and the same data,
            // not changed in place.
            if (data.get(i) instanceof LearningPlanModel) {
                data.set(i, new LearningPlanModel(kemuStyle, ((LearningPlanModel) data.get(i)).getData()));
            }
        }
        // Rebinds every card, so styles set earlier by applyStyles show as well.
        notifyDataSetChanged();
    }

    public void refreshProgress() {
        notifyDataSetChanged();
    }

    /** The practice panels show the subject's wrong-answer count on 错题. */
    public void updateErrorQuestionCount(KemuStyle kemuStyle) {
        // The count comes from the error book for that subject. A count of 0 hides the red point
        // and sets its number to 0, while 5 shows it with 5.
        int count = errorbook.ErrorQuestionCounter.countErrors(kemuStyle);
        for (BaseJiaKaoModel model : data) {
            if (model instanceof PracticeModel) {
                ((PracticeModel) model).setShowSecondRedPoint(count > 0);
                ((PracticeModel) model).setSecondRedPointNumber(count);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the presenter lists and the data without notifying the RecyclerView.
     */
    public void destroy() {
        planPresenters.clear();
        collectPresenters.clear();
        fourButtonsPresenters.clear();
        data.clear();
    }
}

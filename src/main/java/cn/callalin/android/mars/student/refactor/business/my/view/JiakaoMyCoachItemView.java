/*
 * Holds the child views of the 我的教练 card and of its two nested panels, bound once after inflation,
 * for a caller that fills them and decides which panel to show. The nested classes do their own
 * lookups in their own onFinishInflate, which the inflater calls for children before the parent's,
 * so by the time the card's runs both panels already hold their fields. Nothing here reads coach
 * data or sets visibility.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * The 我的教练 card of the 我的 page: a title row with the coach count, the first bound coach (or the
 * bind-a-coach entry when there is none) and, under them, room for the subject's ad.
 */
public class JiakaoMyCoachItemView extends LinearLayout implements BaseView {
    private View rlTitle;
    private TextView tvCoachNum;
    private HasCoachItemView hasCoachItemView;
    private NoCoachItemView noCoachItemView;
    private LinearLayout llContainer;

    /**
     * With only the layout constructor, the card is built by inflation; built any other way its
     * fields stay null, since only onFinishInflate sets them.
     */
    public JiakaoMyCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rlTitle = findViewById(R.id.my_coach_rl_title);
        // These casts throw ClassCastException if the elements with these ids are not of the named
        // types, so the layout and these types must change together.
        tvCoachNum = (TextView) findViewById(R.id.my_coach_tv_num);
        hasCoachItemView = (HasCoachItemView) findViewById(R.id.my_coach_has_coach);
        noCoachItemView = (NoCoachItemView) findViewById(R.id.my_coach_rl_no_coach);
        llContainer = (LinearLayout) findViewById(R.id.my_coach_ll_container);
    }

    public View getRlTitle() {
        return rlTitle;
    }

    public TextView getTvCoachNum() {
        return tvCoachNum;
    }

    public HasCoachItemView getHasCoachItemView() {
        return hasCoachItemView;
    }

    public NoCoachItemView getNoCoachItemView() {
        return noCoachItemView;
    }

    public LinearLayout getLlContainer() {
        return llContainer;
    }

    @Override
    public View getView() {
        return this;
    }

    /** The bound coach: avatar, name, students and score, and two actions (约课 and 评价/电话/邀请教练). */
    public static class HasCoachItemView extends LinearLayout {
        private View rlHasCoach;
        private CallalinImageView ivAvatar;
        private ImageView ivAuthenticate;
        private TextView tvCoachName;
        private TextView tvStudentNum;
        private TextView tvScore;
        /**
         * Generic names for the two action slots; the caller decides their text and their taps.
         */
        private TextView tvFirst;
        private TextView tvSecond;
        /**
         * Each panel has its own red dot view, separate from noCoachRedDot in the other panel.
         */
        private View hasCoachRedDot;

        public HasCoachItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            // Searches this panel's own subtree, itself included, so rlHasCoach is a descendant
            // or, if the panel carries that id, the panel itself; ids shared with the other panel
            // do not clash.
            rlHasCoach = findViewById(R.id.my_coach_rl_has_coach);
            ivAvatar = (CallalinImageView) findViewById(R.id.my_coach_iv_avatar);
            ivAuthenticate = (ImageView) findViewById(R.id.my_coach_iv_authenticate);
            tvCoachName = (TextView) findViewById(R.id.my_coach_tv_name);
            tvStudentNum = (TextView) findViewById(R.id.my_coach_tv_student_num);
            tvScore = (TextView) findViewById(R.id.my_coach_tv_score);
            tvFirst = (TextView) findViewById(R.id.my_coach_tv_first);
            tvSecond = (TextView) findViewById(R.id.my_coach_tv_second);
            hasCoachRedDot = findViewById(R.id.my_coach_has_coach_red_dot);
        }

        public View getRlHasCoach() {
            return rlHasCoach;
        }

        public CallalinImageView getIvAvatar() {
            return ivAvatar;
        }

        public ImageView getIvAuthenticate() {
            return ivAuthenticate;
        }

        public TextView getTvCoachName() {
            return tvCoachName;
        }

        public TextView getTvStudentNum() {
            return tvStudentNum;
        }

        public TextView getTvScore() {
            return tvScore;
        }

        public TextView getTvFirst() {
            return tvFirst;
        }

        public TextView getTvSecond() {
            return tvSecond;
        }

        public View getHasCoachRedDot() {
            return hasCoachRedDot;
        }
    }

    /** No coach bound: the bind-a-coach entry and 约课. */
    public static class NoCoachItemView extends RelativeLayout {
        private View rlNoCoach;
        private TextView tvOrder;
        private View noCoachRedDot;

        public NoCoachItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            // The card finds this panel by this same id, and findViewById checks the view it is
            // called on before its children, so for that panel rlNoCoach is the panel itself.
            rlNoCoach = findViewById(R.id.my_coach_rl_no_coach);
            tvOrder = (TextView) findViewById(R.id.my_coach_tv_order);
            noCoachRedDot = findViewById(R.id.my_coach_no_coach_red_dot);
        }

        public View getRlNoCoach() {
            return rlNoCoach;
        }

        public TextView getTvOrder() {
            return tvOrder;
        }

        public View getNoCoachRedDot() {
            return noCoachRedDot;
        }
    }
}

/*
 * Container that wraps a scrollable child with a pull header and a pull footer, and moves both
 * only by changing the header's top margin. onInterceptTouchEvent records where a gesture starts
 * and takes it over once canPull finds the child at its top or bottom edge; canPull also sets
 * pullDirection. onTouchEvent then moves the header by a damped amount, updates the hint text and
 * state, and on release either starts a refresh, which notifies a listener, or snaps back. A
 * refresh ends only when onHeaderRefreshComplete or onFooterRefreshComplete restores the resting
 * margin of -headerHeight.
 */
package com.jaltaren.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshView extends LinearLayout {
    /**
     * States shared by header and footer. Both state fields start at 0, which matches none of
     * these, so neither end begins as refreshing.
     */
    private static final int STATE_PULL_TO_REFRESH = 2;
    private static final int STATE_RELEASE_TO_REFRESH = 3;
    private static final int STATE_REFRESHING = 4;
    /**
     * pullDirection starts at 0, which equals PULL_FROM_END until canPull first sets it.
     */
    private static final int PULL_FROM_END = 0;
    private static final int PULL_FROM_START = 1;
    private AdapterView<?> adapterView;
    private ScrollView scrollView;
    private OnHeaderRefreshListener headerRefreshListener;
    /**
     * Timestamp text that is rebuilt on every header move.
     */
    String lastUpdateTime;
    private OnFooterRefreshListener footerRefreshListener;
    private View headerView;
    private View footerView;
    private LayoutInflater inflater;
    private TextView lastUpdateText;
    private ImageView headerArrow;
    private TextView headerHintText;
    private ProgressBar headerProgress;
    private ImageView footerArrow;
    private TextView footerHintText;
    private ProgressBar footerProgress;
    /**
     * Raw screen y of the previous event. Raw coordinates keep this baseline stable while the
     * margin changes move the layout.
     */
    private int lastTouchY;
    private int pullDirection;
    /**
     * Measured once at creation. At rest the header sits at topMargin -headerHeight, fully above
     * the top edge.
     */
    private int headerHeight;
    private int footerHeight;
    private int headerState;
    private int footerState;
    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;
    /**
     * When true, onTouchEvent consumes every event without moving anything.
     */
    private boolean locked;
    private String label;

    public PullToRefreshView(Context context) {
        super(context);
        initView();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private static void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            // Missing params default to MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
            p = new ViewGroup.LayoutParams(-1, -2);
        }
        // A parent spec of 0 measures without a real parent width; callers use only the measured
        // height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is measured exactly. Any other value is measured unconstrained,
        // so the view takes its content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private void onHeaderRefreshCompleteWithText(String update) {
        // A null argument hides the timestamp line. Either way the header is then reset exactly as
        // onHeaderRefreshComplete does.
        if (update != null) {
            lastUpdateText.setVisibility(View.VISIBLE);
            lastUpdateText.setText(update);
        } else {
            lastUpdateText.setVisibility(View.GONE);
        }
        onHeaderRefreshComplete();
    }

    // Whether the child is scrolled to its top or bottom edge so the pull can start
    private boolean canPull(int deltaY) {
        // No new pull can start while either end is refreshing.
        if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING) {
            return false;
        }
        if (adapterView != null) {
            // A positive deltaY means the finger is moving down, which can only reveal the header.
            if (deltaY > 0) {
                View child = adapterView.getChildAt(0);
                // An AdapterView with no children never starts a pull.
                if (child == null) {
                    return false;
                }
                if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
                    pullDirection = PULL_FROM_START;
                    return true;
                }
                int top = child.getTop();
                int paddingTop = adapterView.getPaddingTop();
                // Up to 8 px of difference between the first child's top and the list's top
                // padding still counts as at the top; for example, top 20 with padding 16 passes.
                if ((adapterView.getFirstVisiblePosition() == 0) && (Math.abs(top - paddingTop) <= 8)) {
                    pullDirection = PULL_FROM_START;
                    return true;
                }
            } else if (deltaY < 0) {
                View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
                if (lastChild == null) {
                    return false;
                }
                // The last item must be visible, and its bottom must lie within this layout's
                // height.
                if ((lastChild.getBottom() <= getHeight()) && (adapterView.getLastVisiblePosition() == adapterView.getCount() - 1)) {
                    pullDirection = PULL_FROM_END;
                    return true;
                }
            }
        }

        if (scrollView != null) {
            View child = scrollView.getChildAt(0);
            // A ScrollView pulls down only at scroll offset 0. It pulls up once content height is
            // at most visible height plus offset; for example, content 1500 with height 1000
            // qualifies at scrollY 500.
            if (deltaY > 0 && scrollView.getScrollY() == 0) {
                pullDirection = PULL_FROM_START;
                return true;
            } else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
                pullDirection = PULL_FROM_END;
                return true;
            }
        }
        // A deltaY of 0 never starts a pull.
        return false;
    }

    @SuppressLint("SimpleDateFormat")
    private void updateHeaderState(int deltaY) {
        // The returned margin is the header's new top; 0 or more means the header is fully
        // visible.
        final int margin = moveHeader(deltaY);
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat formatter = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5HH:mm:ss");
        lastUpdateTime = formatter.format(new Date(System.currentTimeMillis()));

        // The state check lets the switch to release state happen once, so the arrow animation is
        // not restarted on every move past the threshold.
        if (margin >= 0 && headerState != STATE_RELEASE_TO_REFRESH) {
            headerHintText.setText(2131361871);
            lastUpdateText.setVisibility(View.VISIBLE);
            lastUpdateText.setText("更新于:" + lastUpdateTime);
            headerArrow.clearAnimation();
            headerArrow.startAnimation(flipAnimation);
            headerState = STATE_RELEASE_TO_REFRESH;
        } else if (margin < 0 && margin > -headerHeight) {
            headerArrow.clearAnimation();
            headerArrow.startAnimation(flipAnimation);
            headerHintText.setText(2131361870);
            headerState = STATE_PULL_TO_REFRESH;
        }
    }

    private void setLastUpdateText(String lastUpdated) {
        if (lastUpdated != null) {
            lastUpdateText.setVisibility(View.VISIBLE);
            lastUpdateText.setText(lastUpdated);
        } else {
            lastUpdateText.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // The arrow rotates 180 degrees about its centre over 250 ms, and fillAfter keeps it in
        // the rotated position.
        flipAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);

        reverseFlipAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(250);
        reverseFlipAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());

        // Inflated without attaching, so it can be measured first and added with the explicit
        // params below.
        headerView = inflater.inflate(2130903097, this, false);
        headerArrow = (ImageView) headerView.findViewById(2131034315);
        headerHintText = (TextView) headerView.findViewById(2131034316);
        lastUpdateText = (TextView) headerView.findViewById(2131034317);
        headerProgress = (ProgressBar) headerView.findViewById(2131034314);

        // Measuring before any layout pass gives the height needed to hide the header.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();

        // Header starts hidden above the top edge
        LayoutParams ps = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        ps.topMargin = -headerHeight;
        addView(headerView, ps);
    }

    private void updateFooterState(int deltaY) {
        // The footer comes into view by pushing the header margin further negative, so this path
        // also goes through moveHeader.
        final int margin = moveHeader(deltaY);

        // The release threshold is both heights together; for example, a 60 px header and a 50 px
        // footer need a margin of -110 or lower.
        if (Math.abs(margin) >= headerHeight + footerHeight && footerState != STATE_RELEASE_TO_REFRESH) {
            footerHintText.setText(2131361867);
            footerArrow.clearAnimation();
            footerArrow.startAnimation(flipAnimation);
            footerState = STATE_RELEASE_TO_REFRESH;
        } else if (Math.abs(margin) < headerHeight + footerHeight) {
            footerArrow.clearAnimation();
            footerArrow.startAnimation(flipAnimation);
            footerHintText.setText(2131361866);
            footerState = STATE_PULL_TO_REFRESH;
        }
    }

    // Moves the header by a damped share of the finger movement and returns the new top margin
    private int moveHeader(int deltaY) {
        LayoutParams childLp = (LayoutParams) headerView.getLayoutParams();
        // Only 30% of the finger movement is applied, and the cast truncates toward zero; for
        // example, deltaY 50 on margin -60 gives -45.
        float margin = childLp.topMargin + deltaY * 0.3f;

        // During a footer pull, a downward move is ignored while the margin is within headerHeight
        // of zero.
        if (deltaY > 0 && pullDirection == PULL_FROM_END && Math.abs(childLp.topMargin) <= headerHeight) {
            return childLp.topMargin;
        }
        // During a header pull, an upward move is ignored once the header is at or beyond fully
        // hidden.
        if (deltaY < 0 && pullDirection == PULL_FROM_START && Math.abs(childLp.topMargin) >= headerHeight) {
            return childLp.topMargin;
        }
        childLp.topMargin = (int) margin;
        headerView.setLayoutParams(childLp);
        invalidate();
        return childLp.topMargin;
    }

    @Override
    protected void onFinishInflate() {
        // This runs after the XML children are added, so the footer goes in last and the
        // constructor's header stays first; findScrollableChild relies on that order.
        super.onFinishInflate();
        initFooterView();
        findScrollableChild();
    }

    private void initHeaderView() {
        headerView = inflater.inflate(2130903097, this, false);
        headerArrow = (ImageView) headerView.findViewById(2131034315);
        headerHintText = (TextView) headerView.findViewById(2131034316);
        lastUpdateText = (TextView) headerView.findViewById(2131034317);
        headerProgress = (ProgressBar) headerView.findViewById(2131034314);

        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        lp.topMargin = -headerHeight;
        addView(headerView, lp);
    }

    private void initFooterView() {
        footerView = inflater.inflate(2130903096, this, false);

        footerArrow = (ImageView) footerView.findViewById(2131034312);
        footerHintText = (TextView) footerView.findViewById(2131034313);
        footerProgress = (ProgressBar) footerView.findViewById(2131034311);

        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
        // The footer gets no negative margin. It sits below the content and shows when the header
        // margin is pulled further up.
        addView(footerView, lp);
    }

    /**
     * Every header and footer position change goes through this one margin.
     */
    private void setHeaderTopMargin(int topMargin) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.topMargin = topMargin;
        headerView.setLayoutParams(lp);
        invalidate();
    }

    private void findScrollableChild() {
        int count = getChildCount();
        // Header, content and footer mean at least three children are required.
        if (count < 3) {
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        // The last child, the footer, is skipped. If several children match, the last AdapterView
        // and the last ScrollView found are kept.
        for (int i = 0; i < count - 1; ++i) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
            }
        }
        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException(
                    "must contain a AdapterView or ScrollView in this layout!");
        }
    }

    private void startHeaderRefresh() {
        // Setting REFRESHING first makes canPull reject new pulls before the listener runs.
        headerState = STATE_REFRESHING;
        // A margin of 0 pins the header fully visible while the refresh runs.
        setHeaderTopMargin(0);
        headerArrow.setVisibility(View.GONE);
        headerArrow.clearAnimation();
        headerArrow.setImageDrawable(null);
        headerProgress.setVisibility(View.VISIBLE);
        headerHintText.setText(2131361872);
        // With no listener, the header stays in the refreshing state until onHeaderRefreshComplete
        // is called.
        if (headerRefreshListener != null) {
            headerRefreshListener.onHeaderRefresh();
        }
    }

    private void startFooterRefresh() {
        footerState = STATE_REFRESHING;
        // Holds the margin at the footer threshold so the footer stays visible during the refresh.
        setHeaderTopMargin(-(headerHeight + footerHeight));
        footerArrow.setVisibility(View.GONE);
        footerArrow.clearAnimation();
        footerArrow.setImageDrawable(null);
        footerProgress.setVisibility(View.VISIBLE);
        footerHintText.setText(2131361867);
        if (footerRefreshListener != null) {
            footerRefreshListener.onFooterRefresh();
        }
    }

    private void resetFooterView() {
        // Returns the header to rest and leaves the footer's arrow, hint and progress hidden.
        setHeaderTopMargin(-headerHeight);
        footerArrow.setVisibility(View.VISIBLE);
        footerArrow.setImageResource(2130837637);
        footerHintText.setText(2131361866);
        footerProgress.setVisibility(View.GONE);
        footerArrow.setVisibility(View.GONE);
        footerHintText.setVisibility(View.GONE);
        footerState = STATE_PULL_TO_REFRESH;
    }

    private int getHeaderTopMargin() {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        return lp.topMargin;
    }

    private void lockRefresh() {
        locked = true;
    }

    private void unlockRefresh() {
        locked = false;
    }

    public final void onHeaderRefreshComplete() {
        // Hides the header again and returns the state to pull, so canPull accepts new gestures.
        setHeaderTopMargin(-headerHeight);
        headerArrow.setVisibility(View.VISIBLE);
        headerArrow.setImageResource(2130837636);
        headerHintText.setText(2131361870);
        headerProgress.setVisibility(View.GONE);
        headerState = STATE_PULL_TO_REFRESH;
    }

    public final void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        this.footerRefreshListener = footerRefreshListener;
    }

    public final void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        this.headerRefreshListener = headerRefreshListener;
    }

    public final void onFooterRefreshComplete() {
        // Shares the resting margin with the header reset, because the footer is revealed only
        // through the header's margin.
        setHeaderTopMargin(-headerHeight);
        footerArrow.setVisibility(View.VISIBLE);
        footerArrow.setImageResource(2130837637);
        footerHintText.setText(2131361866);
        footerProgress.setVisibility(View.GONE);
        footerState = STATE_PULL_TO_REFRESH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only this path records the down position; onTouchEvent's first move is measured
                // from it.
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastTouchY;
                // Returning true hands the rest of the gesture to onTouchEvent in the direction
                // canPull just set.
                if (canPull(deltaY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked, events are consumed, so neither the children nor the header react.
        if (locked) {
            return true;
        }
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastTouchY;
                if (pullDirection == PULL_FROM_START) {
                    updateHeaderState(deltaY);
                } else if (pullDirection == PULL_FROM_END) {
                    updateFooterState(deltaY);
                }
                // The baseline advances on each move, so deltaY is incremental, not the total
                // since DOWN.
                lastTouchY = y;
                break;
            // CANCEL is treated like UP, so the header never stays half pulled.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                int margin = getHeaderTopMargin();
                if (pullDirection == PULL_FROM_START) {
                    // A header refresh starts only when the header is fully shown; otherwise it
                    // snaps back to -headerHeight.
                    if (margin >= 0) {
                        startHeaderRefresh();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                } else if (pullDirection == PULL_FROM_END) {
                    // The same combined-height threshold as updateFooterState decides whether the
                    // footer refresh starts.
                    if (Math.abs(margin) >= headerHeight + footerHeight) {
                        startFooterRefresh();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}

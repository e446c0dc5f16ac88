/*
 * Builds a five-tab bottom bar from a layout, with radio tabs at positions 0, 1, 3 and 4 and a
 * centre image-and-label tab at position 2. A user tap on a radio tab arrives through
 * onButtonChecked, which silently unchecks the other tabs, records the position and forwards it to
 * a BottomNavigationBar tab listener. selectTab does the same from code, with notification
 * optional. Silent unchecks report isByUser false, so they never re-enter the selection logic. The
 * centre image only forwards position 2 through a debounced click, and highlighting the centre tab
 * happens in selectTab.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomNavigationBar extends LinearLayout implements CustomRadioButton.UserCheckListener {

    /**
     * Tab views in position order 0 to 4. deselectOthers walks this list and tells tabs apart by
     * view id, so each tab needs a distinct id.
     */
    private List<View> tabViews = new ArrayList<>();
    private BottomNavigationBar.OnTabSelectedListener tabListener;
    /**
     * Whether the centre tab shows its highlighted look; only setCenterSelected writes it.
     */
    private boolean centerSelected = false;
    /**
     * Starts at 0. It is changed by selectTab, by setCenterSelected(true) and by the per-tab
     * select methods when their tab becomes checked.
     */
    private int currentPosition;

    CustomRadioButton homeButton;
    CustomRadioButton mallButton;
    TextView centerText;
    ImageView centerImage;
    FrameLayout centerLayout;
    CustomRadioButton stockButton;
    CustomRadioButton mineButton;
    TextView messageCountText;

    public CustomNavigationBar(Context context) {
        super(context);
        initViews();
    }

    public CustomNavigationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CustomNavigationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every view field is looked up here, so this must run before any other method. The bar
     * registers itself as the listener on the four radio tabs.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_navigation_bar, this, true);
        homeButton = ((CustomRadioButton) findViewById(R.id.tvHome));
        mallButton = ((CustomRadioButton) findViewById(R.id.tvMall));
        centerText = ((TextView) findViewById(R.id.tvCenter));
        centerImage = ((ImageView) findViewById(R.id.ivCenter));
        centerLayout = ((FrameLayout) findViewById(R.id.flCenter));
        stockButton = ((CustomRadioButton) findViewById(R.id.tvStock));
        mineButton = ((CustomRadioButton) findViewById(R.id.tvMine));
        messageCountText = ((TextView) findViewById(R.id.tvMessageCount));

        homeButton.setOnCheckedChangeListener(this);
        mallButton.setOnCheckedChangeListener(this);
        stockButton.setOnCheckedChangeListener(this);
        mineButton.setOnCheckedChangeListener(this);

        // Tapping the centre image notifies position 2 but changes neither the centre highlight
        // nor currentPosition.
        centerImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (tabListener != null) {
                    tabListener.onTabSelected(2);
                }
            }
        });

        tabViews.add(homeButton);
        tabViews.add(mallButton);
        tabViews.add(centerLayout);
        tabViews.add(stockButton);
        tabViews.add(mineButton);
    }

    /**
     * Swaps the centre image, background, label text and label colour between the selected and
     * unselected looks. Only selecting sets currentPosition to 2.
     */
    private void setCenterSelected(boolean isChecked) {
        centerSelected = isChecked;
        if (centerSelected) {
            currentPosition = 2;
            centerImage.setImageResource(R.drawable.ico_add_schedule_select);
            centerImage.setBackgroundResource(R.drawable.ico_add_schedule_btn_bg_selected);
            centerText.setText("发布");
            centerText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        } else {
            centerImage.setImageResource(R.drawable.ico_add_schedule_selected);
            centerImage.setBackgroundResource(R.drawable.ico_add_schedule_btn_bg_select);
            centerText.setText("发现");
            centerText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    public void setOnTabSelectedListener(BottomNavigationBar.OnTabSelectedListener onTabSelectedListener) {
        this.tabListener = onTabSelectedListener;
    }

    /**
     * Clears every tab whose id differs from id. Radio tabs are cleared through
     * setCheckedNoNotify(false, false), whose callback then arrives with isByUser false and is
     * ignored. The centre layout, the one non-radio view in the list, is cleared through
     * setCenterSelected(false).
     */
    private void deselectOthers(int id) {
        for (View tabView : tabViews) {
            if (tabView.getId() != id) {
                if (tabView instanceof CustomRadioButton) {
                    ((CustomRadioButton) tabView).setCheckedNoNotify(false, false);
                } else {
                    setCenterSelected(false);
                }
            }
        }
    }

    /**
     * A tab that was just unchecked arrives with isChecked false and does nothing, so the listener
     * hears only about the tab that became checked; the other three select methods follow the same
     * rule.
     */
    private void selectHome(boolean isChecked) {
        if (isChecked) {
            currentPosition = 0;
            if (tabListener != null) {
                tabListener.onTabSelected(0);
            }
        }
    }

    private void selectMall(boolean isChecked) {
        if (isChecked) {
            currentPosition = 1;
            if (tabListener != null) {
                tabListener.onTabSelected(1);
            }
        }
    }

    private void selectStock(boolean isChecked) {
        if (isChecked) {
            currentPosition = 3;
            if (tabListener != null) {
                tabListener.onTabSelected(3);
            }
        }
    }

    private void selectMine(boolean isChecked) {
        if (isChecked) {
            currentPosition = 4;
            if (tabListener != null) {
                tabListener.onTabSelected(4);
            }
        }
    }

    /**
     * Selects a tab from code. Example: selectTab(2, false) clears the four radio tabs, highlights
     * the centre and sets currentPosition to 2 without calling the listener. A position outside 0
     * to 4 throws UnsupportedOperationException.
     */
    public void selectTab(int position, boolean shouldNotify) {
        View button;
        currentPosition = position;
        switch (position) {
            case 0:
                button = homeButton;
                break;

            case 1:
                button = mallButton;
                break;

            case 2:
                button = centerLayout;
                break;

            case 3:
                button = stockButton;
                break;

            case 4:
                button = mineButton;
                break;

            default:
                throw new UnsupportedOperationException("没有这个选项");
        }
        deselectOthers(button.getId());
        // The radio tab is checked silently so that its own callback is ignored. The listener is
        // called only below, and only when shouldNotify is true.
        if (button instanceof CustomRadioButton) {
            ((CustomRadioButton) button).setCheckedNoNotify(true, false);
        } else {
            setCenterSelected(true);
        }
        if (shouldNotify && tabListener != null) {
            tabListener.onTabSelected(position);
        }
    }

    /**
     * For position 2 this returns the centre image, not the centre layout that selectTab uses. The
     * other positions, and the exception, match selectTab.
     */
    public View getTabView(int position) {
        View button;
        switch (position) {
            case 0:
                button = homeButton;
                break;

            case 1:
                button = mallButton;
                break;

            case 2:
                button = centerImage;
                break;

            case 3:
                button = stockButton;
                break;

            case 4:
                button = mineButton;
                break;

            default:
                throw new UnsupportedOperationException("没有这个选项");
        }
        return button;
    }

    public int getCurrentSelectedPosition() {
        return currentPosition;
    }

    /**
     * Only changes flagged as user changes are handled. A tap on a radio tab clears the others
     * first, then the matching select method records and forwards its position. Ids not listed
     * fall through with no action.
     */
    @Override
    public void onButtonChecked(CompoundButton buttonView, boolean isChecked, boolean isByUser) {
        if (isByUser) {
            deselectOthers(buttonView.getId());
            switch (buttonView.getId()) {
                case R.id.tvHome:
                    selectHome(isChecked);
                    break;

                case R.id.tvMall:
                    selectMall(isChecked);
                    break;

                case R.id.tvMine:
                    selectMine(isChecked);
                    break;

                case R.id.tvStock:
                    selectStock(isChecked);
                    break;
            }
        }
    }

    /**
     * Only position 3 has a badge. Text that StringUtils.isEmpty rejects hides it, and any other
     * text shows it. Every other position throws UnsupportedOperationException.
     */
    public void setBadgeText(int position, String text) {
        switch (position) {
            case 3:
                if (StringUtils.isEmpty(text)) {
                    messageCountText.setVisibility(GONE);
                } else {
                    messageCountText.setVisibility(VISIBLE);
                    messageCountText.setText(text);
                }
                break;
            default:
                throw new UnsupportedOperationException("未定义");
        }
    }
}

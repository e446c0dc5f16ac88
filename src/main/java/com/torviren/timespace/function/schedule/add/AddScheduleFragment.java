/*
 * Drives the form for adding a new schedule or editing an existing one. A schedule parcelable
 * under "schedule" in the host activity's intent switches it to edit mode: the fields are
 * pre-filled, and some controls are locked unless the state is "1". The presenter loads
 * celebrities and hands them back through showCelebrities, which fills the star spinner. Date
 * pickers and the region screen write into the shared fields startTime, endTime and selectedCity.
 * On save, buildRequest validates the form and returns a request, which goes to
 * presenter.addSchedule or updateSchedule, and onSuccess closes the screen with RESULT_OK.
 */
package com.torviren.timespace.function.schedule.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.DateTimePopup;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.SpinnerPopupWindow;
import com.torviren.timespace.common.view.filter.DecimalInputFilter;
import com.torviren.timespace.common.view.filter.EmojiInputFilter;
import com.torviren.timespace.common.view.spinner.CustomSpinner;
import com.torviren.timespace.function.region.RegionCheckFragment;
import com.torviren.timespace.model.bean.req.AddScheduleReq;
import com.torviren.timespace.model.bean.resp.AgentCelebrityListResp;
import com.torviren.timespace.model.bean.resp.AgentScheduleBean;
import com.torviren.timespace.model.bean.resp.CityListResp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @description: 添加日程页面
 */
@Deprecated
public class AddScheduleFragment extends BaseAppFragment implements AddScheduleView {

    /**
     * Shows the chosen city name; its tag holds the matching city code, set both from an edited
     * schedule and from the region picker's result.
     */
    @BindView(R.id.scheduleCity)
    TextView scheduleCity;

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView releases the view
     * references through it.
     */
    Unbinder unbinder;
    @BindView(R.id.topView)
    ImmersionTopView topView;
    @BindView(R.id.scheduleType)
    RadioGroup mScheduleType;
    @BindView(R.id.schedulePublic)
    RadioButton mSchedulePublic;
    @BindView(R.id.schedulePrivate)
    RadioButton mSchedulePrivate;
    @BindView(R.id.scheduleTitle)
    EditText mScheduleTitle;
    @BindView(R.id.starName)
    CustomSpinner mStarName;
    @BindView(R.id.scheduleAddress)
    EditText mScheduleAddress;
    @BindView(R.id.scheduleStartTime)
    TextView mScheduleStartTime;
    @BindView(R.id.scheduleEndTime)
    TextView mScheduleEndTime;
    @BindView(R.id.scheduleTotalTime)
    TextView mScheduleTotalTime;
    @BindView(R.id.scheduleMoney)
    EditText mScheduleMoney;
    @BindView(R.id.scheduleReserveMoney)
    CustomSpinner mScheduleReserveMoney;
    @BindView(R.id.scheduleJoinNumber)
    EditText mScheduleJoniNumber;
    @BindView(R.id.scheduleTotalTimeLayout)
    LinearLayout mScheduleTotalTimeLayout;
    @BindView(R.id.scheduleMoneyLayout)
    LinearLayout mScheduleMoneyLayout;
    @BindView(R.id.scheduleReserveMoneyLayout)
    LinearLayout mScheduleReserveMoneyLayout;
    @BindView(R.id.scheduleJoinNumberLayout)
    LinearLayout mScheduleJoinNumberLayout;
    @BindView(R.id.scheduleRemark)
    EditText mScheduleRemark;

    /**
     * Stays null until the region picker returns a city; buildRequest prefers it over the edited
     * schedule's city, and with neither the save is rejected.
     */
    private CityListResp.DataBean.CityListBean selectedCity;
    /**
     * Non-null only when editing; it decides between add and update, which controls stay locked
     * and which star showCelebrities preselects.
     */
    private AgentScheduleBean schedule = null;
    /**
     * -1 means not yet picked, and updateTotalDuration does nothing until both times differ from
     * -1. In edit mode both are preloaded from the schedule.
     */
    private long startTime = -1;
    private long endTime = -1;
    /**
     * Whole seconds, truncated: a span of 90,500 ms gives 90.
     */
    private long durationSeconds;   //总时长 单位:秒

    /**
     * Used in onViewCreated and by the save button, so it must be set before the view is created.
     */
    AddSchedulePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_add, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The edited schedule is read from the hosting activity's intent, not from fragment
        // arguments.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            schedule = intent.getParcelableExtra("schedule");
        }

        // Prepay choices in percent; the same list is searched below to restore an edited
        // schedule's rate.
        List<PrepayRateOption> prepayRates = new ArrayList<>();
        prepayRates.add(new PrepayRateOption("10%", 10));
        prepayRates.add(new PrepayRateOption("20%", 20));
        prepayRates.add(new PrepayRateOption("30%", 30));

        // The spinner shows each option's label; buildRequest reads the rate back from the
        // selected option.
        mScheduleReserveMoney.setDataAdapter(item -> ((PrepayRateOption) item).text);
        mScheduleReserveMoney.setItems(prepayRates);

        mScheduleMoney.setFilters(new InputFilter[]{new DecimalInputFilter(9999999999.99d, 2)});

        mScheduleAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100), new EmojiInputFilter()});

        // Add mode defaults to a public schedule, so the fee rows start visible.
        if (schedule == null) {
            topView.setTitle(getString(R.string.app_schedule_add));
            mSchedulePublic.setChecked(true);
        } else {
            // Preloading both times lets updateTotalDuration show the stored span and lets a
            // single re-picked time be checked against the other.
            startTime = schedule.getStartDate();
            endTime = schedule.getEndDate();

            topView.setTitle(getString(R.string.app_schedule_update));
            mScheduleTitle.setText(schedule.getTitle());
            scheduleCity.setText(schedule.getCityName());
            scheduleCity.setTag(schedule.getCityCode());
            mScheduleAddress.setText(schedule.getAddressDetails());
            mScheduleStartTime.setText(DateUtils.formatMillis(startTime, DateUtils.DATE_TIME_PATTERN));
            mScheduleEndTime.setText(DateUtils.formatMillis(endTime, DateUtils.DATE_TIME_PATTERN));
            mScheduleRemark.setText(schedule.getRemark());

            // Any show type other than "0" counts as public; "0" is private and hides the fee
            // rows.
            if (!schedule.getShowType().equals("0")) {  //公开
                mSchedulePublic.setChecked(true);
                // Both times are already set here, so the duration label is filled.
                updateTotalDuration();
                mScheduleMoney.setText(schedule.getUnitPrice() + "");
                // If the stored rate is not 10, 20 or 30, setSelection is never called.
                for (int i = 0; i < prepayRates.size(); i++) {
                    if (schedule.getPrepayRate() == prepayRates.get(i).rate) {
                        mScheduleReserveMoney.setSelection(i);
                        break;
                    }
                }
                mScheduleJoniNumber.setText(String.valueOf(schedule.getTotalNumber()));

            } else {
                mSchedulePrivate.setChecked(true);
                setFeeViewsVisibility(View.GONE);
            }

            // The save handler also refuses to update a public schedule outside state "1".
            if (!schedule.getScheduleState().equals("1")) {
                //此状态下不可编辑日程类型、明星、城市和预付比例
                mScheduleType.setEnabled(false);
                mStarName.setEnabled(false);
                scheduleCity.setEnabled(false);
                mScheduleReserveMoney.setEnabled(false);
            }
        }

        topView.setBackIconEnable(getActivity());
        topView.setBgColorRes(R.color.app_main_style_color);
        topView.setTheme("_dark");
        topView.setRightText(getString(R.string.app_save));
        // A null request means validation already showed a toast. The loading dialog opens before
        // the presenter call; onSuccess dismisses it, and the branch that refuses the update
        // dismisses it itself.
        topView.setRightTextViewOnClickListener(v -> {
            AddScheduleReq req = buildRequest();
            if (req != null) {
                DialogManager.getInstance().showLoading(getContext());
                if (schedule == null) {
                    presenter.addSchedule(req);
                } else {
                    // Updates carry both identifiers of the edited schedule.
                    req.setId(schedule.getId());
                    req.setScheduleId(schedule.getScheduleId());
                    // Private schedules can always be updated; public ones only in state "1",
                    // otherwise a toast explains and nothing is sent.
                    if (schedule.getShowType().equals("0")) {
                        presenter.updateSchedule(req);
                    } else {
                        if (schedule.getScheduleState().equals("1")) {
                            presenter.updateSchedule(req);
                        } else {
                            DialogManager.getInstance().dismissAll();
                            ToastUtils.showShort(getString(R.string.app_schedule_starting));
                        }
                    }
                }
            }
        });

        // Switching type only toggles the fee rows; buildRequest checks the public button to
        // decide whether the fee fields are required.
        mScheduleType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == mSchedulePublic.getId()) {
                setFeeViewsVisibility(View.VISIBLE);
            } else if (checkedId == mSchedulePrivate.getId()) {
                setFeeViewsVisibility(View.GONE);
            }
        });

        mScheduleJoniNumber.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.MAX_VALUE)});
        mScheduleJoniNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        mScheduleMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // The celebrity list arrives later, through showCelebrities, or through showEmpty when
        // there is none.
        presenter.loadCelebrities();
    }

    /**
     * Shows or hides the price, prepay and join-count rows together; the total-time row is left
     * unchanged.
     */
    private void setFeeViewsVisibility(int visibility) {
        mScheduleMoneyLayout.setVisibility(visibility);
        mScheduleReserveMoneyLayout.setVisibility(visibility);
        mScheduleJoinNumberLayout.setVisibility(visibility);
    }

    /**
     * Spinner item that pairs a display label with its prepay percentage.
     */
    public static class PrepayRateOption extends SpinnerPopupWindow.Item {
        public int rate;                  //预付比例，单位%

        public PrepayRateOption(String text, int rate) {
            this.text = text;
            this.rate = rate;
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure with a toast and a null
     * return, so a non-null result is complete for the chosen type. Times are sent as the
     * displayed text plus ":00" but compared as parsed millis.
     */
    private AddScheduleReq buildRequest() {
        AddScheduleReq req = new AddScheduleReq();
        String title = mScheduleTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(getString(R.string.app_schedule_title_null));
            return null;
        }
        req.setTitle(title);

        AgentCelebrityListResp.DataBean.RowsBean star = (AgentCelebrityListResp.DataBean.RowsBean) mStarName.getSelectedItem();
        if (star == null) {
            ToastUtils.showShort(getString(R.string.app_choose_star));
            return null;
        }
        req.setStarId(star.getId());

        // In edit mode without a new pick, the schedule's own city code is reused.
        if (selectedCity == null) {
            if (schedule == null) {
                ToastUtils.showShortRes(R.string.app_select_city);
                return null;
            } else {
                req.setCityCode(schedule.getCityCode());
            }
        } else {
            req.setCityCode(Integer.valueOf(selectedCity.getCityCode()));
        }

        String address = mScheduleAddress.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort(getString(R.string.app_schedule_address_null));
            return null;
        }
        req.setAddressDetails(address);

        String start = mScheduleStartTime.getText().toString();
        if (TextUtils.isEmpty(start)) {
            ToastUtils.showShort(getString(R.string.app_schedule_start_null));
            return null;
        }
        req.setStartDate(start + ":00");

        String end = mScheduleEndTime.getText().toString();
        if (TextUtils.isEmpty(end)) {
            ToastUtils.showShort(getString(R.string.app_schedule_end_null));
            return null;
        }
        req.setEndDate(end + ":00");

        // Parsing uses the displayed text without the appended seconds.
        long l1 = DateUtils.parseMillis(start);
        long l2 = DateUtils.parseMillis(end);

        // An equal start and end pass; start 10:00 with end 09:00 on the same day fails here.
        if (l1 > l2) {
            ToastUtils.showShort(getString(R.string.app_schedule_start_end_time_err));
            return null;
        }

        // Both times must lie after the current moment, so an edit that keeps a past start time is
        // rejected here too.
        long now = System.currentTimeMillis();
        if (now > l1 || now > l2) {
            ToastUtils.showShort(getString(R.string.app_schedule_start_end_current_time_err));
            return null;
        }

        // Fee fields are required only for public schedules; private ones are sent as show type
        // "0" with a total number of 1.
        if (mSchedulePublic.isChecked()) {
            String unitPriceText = mScheduleMoney.getText().toString();
            if (TextUtils.isEmpty(unitPriceText)) {
                ToastUtils.showShort(getString(R.string.app_schedule_money_null));
                return null;
            }
            req.setUnitPrice(Double.parseDouble(unitPriceText));

            PrepayRateOption option = (PrepayRateOption) mScheduleReserveMoney.getSelectedItem();
            if (option == null) {
                ToastUtils.showLong(getString(R.string.app_schedule_prepay_null));
                return null;
            }
            req.setPrepayRate(option.rate);

            String totalNumText = mScheduleJoniNumber.getText().toString();
            // An empty join count is rejected, and so is one that parses to zero.
            if (TextUtils.isEmpty(totalNumText) || Long.parseLong(totalNumText) == 0) {
                ToastUtils.showLong(getString(R.string.app_schedule_join_null));
                return null;
            }
            req.setTotalNumber(Long.parseLong(totalNumText));
            req.setShowType("1");

        } else {
            req.setShowType("0");
            req.setTotalNumber(1L);
        }

        req.setRemark(mScheduleRemark.getText().toString());

        return req;
    }

    @Override
    public void showError(String message) {
        showMessageDialog(message);
    }

    /**
     * Reports RESULT_OK to the launching screen and closes the host activity.
     */
    @Override
    public void onSuccess() {
        DialogManager.getInstance().dismissAll();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showEmpty() {
        ToastUtils.showShort(getString(R.string.app_star_info_null));
    }

    /**
     * When editing, the star whose id matches the schedule is selected; if none matches, or in add
     * mode, index 0 is selected. If several stars share the id, the last match wins.
     */
    @Override
    public void showCelebrities(List<AgentCelebrityListResp.DataBean.RowsBean> celebrities) {
        List<String> list = new ArrayList<>();

        int currentSel = 0;

        for (int i = 0; i < celebrities.size(); i++) {
            AgentCelebrityListResp.DataBean.RowsBean star = celebrities.get(i);
            list.add(star.getStarName());

            if (schedule != null) {
                if (schedule.getStarId() == star.getId()) {
                    currentSel = i;
                }
            }
        }

        mStarName.setDataAdapter(item -> ((AgentCelebrityListResp.DataBean.RowsBean) item).getStarName());
        mStarName.setItems(celebrities);
        mStarName.setSelection(currentSel);

    }

    /**
     * Releases the ButterKnife bindings, after which the view fields are null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Each time picker stores the picked millis, shows the formatted date and refreshes the
     * duration. The city row opens the region picker with request code 1, which onActivityResult
     * checks.
     */
    @OnClick({R.id.scheduleStartTime, R.id.scheduleEndTime, R.id.scheduleCity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scheduleStartTime:
                showDateTimePicker(getString(R.string.app_select_star_time), (popup, date) -> {
                    popup.dismiss();
                    startTime = date.getTime();
                    mScheduleStartTime.setText(DateUtils.formatDate(date));
                    updateTotalDuration();
                });
                break;

            case R.id.scheduleEndTime:
                showDateTimePicker(getString(R.string.app_select_end_time), (popup, date) -> {
                    popup.dismiss();
                    endTime = date.getTime();
                    mScheduleEndTime.setText(DateUtils.formatDate(date));
                    updateTotalDuration();
                });
                break;

            case R.id.scheduleCity:
                FragmentActivity.startFragmentByNameForResult(AddScheduleFragment.this, RegionCheckFragment.class.getName(), null, 1);
                break;
        }
    }

    /**
     * Once both times are set, shows end minus start in whole seconds: start 1,000,000 ms and end
     * 4,600,000 ms give 3600 plus the seconds unit. A negative span clears the label and shows the
     * same error buildRequest uses, but keeps both times.
     */
    private void updateTotalDuration() {
        if (startTime != -1 && endTime != -1) {
            long duration = endTime - startTime;
            if (duration < 0) {
                mScheduleTotalTime.setText("");
                showToastRes(R.string.app_schedule_start_end_time_err);
            } else {
                durationSeconds = duration / 1000;
                mScheduleTotalTime.setText(durationSeconds + getString(R.string.app_unit_s));
            }
        }
    }

    private void showDateTimePicker(String title, DateTimePopup.OnDateSelectedListener listener) {
        // Every picker opens at the current time, not at the previously chosen value.
        DateTimePopup popup = new DateTimePopup(getActivity(), title, Calendar.getInstance().getTime());
        popup.setOnDateSelectedListener(listener);
        popup.showPopupWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the region picker launch; a cancelled pick leaves the previous
        // city. The tag mirrors the code, but buildRequest reads selectedCity directly.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            selectedCity = data.getParcelableExtra("result");
            scheduleCity.setText(selectedCity.getCity());
            scheduleCity.setTag(selectedCity.getCityCode());
        }
    }
}

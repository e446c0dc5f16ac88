/*
 * Lets the user pick a meeting duration and an availability type, with an exact future date for
 * type "4". The result goes back to the calling activity as a SelectTimeBean under the "result"
 * extra. The arguments "time_type", "duration", "start_time" and "typeName" prefill the screen.
 * The duration and type popups update the fields, and Save requires a duration and a type before
 * setting RESULT_OK and finishing. Duration is kept both as total minutes for the result and as
 * hours plus minutes for display and the popup default.
 */
package com.torviren.timespace.function.schedule.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DateTimePopup;
import com.torviren.timespace.common.dialog.HourMinutePopup;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Description: 行程时间选择
 */

public class ScheduleTimeSelectFragment extends BaseAppFragment {
    /**
     * Filled by ScheduleTimeSelectFragment_ViewBinding when onCreateView calls ButterKnife.bind,
     * and cleared in onDestroyView.
     */
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.rlDuration)
    RelativeLayout rlDuration;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.rlDate)
    RelativeLayout rlDate;
    private String timeType;
    private CharSequence typeName;
    private boolean hasDuration;
    private int durationHours;
    private int durationMinutes;
    /**
     * Total minutes returned to the caller; durationHours and durationMinutes hold the same value
     * split for display.
     */
    private int durationMinute;
    /**
     * Set only when type "4" is chosen with a date, or prefilled from "start_time".
     */
    private Date exactDate;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_time_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("可约时间");
        topview.setBackIconEnable(getActivity());
        topview.setRightText("保存");
        topview.setRightTextViewOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The bean is built before validation; typeName is copied only when one exists.
                Intent intent = new Intent();
                SelectTimeBean selectTimeBean = new SelectTimeBean();
                selectTimeBean.setmDurationMinute(durationMinute);
                selectTimeBean.setmSelectExactDate(exactDate);
                selectTimeBean.setmTimeType(timeType);
                if (typeName != null) {
                    selectTimeBean.setTypeName(typeName.toString());
                }
                // Duration is checked first, so a missing duration is reported even when a type is
                // set.
                if (durationMinute <= 0) {
                    showMessageDialog("请选择约见时长");
                } else if (StringUtils.isEmpty(timeType)) {
                    showMessageDialog("请选择" + "日期时间");
                } else {
                    intent.putExtra("result", selectTimeBean);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        Bundle bundle = getArguments();
        // getArguments must be non-null here, so this fragment requires its arguments.
        timeType = bundle.getString("time_type", null);
        durationMinute = bundle.getInt("duration", 0);
        if (durationMinute > 0) {
            // For example, 135 minutes splits into 2 hours and 15 minutes, shown as "2小时15分钟".
            durationHours = durationMinute / 60;
            durationMinutes = durationMinute % 60;
            hasDuration = true;
        }

        updateDurationText();
        long start_time = bundle.getLong("start_time");
        // An exact date is shown only for type "4" with a positive start_time. In that branch
        // typeName stays unset, so the result carries no typeName unless a type is picked again.
        if (start_time > 0 && "4".equals(timeType)) {
            exactDate = new Date(start_time);
            tvDate.setText(DateUtils.format(exactDate, ComposeScheduleFragment.dateFormat));
        } else {
            typeName = getArguments().getString("typeName");
            if (!StringUtils.isEmpty(typeName)) {
                tvDate.setText(
                        typeName
                );
            }
        }

        rlDuration.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showDurationPicker();
            }
        });

        rlDate.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showDatePicker();
            }
        });
    }

    private void showDurationPicker() {

        HourMinutePopup popup = new HourMinutePopup(getContext(), "选择约见时长");
        popup.setTime(0, 72);
        if (hasDuration) {
            popup.setDefaultTime(durationHours, durationMinutes);
        } else {
            // Defaults to one hour when no duration exists yet.
            popup.setDefaultTime(1, 0);
        }
        popup.setOnTimeSelectedListener((timePicker, hour, minute) -> {
            timePicker.dismiss();

            hasDuration = true;
            durationHours = hour;
            durationMinutes = minute;
            // For example, 1 hour 30 minutes gives 90. Picking 0:00 sets hasDuration but leaves
            // durationMinute at 0, so Save still rejects it.
            durationMinute = hour * 60 + minute;

            updateDurationText();
        });
        popup.showPopupWindow();
    }

    private void showDatePicker() {
        TimeTypePopup timeTypePopup = new TimeTypePopup(getContext());
        timeTypePopup.setListener((timeType1, typeName1) -> {
            timeTypePopup.dismiss();

            // Type "4" opens a date-time popup that starts at midnight today; any other type takes
            // effect at once.
            if ("4".equals(timeType1)) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);

                DateTimePopup datePopup = new DateTimePopup(getActivity(), 4, "请选择",
                        calendar.getTime());
                datePopup.setOnDateSelectedListener((timePicker, date) -> {
                    // A time at or before now is rejected and the popup stays open. The type is
                    // committed only together with a valid date, so abandoning the popup keeps the
                    // previous selection.
                    if (date.getTime() <= Calendar.getInstance().getTimeInMillis()) {
                        showToast("不能选择过去的日期");
                    } else {
                        exactDate = date;
                        timeType = timeType1;
                        typeName = typeName1;
                        tvDate.setText(DateUtils.format(date, ComposeScheduleFragment.dateFormat));
                        timePicker.dismiss();
                    }
                });
                datePopup.showPopupWindow();
            } else {
                // exactDate keeps any earlier value and is still written into the result bean.
                tvDate.setText(typeName1);
                timeType = timeType1;
                typeName = typeName1;
            }
        });
        timeTypePopup.showPopupWindow();
    }

    /**
     * Zero parts are omitted: 60 minutes shows "1小时", 45 shows "45分钟", and 0 shows empty text.
     */
    private void updateDurationText() {
        String durationContent = "";
        if (durationHours > 0) {
            durationContent += String.valueOf(durationHours).concat("小时");
        }
        if (durationMinutes > 0) {
            durationContent += String.valueOf(durationMinutes).concat("分钟");
        }
        tvDuration.setText(durationContent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Serializable so it can travel as an Intent extra; Date is Serializable too.
     */
    public static class SelectTimeBean implements Serializable {
        private int mDurationMinute;
        private Date mSelectExactDate;
        private String mTimeType;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getmTimeType() {
            return mTimeType;
        }

        public void setmTimeType(String mTimeType) {
            this.mTimeType = mTimeType;
        }

        private String typeName;

        public Date getmSelectExactDate() {
            return mSelectExactDate;
        }

        public void setmSelectExactDate(Date mSelectExactDate) {
            this.mSelectExactDate = mSelectExactDate;
        }

        public int getmDurationMinute() {
            return mDurationMinute;
        }

        public void setmDurationMinute(int mDurationMinute) {
            this.mDurationMinute = mDurationMinute;
        }
    }
}

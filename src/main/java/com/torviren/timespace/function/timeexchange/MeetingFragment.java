/*
 * Deprecated form with a date field, time and phone inputs and their hint labels. Bindings are
 * made in onCreateView and released in onDestroyView. Tapping the date field opens a calendar
 * dialog, and the chosen date is written back as text.
 */
package com.torviren.timespace.function.timeexchange;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.CalendarDialog;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

@Deprecated
public class MeetingFragment extends BaseMvpFragment {
    Unbinder unbinder;
    @BindView(R.id.imageHead)
    ImageView imageHead;
    @BindView(R.id.leftRl)
    RelativeLayout leftRl;
    @BindView(R.id.inputDate)
    TextView inputDate;
    @BindView(R.id.inputDateHint)
    TextView inputDateHint;
    @BindView(R.id.inputTime)
    EditText inputTime;
    @BindView(R.id.inputTimeHint)
    TextView inputTimeHint;
    @BindView(R.id.inputMaxTimeHint)
    TextView inputMaxTimeHint;
    @BindView(R.id.inputPhoneNum)
    EditText inputPhoneNum;
    @BindView(R.id.inputPhoneNumHint)
    TextView inputPhoneNumHint;
    @BindView(R.id.leftLl)
    RelativeLayout leftLl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meeting, null);
        // The returned Unbinder is the only handle for clearing these bindings in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * leftRl and inputDate both route here, but only inputDate has a case, so a tap on leftRl does
     * nothing.
     */
    @OnClick({R.id.leftRl, R.id.inputDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inputDate:
                showDatePicker();
                break;
        }
    }

    /**
     * A new dialog is built on every tap. The listener formats the chosen date in the default
     * locale as a four-digit year, month and day joined by hyphens, and closes the dialog after
     * the first selection.
     */
    private void showDatePicker() {
        CalendarDialog dialog = new CalendarDialog(getContext());
        dialog.setOnDateSelectedListener((widget, date, selected) -> {
            inputDate.setText(DateUtils.format(date.getDate(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
            dialog.dismiss();
        });
        dialog.show();
    }
}

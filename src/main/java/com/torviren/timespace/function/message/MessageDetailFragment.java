/*
 * Shows one notice in detail with its title, formatted date and body text. newInstance stores a
 * source type and a Parcelable in the arguments. onCreateView reads them back, taking a list row
 * for type 1 or a push payload for type 2, and onViewCreated passes the chosen object's fields to
 * bindContent. With no arguments, or type 2 without a payload, the host activity is finished
 * instead.
 */
package com.torviren.timespace.function.message;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.model.bean.resp.JPushBean;
import com.torviren.timespace.model.bean.resp.MessageListResp;

public class MessageDetailFragment extends BaseAppFragment {

    @BindView(R.id.topview) ImmersionTopView topview;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.line) View line;
    @BindView(R.id.tvDate) TextView tvDate;
    @BindView(R.id.tvContent) TextView tvContent;
    private int fromType;
    private MessageListResp.DataBean.RowsBean rowBean;
    private JPushBean pushBean;
    Unbinder unbinder;

    /**
     * fromType must be 1 or 2 for anything to be shown, and the Parcelable must be the bean type
     * for that source because it is read back into a typed field.
     */
    public static MessageDetailFragment newInstance(int fromType, Parcelable parcelable) {
        MessageDetailFragment fragment = new MessageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", fromType);
        bundle.putParcelable("parcelable", parcelable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_detail, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        Bundle arguments = this.getArguments();
        // Without arguments fromType stays 0, so onViewCreated binds nothing while the activity
        // finishes.
        if (arguments == null) {
            this.getActivity().finish();
        } else {
            this.fromType = arguments.getInt("from");
            if (this.fromType == 1) {
                this.rowBean = arguments.getParcelable("parcelable");
            } else if (this.fromType == 2) {
                this.pushBean = arguments.getParcelable("parcelable");
            }

            // Sets the host activity's result to OK whenever arguments are present, before any
            // content is bound.
            this.getActivity().setResult(Activity.RESULT_OK);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.topview.setTitle("\u516c\u544a\u8be6\u60c5");
        this.topview.setBackIconEnable(this.getActivity());
        if (this.fromType == 1) {
            this.bindContent(this.rowBean.getCreateDate(), this.rowBean.getTitle(), this.rowBean.getContent());
        } else if (this.fromType == 2) {
            if (this.pushBean == null) {
                this.getActivity().finish();
            } else {
                // For a push payload, the receive time becomes the date, the alert the title and
                // the data the body.
                this.bindContent(this.pushBean.getReceiverTime(), this.pushBean.getAlert(), this.pushBean.getData());
            }
        }

    }

    private void bindContent(long createDate, String title, String content) {
        this.tvTitle.setText(title);
        this.tvDate.setText(DateUtils.formatDate(createDate));
        this.tvContent.setText(content);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }
}

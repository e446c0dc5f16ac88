/*
 * Lists help questions read from the qa.json asset, followed by an entry for contacting customer
 * service, in a vertical RecyclerView. onViewCreated calls loadQuestions before building the
 * adapter, because loadQuestions replaces the questions list object and the adapter keeps
 * whichever list it is given. Tapping the customer-service entry opens a chat room; tapping any
 * other entry opens a TextFragment showing that item's answer.
 */
package com.torviren.timespace.function.user.helper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.FileSaveUtil;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.function.chat.ChatRoomActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 帮助与客服
 */

public class HelperAndCustomServiceFragment extends BaseAppFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BaseAdapter2<QuestionItem> adapter;
    Unbinder unbinder;
    /**
     * Replaced in loadQuestions by the parsed list; this empty list remains if the asset cannot be
     * opened or read.
     */
    private List<QuestionItem> questions = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helper_and_custom_service, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_help_and_custom_service));
        loadQuestions();
        adapter = new BaseAdapter2<QuestionItem>(getContext(), questions, R.layout.item_helper_and_custom_service) {
            @Override
            public void convert(BaseViewHolder holder, QuestionItem item) {
                holder.setText(R.id.text, item.getQuestion());
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Entries are told apart by question text alone, so a JSON entry with that
                        // same question would also open the chat room.
                        if (getString(R.string.app_contact_custom_service).equals(item.getQuestion())) {
                            ChatRoomActivity.start("support_agent");
                        } else {
                            FragmentActivity.startFragment(TextFragment.newInstance(item.getAnswer()));
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the asset as a string, parses it into QuestionItem objects, substitutes an empty list
     * if parsing gives null, then appends the customer-service entry. On IOException the trace is
     * printed and the entry is still appended, so the list has at least one item.
     */
    private void loadQuestions() {
        try {
            InputStream in = getActivity().getAssets().open("qa.json");
            String res = FileSaveUtil.readString(in, null);
            questions = JsonUtils.fromJsonList(res, QuestionItem.class);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (questions == null) {
            questions = new ArrayList<>();
        }
        // This entry has no answer; the click handler matches its question text first and never
        // reads the answer.
        questions.add(new QuestionItem(getString(R.string.app_contact_custom_service)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Gson target for one qa.json element, with the keys question and answer; the no-argument
     * constructor leaves both fields null until filled, the other sets only the question.
     */
    private static class QuestionItem {
        @SerializedName("question")
        private String question;
        @SerializedName("answer")
        private String answer;

        public QuestionItem() {
        }

        public QuestionItem(String question) {
            this.question = question;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}

/*
 * Gives ComposeScheduleView one ViewCommand subclass per callback, four in all, so the
 * MvpViewState base can keep each call and replay it on a view later. Each command keeps its
 * values in final fields. Every command passes AddToEndStrategy with its own tag, so commands are
 * queued in the order the callbacks arrive rather than replacing earlier ones.
 */
package com.torviren.timespace.presenter.schedule;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.torviren.timespace.model.bean.req.ComposeScheduleReq.PictureVosBean;
import com.torviren.timespace.model.bean.resp.ScheduleDetailResp2.DataBean;

import java.util.List;

/**
 * Implements the view by recording each call as a command and passing it to every
 * ComposeScheduleView in mViews. All four methods follow one order: mViewCommands.beforeApply with
 * the command, return if mViews is null or empty, call each view, then mViewCommands.afterApply
 * with the same command.
 */
public class ComposeScheduleViewState extends com.arellomobile.mvp.viewstate.MvpViewState<ComposeScheduleView> implements ComposeScheduleView {

    @Override
    public void onUploadProgress(PutObjectRequest request, long currentSize, long totalSize, int currentIndex, int total) {
        // A new command is made for every progress event, so a long upload produces many queued
        // progress commands.
        UploadProgressCommand uploadProgressCommand = new UploadProgressCommand(request, currentSize, totalSize, currentIndex, total);
        mViewCommands.beforeApply(uploadProgressCommand);
        // If mViews has no views, the method stops here and mViewCommands.afterApply is never
        // reached for this command.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ComposeScheduleView view : mViews) {
            view.onUploadProgress(request, currentSize, totalSize, currentIndex, total);
        }
        // Runs only after every view in mViews has handled the call.
        mViewCommands.afterApply(uploadProgressCommand);
    }

    /**
     * The command holds the list by reference; the presenter passes a clone, so its own clear
     * right afterwards leaves the stored list intact.
     */
    @Override
    public void onUploadAllSuccess(List<PictureVosBean> list) {
        UploadAllSuccessCommand uploadAllSuccessCommand = new UploadAllSuccessCommand(list);
        mViewCommands.beforeApply(uploadAllSuccessCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ComposeScheduleView view : mViews) {
            view.onUploadAllSuccess(list);
        }
        mViewCommands.afterApply(uploadAllSuccessCommand);
    }

    @Override
    public void onComposeSuccess(DataBean data) {
        // The data object is stored as given and handed unchanged to each view and to any replay.
        ComposeSuccessCommand composeSuccessCommand = new ComposeSuccessCommand(data);
        mViewCommands.beforeApply(composeSuccessCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ComposeScheduleView view : mViews) {
            view.onComposeSuccess(data);
        }
        mViewCommands.afterApply(composeSuccessCommand);
    }

    @Override
    public void onComposeFailed(String message) {
        // Receives upload failures and save failures alike from the presenter.
        ComposeFailedCommand composeFailedCommand = new ComposeFailedCommand(message);
        mViewCommands.beforeApply(composeFailedCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ComposeScheduleView view : mViews) {
            view.onComposeFailed(message);
        }
        mViewCommands.afterApply(composeFailedCommand);
    }

    /**
     * Holds the arguments of one progress call so that apply can repeat the call on a view.
     */
    public class UploadProgressCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ComposeScheduleView> {
        /**
         * The request is kept by reference, so a replay passes that same object rather than a
         * snapshot of it.
         */
        public final PutObjectRequest request;
        public final long currentSize;
        public final long totalSize;
        public final int currentIndex;
        public final int total;


        UploadProgressCommand(PutObjectRequest request, long currentSize, long totalSize, int currentIndex, int total) {
            // The tag is a plain identifier for this command and does not match the method name.
            super("uploadImageProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.request = request;
            this.currentSize = currentSize;
            this.totalSize = totalSize;
            this.currentIndex = currentIndex;
            this.total = total;
        }

        @Override
        public void apply(ComposeScheduleView mViewObject) {
            mViewObject.onUploadProgress(request, currentSize, totalSize, currentIndex, total);
        }
    }

    /**
     * Carries the finished picture list to views that receive it on replay.
     */
    public class UploadAllSuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ComposeScheduleView> {
        public final List<PictureVosBean> list;


        UploadAllSuccessCommand(List<PictureVosBean> list) {
            super("uploadImageAllSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(ComposeScheduleView mViewObject) {
            mViewObject.onUploadAllSuccess(list);
        }
    }

    /**
     * Carries the saved schedule data so that apply can repeat onComposeSuccess.
     */
    public class ComposeSuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ComposeScheduleView> {
        public final DataBean data;


        ComposeSuccessCommand(DataBean data) {
            super("composeSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(ComposeScheduleView mViewObject) {
            mViewObject.onComposeSuccess(data);
        }
    }

    /**
     * Carries the failure text so that apply can repeat onComposeFailed.
     */
    public class ComposeFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ComposeScheduleView> {
        public final String message;


        ComposeFailedCommand(String message) {
            super("composeFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ComposeScheduleView mViewObject) {
            mViewObject.onComposeFailed(message);
        }
    }
}

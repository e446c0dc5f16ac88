package com.torviren.timespace.function.user.findback;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;

import java.util.Iterator;

/**
 * <b>创建描述：</b>重置密码<br/>
 */
public class FindBackViewState extends a_2<FindBackView> implements FindBackView {

    @Override
    public void finishActivity() {
        // Every method follows the same pattern. It builds a command, passes it to a_4.a, and
        // calls the method on each element of b. It then passes the command to a_4.b.
        FinishScreenCommand command = new FinishScreenCommand();
        this.a_4.a(command);
        // When b is null or empty, the method returns after a_4.a, so a_4.b is not reached for
        // that command.
        if(b == null || b.isEmpty()){
            return;
        }
        Iterator iterator = this.b.iterator();

        while(iterator.hasNext()) {
            FindBackView view = (FindBackView)iterator.next();
            view.finishActivity();
        }

        this.a_4.b(command);
    }

    public class FinishScreenCommand extends b<FindBackView> {

        FinishScreenCommand() {
            // The command's a() repeats the same call on the view it is given.
            super("finish", a.class);
        }

        public void a(FindBackView mvpView) {
            mvpView.finishActivity();
        }
    }

    @Override
    public void showDialog(int message) {
        ShowDialogCommand command = new ShowDialogCommand(message);
        a_4.a(command);
        if(b == null || b.isEmpty()){
            return;
        }
        Iterator iterator = this.b.iterator();

        while(iterator.hasNext()) {
            FindBackView view = (FindBackView)iterator.next();
            view.showDialog(message);
        }

        this.a_4.b(command);
    }

    public class ShowDialogCommand extends b<FindBackView> {
        public final int message;

        ShowDialogCommand(int message) {
            super("showDialog", a.class);
            this.message = message;
        }

        public void a(FindBackView mvpView) {
            mvpView.showDialog(message);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogMessageCommand command = new ShowDialogMessageCommand(message);
        a_4.a(command);
        if(b == null || b.isEmpty()){
            return;
        }
        Iterator iterator = this.b.iterator();

        while(iterator.hasNext()) {
            FindBackView view = (FindBackView)iterator.next();
            view.showMessageDialog(message);
        }

        this.a_4.b(command);
    }

    public class ShowDialogMessageCommand extends b<FindBackView> {
        public final String message;

        ShowDialogMessageCommand(String message) {
            // Uses the same "showDialog" tag as ShowDialogCommand, even though it carries a String
            // instead of a resource id.
            super("showDialog", a.class);
            this.message = message;
        }

        public void a(FindBackView mvpView) {
            mvpView.showMessageDialog(message);
        }
    }

    @Override
    public void showToast(String msg) {
        ShowToastCommand command = new ShowToastCommand(msg);
        a_4.a(command);
        if(b == null || b.isEmpty()){
            return;
        }
        Iterator iterator = this.b.iterator();

        while(iterator.hasNext()) {
            FindBackView view = (FindBackView)iterator.next();
            view.showToast(msg);
        }

        this.a_4.b(command);
    }

    public class ShowToastCommand extends b<FindBackView> {
        public final String text;

        ShowToastCommand(String text) {
            // Uses the same "showToast" tag as ShowToastResCommand.
            super("showToast", a.class);
            this.text = text;
        }

        public void a(FindBackView mvpView) {
            mvpView.showToast(text);
        }
    }

    @Override
    public void showToastRes(int resId) {
        ShowToastResCommand command = new ShowToastResCommand(resId);
        a_4.a(command);
        if(b == null || b.isEmpty()){
            return;
        }
        Iterator iterator = this.b.iterator();

        while(iterator.hasNext()) {
            FindBackView view = (FindBackView)iterator.next();
            view.showToastRes(resId);
        }

        this.a_4.b(command);
    }

    public class ShowToastResCommand extends b<FindBackView> {
        public final int resId;

        ShowToastResCommand(int resId) {
            super("showToast", a.class);
            this.resId = resId;
        }

        public void a(FindBackView mvpView) {
            mvpView.showToastRes(resId);
        }
    }
}

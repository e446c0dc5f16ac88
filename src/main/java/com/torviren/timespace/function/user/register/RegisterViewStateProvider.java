package com.torviren.timespace.function.user.register;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * Returns a new RegisterViewState on every call to a().
 */
public class RegisterViewStateProvider extends l {
    @Override
    public a_2<? extends h> a() {
      return new RegisterViewState();
    }
}

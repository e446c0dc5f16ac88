package com.torviren.timespace.presenter.account;

/**
 * Screen that asks DetailCheckPresenter whether a phone number is already bound. The answer comes
 * through BindPhoneView2.showIsBindPhone.
 */
public interface PhoneBindCheckView extends BindPhoneView2 {
}

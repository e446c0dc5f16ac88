/*
 * String constants naming application events, each value being its constant name in lower case.
 * Because RxBus routes by runtime type, posting one of these strings reaches every handler
 * registered for String events.
 */
package com.torviren.timespace.common.rxbus;

public class RxEventType {

  public static final String REFRESH_DELEGATION = "refresh_delegation";
  public static final String APP_USER_LOGIN = "app_user_login";
  public static final String LOGIN_OUT = "login_out";
  public static final String UPDATA_MESSAGE_COUNT = "updata_message_count";//通告条数
  public static final String UPDATA_CONVERSATION_MESSAGE_COUNT = "updata_conversation_message_count";//信息会话条数
  public static final String CHECK_IM_IS_LOGIN = "check_im_is_login";//判断IM是否登陆成功
  public static final String SHOW_RESET_PASSWORD_DIALOG = "show_reset_password_dialog";
  public static final String WEIXIN_LOGIN_RESP = "weixin_login_resp";
  public static final String WEIXIN_RESP = "weixin_resp";
  public static final String WEIXIN_SHARE_RESP = "weixin_share_resp";
}

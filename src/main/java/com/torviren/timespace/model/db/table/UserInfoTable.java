/*
 * greenDAO entity for the logged-in user's row. The twenty-argument constructor takes the
 * persisted fields in declaration order, and the empty one leaves everything unset for mapping
 * code to fill. Flag columns are stored as raw code strings, and the is... methods turn them into
 * booleans. The two @Transient fields ride along in memory only, so a row read back from the table
 * never carries them.
 */
package com.torviren.timespace.model.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * The logged-in user, kept in one greenDAO row and returned by login (LoginResp). Flags such as
 * isReal are string codes: only "1" counts as true, like TargetUserInfoBean.
 */
@Entity
public class UserInfoTable {
    /**
     * A Long rather than long, so it can be null; greenDAO then lets SQLite assign a new row id on
     * insert.
     */
    @Id
    private Long id;
    private String session;
    /**
     * userCode and agentId are boxed, so a missing value stays null instead of 0, and callers that
     * unbox them must check first.
     */
    private Integer userCode;
    private String userName;
    private String nickName;
    private String headerUrl;
    private String phone;
    /**
     * Stored as text here, unlike the int sex in WeiXinUserInfoResp, so a value from there needs
     * converting before it is set.
     */
    private String sex;
    private String idCard;
    private String occupation;
    private String sayMood;
    /**
     * Compared against "2" and "3" in showCelebrityFlag; any other code, or null, means no
     * celebrity flag.
     */
    private String roleId;
    private String inviteUserCode;
    private String invitationCode;
    private Integer agentId;
    /**
     * isReal, isPayPwd, isPwd and isFirstLogin keep the server's code as sent; the matching
     * boolean methods compare on the literal, so a null code also reads as false.
     */
    private String isReal;
    private String isPayPwd;
    private String isPwd;
    private String isFirstLogin;
    private String token;
    /**
     * Sent with the login reply only; not stored.
     */
    @Transient
    private boolean passwordResetRemind;
    /**
     * Sent with a login reply that asks to bind a phone first; not stored.
     */
    @Transient
    private String cacheKey;

    /**
     * The parameters follow the field order and leave out the two transient fields, so after a row
     * is loaded passwordResetRemind is false and cacheKey is null.
     */
    public UserInfoTable(Long id, String session, Integer userCode, String userName, String nickName, String headerUrl, String phone, String sex, String idCard, String occupation, String sayMood, String roleId, String inviteUserCode, String invitationCode, Integer agentId, String isReal, String isPayPwd, String isPwd, String isFirstLogin, String token) {
        this.id = id;
        this.session = session;
        this.userCode = userCode;
        this.userName = userName;
        this.nickName = nickName;
        this.headerUrl = headerUrl;
        this.phone = phone;
        this.sex = sex;
        this.idCard = idCard;
        this.occupation = occupation;
        this.sayMood = sayMood;
        this.roleId = roleId;
        this.inviteUserCode = inviteUserCode;
        this.invitationCode = invitationCode;
        this.agentId = agentId;
        this.isReal = isReal;
        this.isPayPwd = isPayPwd;
        this.isPwd = isPwd;
        this.isFirstLogin = isFirstLogin;
        this.token = token;
    }

    /**
     * Leaves every field null and passwordResetRemind false until setters fill them.
     */
    public UserInfoTable() {
    }

    /**
     * Roles "2" and "3" are celebrities, as in TargetUserInfoBean.
     */
    public boolean showCelebrityFlag() {
        // Example: roleId "3" gives true, "1" gives false, and null gives false without throwing,
        // because equals is called on the literal.
        return "2".equals(roleId) || "3".equals(roleId);
    }

    /**
     * The raw getIsReal and this boolean sit side by side: getIsReal "1" makes this true, while ""
     * or null makes it false.
     */
    public boolean isReal() {
        return "1".equals(isReal);
    }

    public boolean isPayPwd() {
        return "1".equals(isPayPwd);
    }

    public boolean isPwd() {
        return "1".equals(isPwd);
    }

    public boolean isFirstLogin() {
        return "1".equals(isFirstLogin);
    }

    /**
     * Set from the login reply only; it is lost once the object is reloaded from the table.
     */
    public boolean isPasswordResetRemind() {
        return passwordResetRemind;
    }

    public void setPasswordResetRemind(boolean passwordResetRemind) {
        this.passwordResetRemind = passwordResetRemind;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public Integer getUserCode() {
        return userCode;
    }

    public void setUserCode(Integer userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getSayMood() {
        return sayMood;
    }

    public void setSayMood(String sayMood) {
        this.sayMood = sayMood;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getInviteUserCode() {
        return inviteUserCode;
    }

    public void setInviteUserCode(String inviteUserCode) {
        this.inviteUserCode = inviteUserCode;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public String getIsReal() {
        return isReal;
    }

    public void setIsReal(String isReal) {
        this.isReal = isReal;
    }

    public String getIsPayPwd() {
        return isPayPwd;
    }

    public void setIsPayPwd(String isPayPwd) {
        this.isPayPwd = isPayPwd;
    }

    public String getIsPwd() {
        return isPwd;
    }

    public void setIsPwd(String isPwd) {
        this.isPwd = isPwd;
    }

    public String getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(String isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

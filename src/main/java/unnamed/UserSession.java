/*
 * Typed accessors over BaseParams for the session keys userId, userName, logonId, accountNo,
 * lastLoginTime and preInf, on which UserProfile builds. Getters cast the stored value to String
 * and return null for an unset key. lastLoginTime and preInf have setters only.
 */
package unnamed;

public class UserSession extends BaseParams {
    public final String getUserId() {
        return (String) super.getValue("userId");
    }

    public final String getUserName() {
        return (String) super.getValue("userName");
    }

    public final void setUserId(String userId) {
        super.setValue("userId", userId);
    }

    public final String getLogonId() {
        return (String) super.getValue("logonId");
    }

    public final void setUserName(String userName) {
        super.setValue("userName", userName);
    }

    public final String getAccountNo() {
        return (String) super.getValue("accountNo");
    }

    public final void setLogonId(String logonId) {
        super.setValue("logonId", logonId);
    }

    public final void setLastLoginTime(String time) {
        super.setValue("lastLoginTime", time);
    }

    public final void setPreInf(String preInf) {
        super.setValue("preInf", preInf);
    }

    public final void setAccountNo(String accountNo) {
        super.setValue("accountNo", accountNo);
    }
}

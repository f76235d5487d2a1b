/*
 * Logged-in user's profile, stored as keys in the BaseParams map with typed accessors that cast
 * the stored values. Transaction limits arrive as a list of RequestParams and are copied into
 * TransactionLimit records under the key "limits". They are then looked up by transaction type,
 * either to fill a TextView from a format string or to return the matching record.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserProfile extends UserSession {

    /**
     * Null until setTransactionLimits has run; a value of any other type would fail the cast.
     */
    private List getLimits() {
        return (List) getValue("limits");
    }

    /**
     * formatter receives three arguments in order: the single limit, the daily limit and the daily
     * count.
     */
    public final void showLimit(String transactionType, TextView view, String formatter) {
        List limits = getLimits();
        if (limits != null) {
            Iterator iterator = limits.iterator();
            while (iterator.hasNext()) {
                TransactionLimit limit = (TransactionLimit) iterator.next();
                if (limit == null)
                    continue;

                // A non-matching entry writes the fixed default text and the scan goes on, so a
                // later match overwrites it. With no match the default text remains, and a null or
                // empty list leaves the view unchanged.
                if ((limit.transactionType == null)
                        || (!limit.transactionType.equals(transactionType))) {
                    view.setText(String.format(formatter, "1000", "1万", "6"));
                    continue;
                }
                String singleLimit = limit.singleMax;
                String dayTimesMax = limit.dayTimesMax;
                String dayLimit = limit.dayMax;

                String singleLimit2 = UserInfoParser.formatAmount(singleLimit);
                String dayLimit2 = UserInfoParser.formatAmount(dayLimit);

                // A matching entry with no daily count, or with an empty formatted single limit,
                // shows the second fixed text and ends the scan.
                if ((TextUtils.isEmpty(dayTimesMax)) || (TextUtils.isEmpty(singleLimit2))) {
                    view.setText(String.format(formatter, "1001", "1001", "6"));
                    return;
                }
                // For example, with entries [other, match], the view first gets the default text
                // and then the match's formatted values; the loop stops at the first match.
                view.setText(String.format(formatter, singleLimit2, dayLimit2, dayTimesMax));
                break;
            }
        }
    }

    /**
     * Each element must be a RequestParams holding non-null values for every key read below, since
     * toString is called on each, including the month and year values that are not stored.
     * transactionType goes through getString, so a missing type becomes an empty string.
     */
    public final void setTransactionLimits(List params) {
        List limits = new ArrayList();

        for (int i = 0; i < params.size(); ++i) {
            RequestParams limitParams = (RequestParams) params.get(i);

            TransactionLimit limit = new TransactionLimit();
            limit.transactionType = limitParams.getString("transactionType");
            limit.singleMax = limitParams.get("singleMax").toString();
            limit.dayMax = limitParams.get("dayMax").toString();
            limitParams.get("monthMax").toString();
            limitParams.get("yearMax").toString();
            limit.dayTimesMax = limitParams.get("dayTimesMax").toString();
            limitParams.get("monthTimesMax").toString();
            limitParams.get("yearTimesMax").toString();

            limits.add(limit);
        }

        // Replaces any previous list; an empty params list stores an empty list.
        setValue("limits", limits);
    }

    public final void setSendFlag(boolean sendStatus) {
        setValue("sendFlag", Boolean.valueOf(sendStatus));
    }

    public final String getCertNo() {
        return (String) getValue("certNo");
    }

    public final String getMobileNo() {
        return (String) getValue("mobileNo");
    }

    public final String getAuthStatus() {
        return (String) getValue("authStatus");
    }

    public final void setTrueNameState(String value) {
        setValue("trueNameState", value);
    }

    public final boolean isSendFlag() {
        // Unboxing throws if setSendFlag was never called, since the key then holds null.
        return ((Boolean) getValue("sendFlag")).booleanValue();
    }

    public final String getAvatarUrl() {
        return (String) getValue("avatarURL");
    }

    public final void setCertNo(String value) {
        setValue("certNo", value);
    }

    public final void setMobileNo(String value) {
        setValue("mobileNo", value);
    }

    public final void setEmail(String value) {
        setValue("email", value);
    }

    public final void setEmailLogin(String value) {
        setValue("emailLogin", value);
    }

    public final void setMobileLogin(String value) {
        setValue("mobileLogin", value);
    }

    public final void setSafeQuestion(String value) {
        setValue("safeQuestion", value);
    }

    public final void setAuthStatus(String value) {
        setValue("authStatus", value);
    }

    public final void setAuthDayPayTimesLimit(String value) {
        setValue("authDayPayTimesLimit", value);
    }

    public final void setAuthDayTransferTimesLimit(String value) {
        setValue("authDayTransferTimesLimit", value);
    }

    public final void setAuthDayWithdrawTimesLimit(String value) {
        setValue("authDayWithdrawTimesLimit", value);
    }

    public final void setAuthDaySinglePayLimit(String value) {
        setValue("authDaySinglePayLimit", value);
    }

    public final void setAuthDaySingleTransferLimit(String value) {
        setValue("authDaySingleTransferLimit", value);
    }

    public final void setAuthDaySingleWithdrawLimit(String value) {
        setValue("authDaySingleWithdrawLimit", value);
    }

    public final void setAuthDayPayLimit(String value) {
        setValue("authDayPayLimit", value);
    }

    public final void setAuthDayPayTransferLimit(String value) {
        setValue("authDayPayTransferLimit", value);
    }

    public final void setAuthDayPayWithdrawLimit(String value) {
        setValue("authDayPayWithdrawLimit", value);
    }

    public final void setAvatarUrl(String value) {
        setValue("avatarURL", value);
    }

    public final String getSessionId() {
        return (String) getValue("sessionId");
    }

    public final void setSessionId(String value) {
        setValue("sessionId", value);
    }

    public final String getLoginName() {
        return (String) getValue("loginName");
    }

    public final void setLoginName(String value) {
        setValue("loginName", value);
    }

    public final String getCustomerNo() {
        return (String) getValue("customerNo");
    }

    public final void setCustomerNo(String value) {
        setValue("customerNo", value);
    }

    /** The customer's real name (customerNameCN). */
    public final String getRealName() {
        return (String) getValue("customerNameCN");
    }

    public final void setCustomerNameCN(String value) {
        setValue("customerNameCN", value);
    }

    public final void setLastLogonTime(String value) {
        setValue("lastLogonTime", value);
    }

    public final void setPretentInfo(String value) {
        setValue("pretentInfo", value);
    }

    public final String getBankAccount() {
        return (String) getValue("bankAccount");
    }

    /**
     * Returns the first non-null entry whose type equals the argument, or null when none matches
     * or no limits are stored.
     */
    public final TransactionLimit findTransactionLimit(String transactionType) {
        List limits = getLimits();

        if (limits != null) {
            Iterator iterator = limits.iterator();

            do {
                if (!iterator.hasNext()) {
                    break;
                }

                TransactionLimit limit = (TransactionLimit) iterator.next();
                if ((limit != null)
                        && (limit.transactionType != null)
                        && (limit.transactionType.equals(transactionType))) {
                    return limit;
                }
            } while (true);
        }
        return null;
    }

}

package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * User data kept as map entries; transaction limits are stored under "limits" as a list of
 * TransactionLimit.
 */
public final class UserProfile extends UserSession {

    private List getLimits() {
        return (List) getValue("limits");
    }

    /**
     * Writes a type's limits into view; formatter takes three arguments: single limit, day limit,
     * day count.
     */
    public final void showLimit(String transactionType, TextView view, String formatter) {
        List limits = getLimits();
        if (limits != null) {
            Iterator localIterator = limits.iterator();
            while (localIterator.hasNext()) {
                TransactionLimit localTransactionLimit = (TransactionLimit) localIterator.next();
                if (localTransactionLimit == null)
                    continue;

                // Each non-matching entry overwrites the text with fixed defaults. If nothing
                // matches, the last default remains; a later match replaces it.
                if ((localTransactionLimit.transactionType == null)
                        || (!localTransactionLimit.transactionType.equals(transactionType))) {
                    view.setText(String.format(formatter, "1000", "1万", "6"));
                    continue;
                }
                String singleLimit = localTransactionLimit.singleMax;
                String dayTimesMax = localTransactionLimit.dayTimesMax;
                String dayLimit = localTransactionLimit.dayMax;

                // Amounts pass through formatAmount before display; the day limit is not checked
                // for emptiness.
                String singleLimit2 = UserInfoParser.formatAmount(singleLimit);
                String dayLimit2 = UserInfoParser.formatAmount(dayLimit);

                // A missing day count or single limit shows fixed values and ends the search.
                if ((TextUtils.isEmpty(dayTimesMax)) || (TextUtils.isEmpty(singleLimit2))) {
                    view.setText(String.format(formatter, "1001", "1001", "6"));
                    return;
                }
                // The first matching entry wins.
                view.setText(String.format(formatter, singleLimit2, dayLimit2, dayTimesMax));
                break;
            }
        }
    }

    /**
     * Replaces any stored limits. Every map must hold all eight limit keys: a missing key throws
     * NullPointerException, and then no list is stored.
     */
    public final void setTransactionLimits(List params) {
        List limits = new ArrayList();

        for (int i = 0; i < params.size(); ++i) {
            RequestParams tmpLimitParam = (RequestParams) params.get(i);

            TransactionLimit localTransactionLimit = new TransactionLimit();
            // getString turns a missing type into "" instead of failing.
            localTransactionLimit.transactionType = tmpLimitParam.getString("transactionType");
            localTransactionLimit.singleMax = tmpLimitParam.get("singleMax").toString();
            localTransactionLimit.dayMax = tmpLimitParam.get("dayMax").toString();
            tmpLimitParam.get("monthMax").toString();
            tmpLimitParam.get("yearMax").toString();
            localTransactionLimit.dayTimesMax = tmpLimitParam.get("dayTimesMax").toString();
            tmpLimitParam.get("monthTimesMax").toString();
            tmpLimitParam.get("yearTimesMax").toString();

            limits.add(localTransactionLimit);
        }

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

    public final void setTrueNameState(String paramString) {
        setValue("trueNameState", paramString);
    }

    /**
     * sendFlag must have been set first; a missing value cannot be unboxed.
     */
    public final boolean isSendFlag() {
        Boolean localObject = (Boolean) getValue("sendFlag");
        return localObject.booleanValue();
    }

    public final String getAvatarUrl() {
        return (String) getValue("avatarURL");
    }

    public final void setCertNo(String paramString) {
        setValue("certNo", paramString);
    }

    public final void setMobileNo(String paramString) {
        setValue("mobileNo", paramString);
    }

    public final void setEmail(String paramString) {
        setValue("email", paramString);
    }

    public final void setEmailLogin(String paramString) {
        setValue("emailLogin", paramString);
    }

    public final void setMobileLogin(String paramString) {
        setValue("mobileLogin", paramString);
    }

    public final void setSafeQuestion(String paramString) {
        setValue("safeQuestion", paramString);
    }

    public final void setAuthStatus(String paramString) {
        setValue("authStatus", paramString);
    }

    public final void setAuthDayPayTimesLimit(String paramString) {
        setValue("authDayPayTimesLimit", paramString);
    }

    public final void setAuthDayTransferTimesLimit(String paramString) {
        setValue("authDayTransferTimesLimit", paramString);
    }

    public final void setAuthDayWithdrawTimesLimit(String paramString) {
        setValue("authDayWithdrawTimesLimit", paramString);
    }

    public final void setAuthDaySinglePayLimit(String paramString) {
        setValue("authDaySinglePayLimit", paramString);
    }

    public final void setAuthDaySingleTransferLimit(String paramString) {
        setValue("authDaySingleTransferLimit", paramString);
    }

    public final void setAuthDaySingleWithdrawLimit(String paramString) {
        setValue("authDaySingleWithdrawLimit", paramString);
    }

    public final void setAuthDayPayLimit(String paramString) {
        setValue("authDayPayLimit", paramString);
    }

    public final void setAuthDayPayTransferLimit(String paramString) {
        setValue("authDayPayTransferLimit", paramString);
    }

    public final void setAuthDayPayWithdrawLimit(String paramString) {
        setValue("authDayPayWithdrawLimit", paramString);
    }

    public final void setAvatarUrl(String paramString) {
        setValue("avatarURL", paramString);
    }

    public final String getSessionId() {
        return (String) getValue("sessionId");
    }

    public final void setSessionId(String paramString) {
        setValue("sessionId", paramString);
    }

    public final String getLoginName() {
        return (String) getValue("loginName");
    }

    public final void setLoginName(String paramString) {
        setValue("loginName", paramString);
    }

    public final String getCustomerNo() {
        return (String) getValue("customerNo");
    }

    public final void setCustomerNo(String paramString) {
        setValue("customerNo", paramString);
    }

    /** The customer's real name (customerNameCN). */
    public final String getRealName() {
        return (String) getValue("customerNameCN");
    }

    public final void setCustomerNameCN(String paramString) {
        setValue("customerNameCN", paramString);
    }

    public final void setLastLogonTime(String paramString) {
        setValue("lastLogonTime", paramString);
    }

    public final void setPretentInfo(String paramString) {
        setValue("pretentInfo", paramString);
    }

    public final String getBankAccount() {
        return (String) getValue("bankAccount");
    }

    /**
     * Returns the first limit whose type equals transactionType, or null when none matches or no
     * list is stored.
     */
    public final TransactionLimit findTransactionLimit(String transactionType) {
        List localCollection = getLimits();

        if (localCollection != null) {
            Iterator localIterator = localCollection.iterator();

            do {
                if (!localIterator.hasNext()) {
                    break;
                }

                TransactionLimit localTransactionLimit = (TransactionLimit) localIterator.next();
                if ((localTransactionLimit != null)
                        && (localTransactionLimit.transactionType != null)
                        && (localTransactionLimit.transactionType.equals(transactionType))) {
                    return localTransactionLimit;
                }
            } while (true);
        }
        return null;
    }

}

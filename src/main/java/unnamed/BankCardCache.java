/*
 * Keeps the bank card list in app preferences under one key, and sends the bank card list query
 * through a given client.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class BankCardCache {
   public static List loadBankCards() {
      // Passes a new empty list as the fallback value for the key.
      return (List)AppPrefs.get2("cache_bank_cards", new ArrayList());
   }

   public static void saveBankCards(RequestParams requestParams) {
      if(requestParams != null) {
         try {
            // Stores only the reply's bankAccList entry; a null argument is ignored, and a failing
            // cast or write is logged instead of thrown.
            AppPrefs.put2("cache_bank_cards", (List)requestParams.get("bankAccList"));
         } catch (Exception error) {
            Logger2.logError(error);
         }
      }

   }

   public final void requestBankCards(ApiClient apiClient, boolean blocking) {
      RequestParams requestParams = new RequestParams();
      requestParams.setEnabled(blocking);
      requestParams.setSubmitted(true);
      requestParams.setRequestUri("bankAccListQuery.app");
      apiClient.sendRequest(requestParams);
   }
}

package com.ayoubfletcher.consentsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for ConsentSDK, an ad-consent service that is not served here. It asks no server and
 * shows no form: it keeps its answers on the device, where the user is outside the EEA until
 * setUserLocationWithinEea (a test's call) says otherwise, and consent is non-personalized.
 */
public class ConsentSDK {

    private Context context;

    private ConsentSDK(Context context) {
        this.context = context;
    }

    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public interface ConsentStatusCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown, int userPrefersAdFree);
    }

    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addCustomLogTag(String logTag) {
            return this;
        }

        public Builder addPrivacyPolicy(String privacyUrl) {
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(context);
        }
    }

    public void checkConsent(ConsentCallback callback) {
        callback.onResult(isUserLocationWithinEea(context));
    }

    /**
     * Answers with the stored choice: 1 personalized, 0 non-personalized.
     */
    public void requestConsent(ConsentStatusCallback callback) {
        callback.onResult(isUserLocationWithinEea(context), isConsentPersonalized(context) ? 1 : 0);
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return preferences(context).getBoolean("within_eea", false);
    }

    public static boolean isConsentPersonalized(Context context) {
        return preferences(context).getBoolean("personalized", false);
    }

    public static void setUserLocationWithinEea(Context context, boolean withinEea) {
        preferences(context).edit().putBoolean("within_eea", withinEea).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE);
    }
}

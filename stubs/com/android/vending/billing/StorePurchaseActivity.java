// A plain stand-in for the Google Play store's in-app billing, written for this project.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The store's purchase screen. It answers at once and finishes: unpaid (cancelled) unless a test
 * has called {@link #setPaying(boolean)} with true.
 */
public class StorePurchaseActivity extends Activity {

    private static volatile boolean sPaying;

    /**
     * For tests only: whether the purchase screen answers paid.
     */
    public static void setPaying(boolean paying) {
        sPaying = paying;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (sPaying) {
            data.putExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_OK);
            data.putExtra(InAppBillingService.INAPP_PURCHASE_DATA, purchaseJson());
            data.putExtra(InAppBillingService.INAPP_DATA_SIGNATURE, "");
            setResult(RESULT_OK, data);
        } else {
            data.putExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_USER_CANCELED);
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }

    private String purchaseJson() {
        try {
            return new JSONObject()
                    .put("orderId", UUID.randomUUID().toString())
                    .put("packageName", getPackageName())
                    .put("productId", getIntent().getStringExtra(InAppBillingService.EXTRA_SKU))
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", getIntent().getStringExtra(InAppBillingService.EXTRA_DEVELOPER_PAYLOAD))
                    .put("purchaseToken", InAppBillingService.issuePurchaseToken())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Routes shop and billing events to the singleton IabHelperService and chains the purchase flow. A
 * verified purchase becomes a consume request. A successful consume credits coins through
 * UserUtil, so coins are credited only after the store confirms the consume. Because the service
 * posts its answers on the calling thread, one purchase result can drive purchase, consume and
 * credit in a single call chain. Every request handler needs IabHelperService.init to have run
 * first, since instance() is null before that.
 */
package com.ixdetix.hollywoodemojis.inappbilling;

import com.ixdetix.hollywoodemojis.app.utils.UserUtil;
import com.ixdetix.hollywoodemojis.events.EmojiPartyEvents;
import com.ixdetix.hollywoodemojis.events.InAppBillingEvents;

import de.greenrobot.event.EventBus;

/**
 * Bus glue between the shop and IabHelperService: requests go to the service, a finished purchase
 * is consumed, a consumed one credits its coins, and every billing error goes to analytics.
 */
public class InAppBillingEventHandler {

    /**
     * The inventory answer, success or error, is posted during this call.
     */
    public void onEvent(InAppBillingEvents.OnQueryInventoryRequestEvent event) {
        IabHelperService.instance().queryInventory(event.getSkus());
    }

    public void onEvent(InAppBillingEvents.OnIabPurchaseRequestEvent event) {
        IabHelperService.instance().purchase(event.getSku(), event.getActivity());
    }

    /**
     * A purchase whose payload mismatched never reaches here, so it is neither consumed nor
     * credited.
     */
    public void onEvent(InAppBillingEvents.OnIabPurchasesFinishedSuccessfullyEvent event) {
        EventBus.getDefault().post(new InAppBillingEvents.OnConsumeRequestEvent(event.getPurchase()));
    }

    public void onEvent(InAppBillingEvents.OnConsumeRequestEvent event) {
        IabHelperService.instance().consume(event.getPurchase());
    }

    /**
     * The event's context is the activity IabHelperService was initialised with.
     */
    public void onEvent(InAppBillingEvents.OnConsumeFinishedSuccessfullyEvent event) {
        UserUtil.purchaseFinished(event.getContext(), event.getPurchase());
    }

    /**
     * Each of the five error handlers forwards only its message to analytics, with no retry.
     */
    public void onEvent(InAppBillingEvents.OnIabSetupFinishedWithErrorEvent event) {
        postError(event.getError());
    }

    public void onEvent(InAppBillingEvents.OnQueryInventoryFinishedWithErrorEvent event) {
        postError(event.getError());
    }

    public void onEvent(InAppBillingEvents.OnIabPurchaseFinishedWithErrorEvent event) {
        postError(event.getError());
    }

    public void onEvent(InAppBillingEvents.OnIabPayloadVerificationFailed event) {
        postError(event.getError());
    }

    public void onEvent(InAppBillingEvents.OnConsumeFinishedWithErrorEvent event) {
        postError(event.getError());
    }

    private void postError(String message) {
        EventBus.getDefault().post(new EmojiPartyEvents.AnalyticsErrorEvent(message));
    }
}

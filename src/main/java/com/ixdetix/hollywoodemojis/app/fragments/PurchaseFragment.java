package com.ixdetix.hollywoodemojis.app.fragments;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.ixdetix.hollywoodemojis.R;
import com.ixdetix.hollywoodemojis.app.adapters.InAppItemsAdapter;
import com.ixdetix.hollywoodemojis.events.InAppBillingEvents;
import com.ixdetix.hollywoodemojis.inappbilling.InAppBillingItems;
import com.ixdetix.hollywoodemojis.inappbilling.util.Inventory;
import com.ixdetix.hollywoodemojis.inappbilling.util.SkuDetails;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The coin shop: the share row, then the store's coin packs. It is subscribed to the bus while
 * resumed, and asks the store for the packs on every resume.
 */
@EFragment(R.layout.fragment_purchase)
public class PurchaseFragment extends Fragment {

    public static final String TAG = PurchaseFragment.class.getSimpleName();

    @ViewById(R.id.purchase_items_list)
    ListView itemsList;

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new InAppBillingEvents.OnQueryInventoryRequestEvent(InAppBillingItems.SKUS));
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(InAppBillingEvents.OnQueryInventoryFinishedSuccessfullyEvent event) {
        Inventory inventory = event.getInventory();
        List<SkuDetails> items = new ArrayList<SkuDetails>();
        for (String sku : InAppBillingItems.SKUS) {
            SkuDetails details = inventory.getSkuDetails(sku);
            if (details != null) {
                items.add(details);
            }
        }
        showItems(items);
    }

    public void onEvent(InAppBillingEvents.OnQueryInventoryFinishedWithErrorEvent event) {
        // Without the store's packs the shop still offers the share row.
        showItems(new ArrayList<SkuDetails>());
    }

    /**
     * A row's buy button posts its SkuDetails.
     */
    public void onEvent(SkuDetails sku) {
        EventBus.getDefault().post(new InAppBillingEvents.OnIabPurchaseRequestEvent(sku.getSku(), getActivity()));
    }

    private void showItems(List<SkuDetails> items) {
        // The adapter inserts the share row at the start of the list.
        itemsList.setAdapter(new InAppItemsAdapter(getActivity(), items));
    }
}

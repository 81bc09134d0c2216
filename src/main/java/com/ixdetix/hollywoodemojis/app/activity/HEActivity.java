/*
 * Hosts the game's single screen. It shows the intro fragment, swaps in the game fragment when a
 * game starts, overlays the purchase fragment, and keeps the coin counter in the action bar
 * current. Lifecycle steps are posted on the default EventBus as ActivityEvents, and the activity
 * reacts to EmojiPartyEvents for game start, help clicks, Facebook posts and coin changes. A
 * right-side sliding menu lists jokers from the database; it is built lazily, and a chosen joker
 * is posted on the bus only after the menu has finished closing.
 */
package com.ixdetix.hollywoodemojis.app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.ixdetix.hollywoodemojis.R;
import com.ixdetix.hollywoodemojis.app.adapters.ActionsItemsListAdapter;
import com.ixdetix.hollywoodemojis.app.communication.GameJoker;
import com.ixdetix.hollywoodemojis.app.db.JokerData;
import com.ixdetix.hollywoodemojis.app.fragments.GameFragment;
import com.ixdetix.hollywoodemojis.app.fragments.GameFragment_;
import com.ixdetix.hollywoodemojis.app.fragments.IntroFragment;
import com.ixdetix.hollywoodemojis.app.fragments.IntroFragment_;
import com.ixdetix.hollywoodemojis.app.fragments.PurchaseFragment;
import com.ixdetix.hollywoodemojis.app.fragments.PurchaseFragment_;
import com.ixdetix.hollywoodemojis.app.utils.MetricsUtil;
import com.ixdetix.hollywoodemojis.app.utils.PlayServicesUtil;
import com.ixdetix.hollywoodemojis.app.utils.UserUtil;
import com.ixdetix.hollywoodemojis.events.ActivityEvents;
import com.ixdetix.hollywoodemojis.events.EmojiPartyEvents;
import com.ixdetix.hollywoodemojis.inappbilling.IabHelperService;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class HEActivity extends FragmentActivity {

	/**
	 * Time of the last back press that went to the exit check; a second press within 2000 ms of it
	 * finishes the activity.
	 */
	private static long backPressed;
	/**
	 * Android ID read in each onResume and used as the label of the Facebook share analytics
	 * event.
	 */
	private static String userId;
	
	private SlidingMenu slidingMenu;
	/**
	 * Position of the joker picked in the menu, or -1 when none is pending; set by menuItemClicked
	 * and consumed in onMenuClosed.
	 */
	private int menuItemPositionClicked = -1;

	@ViewById(R.id.ep_coins_image)
	ImageView coinsImage;

	@ViewById(R.id.ep_coins_quantity)
	TextView coinsQuantity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.ep_activity);
		// TrackerEventController turns this created event into a screen-view hit.
		EventBus.getDefault().post(new ActivityEvents.OnActivityCreatedEvent(this, savedInstanceState));

		// Billing is initialised only when the Play services check passes.
		if (PlayServicesUtil.checkGooglePlayServices(this)) {
			IabHelperService.init(this);
		}
		
		UserUtil.initSounds(getApplicationContext());
		showIntroFragment();
		findViewById(R.id.fragment_container).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().post(new ActivityEvents.OnActivityResumedEvent(this));
		userId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UserUtil.clean();		
		EventBus.getDefault().post(new ActivityEvents.OnActivityPausedEvent(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().post(new ActivityEvents.OnActivityDestroyedEvent(this));
		EventBus.getDefault().unregister(this);
		// After the destroyed event is posted and the activity unregistered, the whole process is
		// killed, so static state such as backPressed and the tracker starts fresh on the next
		// launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onBackPressed() {
		// Back is handled in order: close an open help menu; otherwise pop the purchase fragment
		// if present; otherwise require two presses within 2000 ms. Example: a press at 10000 ms
		// shows the toast; one at 11500 ms passes 10000+2000 > 11500 and finishes, while one at
		// 12500 ms shows the toast again and restarts the window.
		if (slidingMenu != null && slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		} else {
			Fragment f = getSupportFragmentManager().findFragmentByTag(PurchaseFragment.TAG);
			if (f != null) {
				super.onBackPressed();
			} else {
				if (backPressed + 2000 > System.currentTimeMillis()) {
					finish();
				} else {
					Toast.makeText(getBaseContext(), getString(R.string.epa_toast_press_to_exit), Toast.LENGTH_SHORT)
							.show();
				}
				backPressed = System.currentTimeMillis();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		EventBus.getDefault().post(new ActivityEvents.OnSaveInstanceStateEvent(this, outState));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper sees the result before the base class does and before the result
		// event reaches the bus.
		IabHelperService.instance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		EventBus.getDefault().post(new ActivityEvents.OnActivityResultEvent(this, requestCode, resultCode, data));
	}

	/**
	 * Makes sure the help menu exists and can slide, warns with a custom toast when fewer than 5
	 * coins remain, then slides in the game fragment and shows the action bar that
	 * showIntroFragment hid.
	 */
	public void onEvent(final EmojiPartyEvents.GameStartEvent sge) {
		createHelpMenus();
		unlockHelp();
		if (UserUtil.getCoinsState(this) < 5) {
			Toast toast = new Toast(this);
			View layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.game_answer_out_of_coins, null);
			toast.setView(layout);
			toast.setDuration(Toast.LENGTH_SHORT);
			// The toast sits at the top, offset by 50 dp converted to pixels for this screen.
			toast.setGravity(Gravity.TOP, 0, MetricsUtil.dpToPx(this, 50));
			toast.show();
		}
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.frag_slide_from_bottom, 0);
		ft.replace(R.id.fragment_container, new GameFragment_(), GameFragment.TAG).commit();
		findViewById(R.id.ep_action_bar).setVisibility(View.VISIBLE);
	}

	public void onEvent(EmojiPartyEvents.GameHelpButtonClicked ghbc) {
		if (slidingMenu != null) {
			slidingMenu.toggle();
		}
	}
	
	public void onEvent(final EmojiPartyEvents.PostEvents fpe) {
		// Only a successful post counts: it is recorded through UserUtil, the menu is built if
		// needed, a dialog that can only be closed with OK is shown, and a Facebook share hit is
		// sent.
		if (fpe.isPosted()) {
			UserUtil.postSuccessful(this);
			createHelpMenus();
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.epa_coin_dialog_title))
					.setMessage(getString(R.string.epa_coin_dialog_message))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.epa_coin_dialog_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							}).create();
			alertDialog.show();
			EventBus.getDefault().post(new EmojiPartyEvents.AnalyticsFacebookEvent(userId));
		}
	}
	
	/**
	 * AndroidAnnotations runs this handler on the UI thread, so coin events posted from any thread
	 * can update the views.
	 */
	@UiThread
	public void onEvent(final EmojiPartyEvents.CoinsEvent ce) {
		if (coinsImage != null) {
			coinsImage.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.coin_translation));
		}
		if (coinsQuantity != null) {
			// The counter first shows the new total; a non-zero change then flashes the signed
			// delta and brings the total back after 2 seconds. Example: getToAdd() 3 shows "+3",
			// -2 shows "-2" because negatives already carry their sign, and 0 skips the flash.
			coinsQuantity.setText("" + UserUtil.getCoinsState(this));
			if (ce.getToAdd() != 0) {
				showCoinState((ce.getToAdd() > 0 ? "+" : "") + ce.getToAdd());
				// Each change gets its own single-thread scheduler; its task runs off the UI
				// thread, and showCoinState being @UiThread moves the view update back onto it.
				ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
				scheduler.schedule(new Runnable() {
					@Override
					public void run() {
						showCoinState("" + UserUtil.getCoinsState(HEActivity.this.getBaseContext()));
					}
				}, 2, TimeUnit.SECONDS);
				// The delayed task still runs; the thread ends after it.
				scheduler.shutdown();
			}
		}
		// The cash sound plays for every coins event, even when the views are absent or the change
		// is zero.
		UserUtil.playSound(getApplicationContext(), R.raw.cash);
	}
	
	/**
	 * Reached only from the branch of the coins handler that has already checked coinsQuantity for
	 * null.
	 */
	@UiThread
	void showCoinState(String text) {
		coinsQuantity.setText(text);
		coinsQuantity.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.coin_fadein));
	}

	/**
	 * The purchase fragment goes in its own container and on the back stack under
	 * PurchaseFragment.TAG, which is how onBackPressed finds and pops it.
	 */
	@Click(R.id.ep_buy_image)
	void onBuyClicked() {
		if (coinsImage != null) {
			coinsImage.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.coin_translation));
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		ft.addToBackStack(null);
		ft.replace(R.id.frame_purchase_container, new PurchaseFragment_(), PurchaseFragment.TAG).commit();
	}

	/**
	 * Closes the help menu if it is open and disables swiping; used while the intro shows, with
	 * unlockHelp re-enabling it on game start.
	 */
	private void lockHelp() {
		if (slidingMenu != null) {
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.toggle();
			}
			slidingMenu.setSlidingEnabled(false);
		}
	}

	private void unlockHelp() {
		if (slidingMenu != null) {
			slidingMenu.setSlidingEnabled(true);
		}
	}

	/**
	 * Builds the menu only once, so the joker list is the snapshot loaded from JokerData on the
	 * first call, shared by the adapter, the click listener and the close listener.
	 */
	private void createHelpMenus() {
		if (slidingMenu == null) {
			// create help menu
			slidingMenu = createMenu(SlidingMenu.RIGHT);

			// set items for it
			final List<JokerData> jokersDB = new Select().from(JokerData.class).execute();

			slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
				@Override
				public void onClosed() {
					onMenuClosed(slidingMenu, jokersDB);
				}
			});

			final ListView lv = (ListView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.game_actions_list, null);
			lv.setAdapter(new ActionsItemsListAdapter(this, jokersDB));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position indexes jokersDB directly because the adapter was given that
					// same list.
					menuItemClicked(slidingMenu, jokersDB.get(position), position);
				}
			});
			slidingMenu.setMenu(lv);
		}
	}

	/**
	 * Touches count only within the margin threshold of 300, and right-side menus get their own
	 * shadow drawable.
	 */
	private SlidingMenu createMenu(int sm) {
		SlidingMenu menu = new SlidingMenu(this);
		menu.setMode(sm);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setTouchmodeMarginThreshold(300);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(sm == SlidingMenu.RIGHT ? R.drawable.options_shadow : R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		return menu;
	}

	/**
	 * Re-enables sliding once the menu is really closed, then posts the pending GameJoker itself
	 * as the event; the position is reset to -1 first, so a later close with no click posts
	 * nothing.
	 */
	private void onMenuClosed(SlidingMenu sm, List<JokerData> jokersDB) {
		if (sm != null && !sm.isMenuShowing()) {
			sm.setSlidingEnabled(true);
		}
		if (menuItemPositionClicked >= 0) {
			GameJoker clicked = jokersDB.get(menuItemPositionClicked).joker;
			menuItemPositionClicked = -1;
			// after closing menu, send event onto the bus posting which joker
			// was clicked
			EventBus.getDefault().post(clicked);
		}
	}

	/**
	 * Sends the analytics hit with the joker's enum name, starts closing the menu and stores the
	 * position; the joker event itself follows in onMenuClosed once the close finishes.
	 */
	private void menuItemClicked(SlidingMenu sm, JokerData jokerData, int position) {
		EventBus.getDefault().post(new EmojiPartyEvents.AnalyticsJokerEvent(jokerData.joker.name()));
		sm.toggle();
		menuItemPositionClicked = position;
	}

	/**
	 * Called from onCreate while slidingMenu is still null, so lockHelp has nothing to lock at
	 * that point; commitAllowingStateLoss lets the transaction commit even after state has been
	 * saved.
	 */
	private void showIntroFragment() {
		findViewById(R.id.ep_action_bar).setVisibility(View.GONE);
		lockHelp();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.frag_slide_from_bottom, 0);
		ft.replace(R.id.fragment_container, new IntroFragment_(), IntroFragment.TAG).commitAllowingStateLoss();
	}
}

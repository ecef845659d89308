/*
 * Drives the door-opening home screen: an image banner, a grid of app shortcuts chosen by user
 * role, a horizontal list of the doors at the current address, and a slide-to-unlock control.
 * initView finds the views, builds both adapters and creates the presenter. initData then uses
 * that presenter and those views, so initView has to run first. Door lists reach the screen two
 * ways: at start through mPresenter.loadDevice, and whenever the "CACHE_USER_CURRENT_ADDR" bus
 * event delivers an address, through getUserDeviceByAddress. Sliding calls onUnlock, which asks
 * the presenter to open the selected door; onOpenSuccess or onOpenFailed shows the result and
 * resets the slider after two seconds.
 */
package com.velridex.fumen_android.ui.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.ui.widget.alert.UIAlertDialog;
import com.alooa.widget.chipslayout.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.ComplexDeviceList;
import com.velridex.fumen_android.bean.FavoriteDevice;
import com.velridex.fumen_android.cache.CurrentUserAddressCache;
import com.velridex.fumen_android.http.bean.resp.Role;
import com.velridex.fumen_android.http.bean.resp.UserAddress;
import com.velridex.fumen_android.support.GlideImageLoader;
import com.velridex.fumen_android.ui.app.AppUserFindActivity;
import com.velridex.fumen_android.ui.main.MainActivity;
import com.velridex.fumen_android.ui.main.app.MoreActivity;
import com.velridex.fumen_android.ui.main.app.citizen.CitizenMoreActivity;
import com.velridex.fumen_android.ui.main.app.citizen.ConsultingActivity;
import com.velridex.fumen_android.ui.main.app.police.PoliceMyOrderActivity;
import com.velridex.fumen_android.ui.main.door.CannotOpenActivity;
import com.velridex.fumen_android.ui.main.door.DeviceSearchActivity;
import com.velridex.fumen_android.ui.main.door.FaqActivity;
import com.velridex.fumen_android.ui.main.door.OpenEmpowerActivity;
import com.velridex.fumen_android.ui.main.door.citizen.CitizenInfoPublicityActivity;
import com.velridex.fumen_android.ui.other.BrowserActivity;
import com.velridex.fumen_android.widget.adapter.DoorAdapter;
import com.velridex.fumen_android.widget.adapter.DoorAppAdapter;
import com.velridex.fumen_android.widget.bean.AppBean;
import com.velridex.fumen_android.widget.bean.Door;
import com.velridex.library.http.rx.RxHelper;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.LauncherUtils;
import com.velridex.library.util.SPUtils;
import com.velridex.slidelock.UnlockView;
import com.velridex.slidelock.shimmer.Shimmer;
import com.velridex.slidelock.shimmer.ShimmerTextView;
import com.velridex.widget.MultipleStatusView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DoorFragment extends BaseQRFragment<DoorPresenter> implements DoorContract.View, UnlockView.OnUnlockListener,
		View.OnClickListener, DoorAdapter.OnItemLongClickListener {

	/**
	 * The slide control; it reports through onUnlock and onLock, and the code returns it to its
	 * start with resetState(true) after every outcome.
	 */
	private UnlockView mUnlockView;
	/**
	 * Holds the doors shown in the horizontal list; its getSelected() door is the target for both
	 * unlocking and the empower screen.
	 */
	private DoorAdapter mDoorAdapter;
	/**
	 * Backs the four-column shortcut grid; changeView swaps its whole list when the role changes.
	 */
	private DoorAppAdapter mAppAdapter;

	/**
	 * The icon and tip text together show the unlock state: lock icon, opening GIF, success or
	 * failure icon with matching text.
	 */
	private AppCompatImageView mIvUnlockTouch;
	private ShimmerTextView mTvUnlockTip;

	private MultipleStatusView mDoorSatusView;
	/**
	 * Animates the tip text. It is cancelled when a result is shown and restarted in onLock.
	 */
	private Shimmer mShimmer;

	private Banner mBanner;

	/**
	 * Creates the fragment with an empty argument bundle.
	 */
	public static DoorFragment newInstance() {
		Bundle args = new Bundle();

		DoorFragment fragment = new DoorFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 设置 布局
	 *
	 * @return 该 Fragment 对应的 布局
	 */
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_door;
	}

	@Override
	public void loadDevice(List<Door> doors) {
		if (!doors.isEmpty()) {
			doors.get(0).isSelected = true;
		}
		mDoorAdapter.setData(doors);
	}


	@Override
	protected void initData() {
		super.initData();

		// Loads the initial door list before the bus subscription below replaces it per address.
		mPresenter.loadDevice();

		// Each address broadcast reloads the door list for that address, so switching address
		// elsewhere refreshes this screen.
		mRxManager.on(this, "CACHE_USER_CURRENT_ADDR", (Consumer<UserAddress>) userAddress -> {
			getUserDeviceByAddress(userAddress);
		});

		// Retry calls no presenter method. It shows loading and posts "REFRESH_USER_ADDRESS". The
		// status view stays on loading until getUserDeviceByAddress or a presenter callback
		// switches it to empty, content or error.
		mDoorSatusView.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDoorSatusView.showLoading();
				mRxManager.post("REFRESH_USER_ADDRESS", "");
			}
		});

		// Two placeholder slides; the second (position 1) opens the door FAQ.
		List<Integer> bannerUrls = Arrays.asList(R.drawable.door_banner_1, R.drawable.door_banner_2);

		//设置轮播样式
		mBanner.setImageLoader(new GlideImageLoader()).
				setImages(bannerUrls)
				.setBannerAnimation(Transformer.Accordion)
				.start();


		// Positions count from zero, so only the second slide reacts to a tap.
		mBanner.setOnBannerListener(position -> {
			if (position == 1) {
				readyGo(FaqActivity.class);
			}
		});


	}

	@Override
	protected void setRole(Role role) {
		changeView(role.getId());
	}

	/**
	 * Ids 1 and 2 share the police set and 3 gets the resident set. Any other id leaves the grid
	 * as it was: empty on first build, otherwise the previous set.
	 */
	private void changeView(int roleId) {
		switch (roleId) {
			case 1:
			case 2:
				mAppAdapter.setNewData(displayPoliceApp());
				break;
			case 3:
				mAppAdapter.setNewData(displayResidentApp());
				break;
			default:
				break;
		}

	}

	/**
	 * The first two entries open the same activity and differ only by BUNDLE_SHOW_INDEX, 0 or 1.
	 * The last entry targets MoreActivity, which the grid click handler intercepts instead of
	 * launching.
	 */
	private List<AppBean> displayPoliceApp() {
		List<AppBean> appBeanList = new ArrayList<>();
		appBeanList.add(new AppBean(getString(R.string.door_app_addition), R.mipmap.icon_open_immigration,
				new Intent().setClass(getSupportActivity(), PoliceMyOrderActivity.class).putExtra("BUNDLE_SHOW_INDEX", 0)));
		appBeanList.add(new AppBean(getString(R.string.door_app_emigrant), R.mipmap.icon_open_emigrant,
				new Intent().setClass(getSupportActivity(), PoliceMyOrderActivity.class).putExtra("BUNDLE_SHOW_INDEX", 1)));

		appBeanList.add(new AppBean(getString(R.string.door_app_people), R.mipmap.icon_open_people,
				new Intent().setClass(getSupportActivity(), AppUserFindActivity.class)));

		appBeanList.add(new AppBean(getString(R.string.door_app_more), R.mipmap.icon_open_more,
				new Intent().setClass(getSupportActivity(), MoreActivity.class)));
		return appBeanList;
	}

	/**
	 * The community entry hands a fixed PARAM_URL to BrowserActivity. CitizenMoreActivity is not
	 * intercepted by the click handler, so it is launched normally.
	 */
	private List<AppBean> displayResidentApp() {
		List<AppBean> appBeanList = new ArrayList<>();
		appBeanList.add(new AppBean(getString(R.string.door_app_info_consulting), R.mipmap.icon_open_information,
				new Intent().setClass(getSupportActivity(), ConsultingActivity.class)));
		appBeanList.add(new AppBean(getString(R.string.door_app_info_disclosure), R.mipmap.icon_open_public,
				new Intent().setClass(getSupportActivity(), CitizenInfoPublicityActivity.class)));
		appBeanList.add(new AppBean(getString(R.string.door_app_community), R.mipmap.icon_open_community,
				new Intent().setClass(getSupportActivity(), BrowserActivity.class)
						.putExtra("PARAM_URL", "https://info.example/info/002.html")));
		appBeanList.add(new AppBean(getString(R.string.door_app_more), R.mipmap.icon_open_more,
				new Intent().setClass(getSupportActivity(), CitizenMoreActivity.class)));
		return appBeanList;
	}

	@Override
	protected void setTitleBar() {
		super.setTitleBarQR();
		mTitleBar.setTitleMainText(R.string.title_navigation_door);
	}

	/**
	 * 初始化 相关控件
	 *
	 * @param view 总 View
	 */
	@Override
	protected void initView(View view) {
		// Falls back to role 3 when none is stored, so a user without a saved role sees the
		// resident set until setRole runs.
		int role = SPUtils.$().getInt("user_role", 3);

		mBanner = view.findViewById(R.id.banner);


		mAppAdapter = new DoorAppAdapter();
		changeView(role);

		RecyclerView recyclerView = view.findViewById(R.id.rv_app);
		recyclerView.setLayoutManager(new GridLayoutManager(getSupportActivity(), 4));
		recyclerView.setAdapter(mAppAdapter);

		// Routes by the intent's target class name. A MoreActivity target switches the hosting
		// MainActivity to page 2 rather than starting an activity, and any unmatched target is
		// started with readyGo. The cast assumes the host activity is MainActivity.
		mAppAdapter.setOnItemClickListener((adapter, view1, position) -> {
			AppBean appBean = mAppAdapter.getData().get(position);
			if (appBean != null) {
				Intent intent = appBean.getIntent();
				// Intents without an explicit component are silently ignored.
				if (intent != null && intent.getComponent() != null) {
					String className = intent.getComponent().getClassName();
					if (MoreActivity.class.getName().equals(className)) {
						((MainActivity) _mActivity).show(2);
					} else if (AppFragment.class.getName().equals(className)) {
						((MainActivity) _mActivity).show(2);
					} else if (HeadlineFragment.class.getName().equals(className)) {
						((MainActivity) _mActivity).show(0);
					} else {
						readyGo(intent);
					}
				}
			} else {
				showInfoMsg("功能开发中，敬请期待");
			}

		});


		mDoorSatusView = view.findViewById(R.id.msv_door_device);

		AppCompatTextView tvDoorSearch = view.findViewById(R.id.tv_door_search);
		tvDoorSearch.setOnClickListener(this);

		RecyclerView recycler_view = view.findViewById(R.id.recycler_view);
		recycler_view.setItemAnimator(new DefaultItemAnimator());
		// Doors scroll horizontally in a single row.
		recycler_view.setLayoutManager(new LinearLayoutManager(recycler_view.getContext(), LinearLayoutManager.HORIZONTAL, false));
		recycler_view.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp), 0));

		mUnlockView = view.findViewById(R.id.unlock_slide_open);
		mUnlockView.setOnUnlockListener(this);

		mTvUnlockTip = view.findViewById(R.id.unlock_tv_tip);
		mIvUnlockTouch = view.findViewById(R.id.unlock_iv_touch);

		AppCompatTextView tvOpenEmpower = view.findViewById(R.id.tv_open_empower);
		tvOpenEmpower.setOnClickListener(this);

		AppCompatTextView tvStaffService = view.findViewById(R.id.tv_open_staff_service);
		tvStaffService.setOnClickListener(this);

		AppCompatTextView tvOpenCannot = view.findViewById(R.id.tv_open_cannot);
		tvOpenCannot.setOnClickListener(this);


		mIvUnlockTouch.setImageResource(R.mipmap.icon_open_lock);

		mDoorAdapter = new DoorAdapter(getContext());
		mDoorAdapter.setOnItemLongClickListener(this);
		recycler_view.setAdapter(mDoorAdapter);

		// The presenter is created here, so initData and every callback depend on this method
		// having run.
		mPresenter = new DoorPresenter((App) getSupportActivity().getApplication(), this);

		mShimmer = new Shimmer();
		mShimmer.start(mTvUnlockTip);
	}

	private void getUserDeviceByAddress(UserAddress userAddress) {
		// A missing address or an id of 0 or below shows the empty state and clears the list, so
		// doors from an earlier address cannot stay selectable.
		if (userAddress == null || userAddress.getId() <= 0) {
			mDoorSatusView.showEmpty();
			mDoorAdapter.setData(new ArrayList<>());
			return;
		}
		// The address is cached before the requests because the empower button later reads it back
		// from CurrentUserAddressCache.
		CurrentUserAddressCache.saveCache(userAddress);
		mPresenter.getUserDeviceByAddress(userAddress.getType(), userAddress.getId());
		mPresenter.getFavoriteDevice();
	}

	@Override
	public void onGetUserDeviceByAddressSuccess(List<Door> data) {
		// Applies the same first-door selection rule as loadDevice and also switches the status
		// view to content or empty.
		if (data.isEmpty()) {
			mDoorSatusView.showEmpty();
		} else {
			data.get(0).isSelected = true;
			mDoorSatusView.showContent();
		}
		mDoorAdapter.setData(data);
	}

	@Override
	public void onGetUserDeviceByAddressFailed() {
		mDoorSatusView.showError();
	}

	@Override
	public void onGetFavoriteDevice(FavoriteDevice data) {

	}

	@Override
	public void onOpenSuccess() {
		// Stops the shimmer so it does not animate over the success colour.
		mShimmer.cancel();
		mIvUnlockTouch.setImageResource(R.mipmap.icon_open_success);
		mTvUnlockTip.setText(R.string.door_open_success);
		mTvUnlockTip.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color_btn_success));

		// Two seconds after success the slider resets. io_main delivers the tick on the main
		// thread, and bindAutoDispose ties the subscription to the fragment's lifecycle.
		mRxManager.add(Flowable.timer(2, TimeUnit.SECONDS)
				.compose(RxHelper.io_main()).as(bindAutoDispose()).subscribe(aLong -> {
					mUnlockView.resetState(true);
				}));

	}

	@Override
	public void onOpenFailed(String msg) {

		// The failure handling is posted to the main looper, so the views are updated on the UI
		// thread whichever thread delivered the failure. The message text comes from the
		// presenter.
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mShimmer.cancel();
				mIvUnlockTouch.setImageResource(R.mipmap.icon_open_fail);
				mTvUnlockTip.setText(msg);
				mTvUnlockTip.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color_btn_error));

				mRxManager.add(Flowable.timer(2, TimeUnit.SECONDS)
						.compose(RxHelper.io_main()).as(bindAutoDispose()).subscribe(aLong -> {
							mUnlockView.resetState(true);
						}));
			}
		});


	}

	@Override
	public void onOpenAres(ComplexDeviceList useableList) {

	}

	@Override
	public void onUnlock() {
		// Unlocking needs a door that exists and is still flagged selected. Otherwise the slider
		// is reset and an alert explains the problem.
		if (mDoorAdapter.getSelected() == null || !mDoorAdapter.getSelected().isSelected) {
			alertNoDoor();
			return;
		}
		Door door = mDoorAdapter.getSelected();

		// Shows the opening GIF. The 500 ms timer lets it display before mPresenter.open is called
		// on the main thread.
		GlideUtils.displayGif(App.getAppContext(), mIvUnlockTouch, R.drawable.opening);


		mRxManager.add(Flowable.timer(500, TimeUnit.MILLISECONDS)
				.compose(RxHelper.io_main()).as(bindAutoDispose()).subscribe(aLong -> {
					mPresenter.open(door);
				}));

	}


	@Override
	public void onLock() {
		// Restores the idle prompt, lock icon and black text, then restarts the shimmer that the
		// result handlers cancelled.
		mTvUnlockTip.setText(R.string.door_slide_unlock);
		mTvUnlockTip.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color_font_black));
		mIvUnlockTouch.setImageResource(R.mipmap.icon_open_lock);
		mShimmer.start(mTvUnlockTip);
	}

	private void alertNoDoor() {
		// Resets the slider before showing the dialog so it does not stay in the unlocked position
		// behind it.
		mUnlockView.resetState(true);
		new UIAlertDialog.DividerIOSBuilder(getContext())
				.setTitle(R.string.alert_err_title)
				.setMessage(R.string.err_open_no_device)
				.setPositiveButton(R.string.alert_ensure, null)
				.setPositiveButtonTextColorResource(R.color.md_red_500)
				.create().setDimAmount(.6f).show();
	}

	@Override
	public void onItemLongClick(View view, Door data) {
		new UIAlertDialog.DividerIOSBuilder(getContext())
				.setNegativeButton(R.string.alert_no, (dialog, which) -> dialog.dismiss())
				.setPositiveButton(R.string.alert_yes, (dialog, which) -> {
							if (!LauncherUtils.isShortCutExist(getSupportActivity(),
									data.name, getShortcutIntent(data))) {
								LauncherUtils.addShortcut(getSupportActivity(),
										getShortcutIntent(data),
										data.name, false, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
							} else {
								showToastMsg(R.string.msg_shortcut_is_exists);
							}
						}
				).setMessage(R.string.msg_ask_create_shortcut)
				.setNegativeButtonTextColorResource(R.color.color_btn_black)
				.setPositiveButtonTextColorResource(R.color.color_btn_info)
				.create().setDimAmount(.6f).show();
	}

	private Intent getShortcutIntent(
			Door data) {
		// The shortcut intent uses a custom unlock action limited to this app's package and
		// carries the door id as "deviceId". NEW_TASK with CLEAR_TASK starts it in a fresh task,
		// and NO_HISTORY keeps it out of the back stack.
		Intent shortCutIntent = new Intent("com.velridex.fumen_android.ACTION_UNLOCK");
		shortCutIntent.setPackage(App.getAppContext().getPackageName());
		shortCutIntent.addCategory(Intent.CATEGORY_DEFAULT);
		shortCutIntent.putExtra("deviceId", data.id);
		shortCutIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		return shortCutIntent;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_door_search:
				readyGo(DeviceSearchActivity.class);
				break;
			case R.id.tv_open_cannot:
				readyGo(CannotOpenActivity.class);
				break;
			case R.id.tv_open_empower:
				// Uses the same selected-door guard as onUnlock.
				if (mDoorAdapter.getSelected() == null || !mDoorAdapter.getSelected().isSelected) {
					alertNoDoor();
					return;
				}
				// The address comes from the cache filled in getUserDeviceByAddress. Without it an
				// error message is shown and nothing opens.
				UserAddress userAddress = CurrentUserAddressCache.getCurrentUserAddress();
				if (userAddress == null) {
					showErrMsg(getSupportActivity().getString(R.string.msg_err_cache));
					return;
				}

				// Ids are passed as strings, for example door id 12 becomes "12".
				Bundle bundle = new Bundle();
				bundle.putString("doorId", String.valueOf(mDoorAdapter.getSelected().id));
				bundle.putString("doorName", mDoorAdapter.getSelected().name);
				bundle.putString("addressId", String.valueOf(userAddress.getId()));
				bundle.putString("addressName", userAddress.getName());
				readyGo(OpenEmpowerActivity.class, bundle);
				break;
			case R.id.tv_open_staff_service:
				// Dials the fixed staff-service number through the base class's callPhone.
				callPhone("4000000000");
				break;
			default:
				break;
		}
	}


}

/*
 * Fills a sectioned list from SuspectedDeviceItem rows, where each item's kind makes it a header
 * row, a title row or a device row showing MAC, last retry time and retry count. Device rows carry
 * both a text action and a button, each labelled block or unblock from the item's blacklisted
 * flag. A first tap turns a label into the delete word, and a second tap sends an add or remove
 * blacklist request for the item's MAC to the controller service. A successful request replaces
 * the child fragment area with a new UnauthorizedDevices fragment instead of changing the list. A
 * failed request dismisses the loading dialog and shows a toast.
 */
package com.alrarex.myhomewifi.network.analyzer;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daimajia.swipe.SwipeLayout;
import com.alrarex.myhomewifi.R;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SuspectedRubbingLanDevice;

import java.util.List;

/**
 * The items list is only read here; the new state after a blacklist change is left to the fragment
 * that replaces this list.
 */
public class SuspectedDeviceAdapter extends ArrayAdapter<SuspectedDeviceItem> {
	
	private static final String TAG							= SuspectedDeviceAdapter.class.getSimpleName();

	private Context context									= null;
	private List<SuspectedDeviceItem> items					= null;
	
	/**
	 * Used only to build the loading dialog in initialize.
	 */
	private Context dialogContext							= null;
	private Typeface typeface								= null;
	
	/**
	 * Set from AppPrefs.getDeviceId and passed as the token to both blacklist calls.
	 */
	private String userToken								= null;
	/**
	 * One loading dialog shared by all rows, shown when a blacklist call starts and dismissed in
	 * every callback path.
	 */
	private ProgressDialog progressDialog 					= null;
	
    private FragmentManager fragmentManager					= null;
    
    private IControllerService controllerService			= null;
    
    /**
     * initialize has to run here, because getView and both blacklist calls use the token,
     * typeface, dialog and service that it sets.
     */
    public SuspectedDeviceAdapter(Context context, Context dialogContext, List<SuspectedDeviceItem> items, FragmentManager fragmentManager) {
        super(context, R.layout.listview_suspected_device_item, items);
        this.context = context;
        this.dialogContext = dialogContext;
        this.items = items;
        this.fragmentManager = fragmentManager;
        initialize();
    }
    
    /**
     * Runs after either blacklist call succeeds; swapping in a new UnauthorizedDevices fragment is
     * how the screen picks up the changed blacklist.
     */
    private void showUnauthorizedDevices() {
    	UnauthorizedDevices fragment = new UnauthorizedDevices();
    	FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
   	 	mFragmentTransaction.replace(R.id.child_fragment, fragment);
   	 	mFragmentTransaction.commit();
    }

    private void initialize() {
    	userToken = AppPrefs.getDeviceId(context);
    	typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
    	progressDialog = new LoadingDialog(dialogContext);
    	controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
    }
    
    // First tap switches the label to the confirmation text, second tap performs the action
    private void onUnblockClicked(final TextView action, final int position, View view) {
    	// The label text is the only confirm state: the unblock word arms it, the delete word
    	// fires, and any other text does nothing.
    	if (action.getText().equals(ResourceUtils.getString(context, R.string.words_unblock))) {
			action.setText(ResourceUtils.getString(context, R.string.words_delete));
		} else if (action.getText().equals(ResourceUtils.getString(context, R.string.words_delete))) {
			removeFromBlackList(position);
		}
    }
    
    /**
     * Uses the same two-step confirm as onUnblockClicked but starts from the block word. Both arm
     * to the same delete word, so the request sent on the second tap depends on which listener
     * getView attached, not on the label.
     */
    private void onBlockClicked(final TextView action, final int position, View view) {
    	if (action.getText().equals(ResourceUtils.getString(context, R.string.words_block))) {
			action.setText(ResourceUtils.getString(context, R.string.words_delete));
		} else if (action.getText().equals(ResourceUtils.getString(context, R.string.words_delete))) {
			addToBlackList(position);
		}
    }
    
    /**
     * Button version of onUnblockClicked. The text action and the button keep separate labels, so
     * arming one does not arm the other.
     */
    private void onUnblockButtonClicked(final Button action, final int position, View view) {
    	if (action.getText().equals(ResourceUtils.getString(context, R.string.words_unblock))) {
			action.setText(ResourceUtils.getString(context, R.string.words_delete));
		} else if (action.getText().equals(ResourceUtils.getString(context, R.string.words_delete))) {
			removeFromBlackList(position);
		}
    }
    
    /**
     * Button version of onBlockClicked, with its own label separate from the text action's.
     */
    private void onBlockButtonClicked(final Button action, final int position, View view) {
    	if (action.getText().equals(ResourceUtils.getString(context, R.string.words_block))) {
			action.setText(ResourceUtils.getString(context, R.string.words_delete));
		} else if (action.getText().equals(ResourceUtils.getString(context, R.string.words_delete))) {
			addToBlackList(position);
		}
    }

	/**
	 * Public, so callers must pass a valid index into items; the MAC is read from the item at call
	 * time, before the request is sent.
	 */
	public void addToBlackList(final int position) {
		progressDialog.show();

		// Only the MAC is set on the new LanDevice; the item's device record is not sent.
		LanDevice lanDevice = new LanDevice();
		lanDevice.setMac(items.get(position).getMac());
		
		Log.d(TAG, "deleteLanDeviceFromBlackList");
		
		controllerService.addLanDeviceToBlackList(userToken, lanDevice, new Callback <AddLanDeviceToBlackListResult> () {
			@Override
			public void handle(AddLanDeviceToBlackListResult r) {
				// Both branches dismiss the dialog first, then either swap the fragment on success
				// or show a generic error toast on a failed result.
				if (r.isSuccess()) {
					progressDialog.dismiss();
					showUnauthorizedDevices();
				} else {
					progressDialog.dismiss();
					String message = AppUtils.getUnknownErrorMessage(context, "addLanDeviceToBlackList");
					ToastUtil.showToast(context, message);
				}
			}
			@Override
			public void exception(ActionException e) {
				// SDK errors carry a code and message, and both go into the toast text.
				progressDialog.dismiss();
				String message = AppUtils.getErrorMessage(context, "addLanDeviceToBlackList", e.getErrorCode(), e.getErrorMessage());
				ToastUtil.showToast(context, message);
			}
		});

	}
    
    /**
     * Same steps as addToBlackList but for the delete call: a LanDevice holding only the item's
     * MAC, and the same fragment swap on success.
     */
    public void removeFromBlackList(final int position) {
    	progressDialog.show();
    	
    	LanDevice lanDevice = new LanDevice();
		lanDevice.setMac(items.get(position).getMac());
		
		Log.d(TAG, "deleteLanDeviceFromBlackList");
		
		controllerService.deleteLanDeviceFromBlackList(userToken, lanDevice, new Callback <DeleteLanDeviceFromBlackListResult> () {
			@Override
			public void handle(DeleteLanDeviceFromBlackListResult r) {
				if (r.isSuccess()) {
					progressDialog.dismiss();
					showUnauthorizedDevices();
				} else {
					progressDialog.dismiss();
					String message = AppUtils.getUnknownErrorMessage(context, "deleteLanDeviceFromBlackList");
					ToastUtil.showToast(context, message);
				}
			}
			@Override
			public void exception(ActionException e) {
				progressDialog.dismiss();
				String message = AppUtils.getErrorMessage(context, "deleteLanDeviceFromBlackList", e.getErrorCode(), e.getErrorMessage());
				ToastUtil.showToast(context, message);
			}
		});
	}
    
    /**
     * Caches every child view used by the three row kinds; each bind toggles the header, title and
     * swipe areas, so one recycled view can serve any kind.
     */
    public class SuspectedDeviceViewHolder {
		LinearLayout headerLayout 						= null;
		TextView headerText								= null;
		LinearLayout titleLayout						= null;
		TextView titleText								= null;
		SwipeLayout swipeLayout 						= null;
		TextView macText								= null;
		TextView lastRetryText							= null;
		TextView retryCountText							= null;
		ImageView icon									= null;
	}

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
    	
    	SuspectedDeviceViewHolder viewHolder = null;
		
		// New rows are inflated and their child views looked up once; recycled rows reuse the
		// holder stored in the view tag.
		if (v == null) {
			viewHolder = new SuspectedDeviceViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.listview_suspected_device_item, parent, false);
			viewHolder.headerLayout = (LinearLayout) v.findViewById(R.id.layout_header);
			viewHolder.headerText = (TextView) v.findViewById(R.id.text_header);
			viewHolder.titleLayout = (LinearLayout) v.findViewById(R.id.layout_title);
			viewHolder.titleText = (TextView) v.findViewById(R.id.text_title);
			viewHolder.swipeLayout = (SwipeLayout) v.findViewById(R.id.swipe_layout);
			viewHolder.macText = (TextView) v.findViewById(R.id.text_mac);
			viewHolder.lastRetryText = (TextView) v.findViewById(R.id.text_last_retry);
			viewHolder.retryCountText = (TextView) v.findViewById(R.id.text_retry_count);
			viewHolder.icon = (ImageView) v.findViewById(R.id.image_icon);
			v.setTag(viewHolder);
		} else {
			viewHolder = (SuspectedDeviceViewHolder) v.getTag();
		}
		
		// For header and title rows the item's mac field is shown as the header or title text, and
		// the device record is read only in the device-row branch.
		SuspectedDeviceItem item = items.get(position);
		String mac = item.getMac();
		SuspectedRubbingLanDevice device = item.getDevice();
		final boolean blacklisted = item.isBlacklisted();
		int kind = item.getKind();
		
		// Kind 0 is a header row, kind 1 a title row, anything else a device row
		if (kind == 0) {
			viewHolder.headerLayout.setVisibility(View.VISIBLE);
			viewHolder.headerText.setText(mac);
			viewHolder.titleLayout.setVisibility(View.GONE);
		} else if (kind == 1) {
			viewHolder.headerLayout.setVisibility(View.GONE);
			viewHolder.titleLayout.setVisibility(View.VISIBLE);
			viewHolder.titleText.setText(mac);
		} else {
			viewHolder.headerLayout.setVisibility(View.GONE);
			// Header and title are hidden and cleared because a recycled view may last have shown
			// a header or title row.
			viewHolder.headerText.setText("");
			viewHolder.titleLayout.setVisibility(View.GONE);
			viewHolder.titleText.setText("");
			
			// Made visible again because header and title binds hide the swipe area at the end of
			// getView.
			viewHolder.swipeLayout.setVisibility(View.VISIBLE);
			
			final TextView action = (TextView) v.findViewById(R.id.text_action);
		    action.setTypeface(typeface);
		    
		    // Example: blacklisted true gives the suspect icon and the unblock label wired to
		    // onUnblockClicked, while false gives the PC icon and the block label wired to
		    // onBlockClicked.
		    if (blacklisted) {
		    	viewHolder.icon.setImageResource(R.drawable.ic_suspect);
				action.setText(ResourceUtils.getString(context, R.string.words_unblock));
				action.setOnClickListener(view -> SuspectedDeviceAdapter.this.onUnblockClicked(action, position, view));
			} else {
				viewHolder.icon.setImageResource(R.drawable.ic_type_pc);
				action.setText(ResourceUtils.getString(context, R.string.words_block));
				action.setOnClickListener(view -> SuspectedDeviceAdapter.this.onBlockClicked(action, position, view));
			}
		    
		    // The button gets the same label choice and a matching handler; the icon is set again
		    // to the same drawable.
		    final Button actionButton = (Button) v.findViewById(R.id.button_action);
		    actionButton.setTypeface(typeface);
		    
		    if (blacklisted) {
		    	viewHolder.icon.setImageResource(R.drawable.ic_suspect);
		    	actionButton.setText(ResourceUtils.getString(context, R.string.words_unblock));
		    	actionButton.setOnClickListener(view -> SuspectedDeviceAdapter.this.onUnblockButtonClicked(actionButton, position, view));
			} else {
				viewHolder.icon.setImageResource(R.drawable.ic_type_pc);
				actionButton.setText(ResourceUtils.getString(context, R.string.words_block));
				actionButton.setOnClickListener(view -> SuspectedDeviceAdapter.this.onBlockButtonClicked(actionButton, position, view));
			}
		    
		    // Device rows need a non-null device record. The shown MAC comes from that record,
		    // while both blacklist calls use the item's own mac field.
		    viewHolder.macText.setText(AppUtils.formatMacAddress(device.getMac()));
			viewHolder.lastRetryText.setText(AppUtils.formatDate(device.getLastRetryTime(), "dd/MM/yyyy HH:mm:ss"));
			viewHolder.retryCountText.setText(String.valueOf(device.getRetryCount()));
			
			viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
			// Swiping is turned off for device rows, so the pull-out area is not opened by
			// dragging.
			viewHolder.swipeLayout.setSwipeEnabled(false);
			viewHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
				@Override
				public void onClose(SwipeLayout layout) {}
				@Override
				public void onUpdate(SwipeLayout layout, int left, int top) {}
				@Override
				public void onOpen(SwipeLayout layout) {}
				@Override
				public void onStartClose(SwipeLayout layout) {}
				@Override
				public void onStartOpen(SwipeLayout layout) {
					// If the layout starts opening, both labels go back to the blacklisted state,
					// which cancels any armed confirm.
					if (blacklisted) {
						action.setText(ResourceUtils.getString(context, R.string.words_unblock));
						actionButton.setText(ResourceUtils.getString(context, R.string.words_unblock));
					} else {
						action.setText(ResourceUtils.getString(context, R.string.words_block));
						actionButton.setText(ResourceUtils.getString(context, R.string.words_block));
					}
				}
				@Override
				public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {}
			});
			
			// Device rows return early, so the hide below applies only to header and title rows.
			return v;
		}
		
		viewHolder.swipeLayout.setVisibility(View.GONE);
	    
        return v;
    }
}

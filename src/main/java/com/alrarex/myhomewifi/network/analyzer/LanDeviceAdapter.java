/*
 * Fills a list of blocked LAN devices with one swipeable row per device and lets the user unblock
 * a device from its row. Each row's action label starts as the unblock word. A first tap turns it
 * into the delete word, and a second tap asks the controller service to remove the device from the
 * blacklist. On success the device is removed from the caller's list, and when that list becomes
 * empty the child fragment area is replaced by a new BlackList fragment. Rows without a stored
 * name show the formatted MAC and ask the gateway for a name, updating the row if it still shows
 * that device. Two case-insensitive patterns from string resources pick each row's icon from the
 * name.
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
import android.widget.ImageView;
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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Backed directly by the caller's list, which ArrayAdapter keeps as its own data, so removing an
 * entry in removeItem and calling notifyDataSetChanged is enough to refresh the rows.
 */
public class LanDeviceAdapter extends ArrayAdapter<LanDevice> {

	private static final String TAG = LanDeviceAdapter.class.getSimpleName();

	/**
	 * Used for inflating rows, reading strings and fonts, and showing toasts.
	 */
	private Context context					= null;
	private List<LanDevice> devices			= null;
	
	private Pattern smartPhonePattern		= null;
	private Pattern otherDevicePattern		= null;
	
	/**
	 * Used only to build the loading dialog in initialize.
	 */
	private Context dialogContext			= null;
	private Typeface typeface				= null;
	
	/**
	 * Set from AppPrefs.getDeviceId and passed as the token to both controller calls in this
	 * adapter.
	 */
	private String userToken				= null;
	/**
	 * One loading dialog shared by all rows, shown before a blacklist removal and dismissed in
	 * every callback path.
	 */
	private ProgressDialog progressDialog	= null;
	
    /**
     * Used only to swap the child fragment once the last device is removed.
     */
    private FragmentManager fragmentManager	= null;
    
    private IControllerService controllerService = null;
    
    /**
     * initialize has to run here, because getView and the callbacks dereference the token,
     * typeface, dialog, service and patterns that it sets.
     */
    public LanDeviceAdapter(Context context, Context dialogContext, List<LanDevice> devices, FragmentManager fragmentManager) {
        super(context, R.layout.listview_blacklist_item, devices);
        this.context = context;
        this.dialogContext = dialogContext;
        this.devices = devices;
        this.fragmentManager = fragmentManager;
        initialize();
    }
    
    /**
     * Sends the device object itself to the controller, and position is the row index at tap time,
     * which the list uses only when the success callback runs.
     */
    private void removeFromBlackList(final LanDevice device, final int position) {
    	progressDialog.show();
		
		Log.d(TAG, "deleteLanDeviceFromBlackList");
		
		controllerService.deleteLanDeviceFromBlackList(userToken, device, new Callback <DeleteLanDeviceFromBlackListResult> () {
			@Override
			public void handle(DeleteLanDeviceFromBlackListResult r) {
				// Only a successful result drops the row; a failed result leaves the list as it is
				// and shows a generic error toast.
				if (r.isSuccess()) {
					removeItem(position);
				} else {
					String message = AppUtils.getUnknownErrorMessage(context, "deleteLanDeviceFromBlackList");
					ToastUtil.showToast(context, message);
				}
				// Dismissed after the row handling so the dialog closes on both success and
				// failure results.
				progressDialog.dismiss();
			}
			@Override
			public void exception(ActionException e) {
				// SDK errors carry a code and message, and both go into the toast text.
				String message = AppUtils.getErrorMessage(context, "deleteLanDeviceFromBlackList", e.getErrorCode(), e.getErrorMessage());
				ToastUtil.showToast(context, message);
				progressDialog.dismiss();
			}
		});
	}
    
    /**
     * Replaces whatever sits in child_fragment with a new BlackList fragment, and is reached only
     * from removeItem when the list becomes empty.
     */
    private void showBlackList() {
    	BlackList fragment = new BlackList();
    	FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
   	 	mFragmentTransaction.replace(R.id.child_fragment, fragment);
   	 	mFragmentTransaction.commit();
    }

    private void initialize() {
    	userToken = AppPrefs.getDeviceId(context);
    	// Loaded once and reused for every row's action label.
    	typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
    	progressDialog = new LoadingDialog(dialogContext);
    	controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
    	// getView tests names with matches(), so a name has to fit the whole pattern rather than
    	// just contain it, and letter case is ignored.
    	smartPhonePattern = Pattern.compile(ResourceUtils.getString(context, R.string.smart_phone_pattern), Pattern.CASE_INSENSITIVE);
    	otherDevicePattern = Pattern.compile(ResourceUtils.getString(context, R.string.other_device_pattern), Pattern.CASE_INSENSITIVE);
    }
    
    // First tap switches the label to the confirmation text, second tap performs the removal
    private void onActionClicked(final TextView action, final LanDevice device, final int position, View view) {
		// The row's confirm state is just the label text. getView resets it to the unblock word
		// each time the row is bound, and a label that is neither word does nothing.
		if (action.getText().equals(ResourceUtils.getString(context, R.string.words_unblock))) {
			action.setText(ResourceUtils.getString(context, R.string.words_delete));
		} else if (action.getText().equals(ResourceUtils.getString(context, R.string.words_delete))) {
			removeFromBlackList(device, position);
		}
	}
    
    /**
     * Example: with one device left, removing index 0 leaves size 0, so the BlackList fragment is
     * shown before the adapter refresh runs.
     */
    private void removeItem(final int position) {
		devices.remove(position);
		if (devices.size() == 0) {
			showBlackList();
		}
		notifyDataSetChanged();
	}

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        // Read first so the click listener and the name lookup capture this row's device.
        final LanDevice device 				= devices.get(position);
		ViewHolder viewHolder 				= null;

        // New rows are inflated and their child views looked up once; recycled rows reuse the
        // holder stored in the view tag.
        if (v == null) {
        	viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.listview_blacklist_item, parent, false);
            viewHolder.swipeLayout = (SwipeLayout) v.findViewById(R.id.swipe_layout);
            viewHolder.nameText = (TextView) v.findViewById(R.id.text_name);
            viewHolder.icon = (ImageView) v.findViewById(R.id.image_icon);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        
        // The action view is looked up on every bind, and its label and listener are reset, so a
        // recycled row starts at the unblock word for its new device.
        final TextView action = (TextView) v.findViewById(R.id.text_action);
	    action.setTypeface(typeface);
	    action.setText(ResourceUtils.getString(context, R.string.words_unblock));
	    action.setOnClickListener(view -> LanDeviceAdapter.this.onActionClicked(action, device, position, view));
        
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
		// The actions layout is pulled out from the right edge when the row is swiped.
		viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.layout_actions));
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
				action.setText(ResourceUtils.getString(context, R.string.words_unblock));
			}
			@Override
			public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {}
		});
		
		final String mac				= device.getMac();
		final String name				= device.getName();
		// The holder records which MAC this row view now shows, so the async name reply can check
		// whether the view still belongs to the same device.
		viewHolder.mac					= mac;
			
		// A non-empty local name is shown as is and picks the icon: the smartphone pattern is
		// tried first, then the other-device pattern, and otherwise the PC icon is used.
		if (!name.isEmpty()) {
			viewHolder.nameText.setText(name);
			if (smartPhonePattern.matcher(name).matches()) {
				viewHolder.icon.setImageResource(R.drawable.ic_type_smartphone);
			} else if (otherDevicePattern.matcher(name).matches()) {
				viewHolder.icon.setImageResource(R.drawable.ic_type_other);
			} else {
				viewHolder.icon.setImageResource(R.drawable.ic_type_pc);
			}
		} else {
			// Without a name the row shows the formatted MAC until, and unless, the gateway sends
			// a name.
			viewHolder.nameText.setText(AppUtils.formatMacAddress(mac));
			
			List<String> macList = new ArrayList<String>();
			macList.add(mac);
			
			// A final copy lets the anonymous callback reach this row's holder.
			final ViewHolder holder = viewHolder;
			
			// No local name known: ask the gateway for it and update the row when it answers
			controllerService.getLanDeviceName(userToken, macList, new Callback<Map<String, LanDeviceName>> () {
				@Override
				public void handle(Map<String, LanDeviceName> r) {
					Set<Entry<String, LanDeviceName>> set = r.entrySet();
					Iterator<Entry<String, LanDeviceName>> i = set.iterator();
					while (i.hasNext()) {
						Map.Entry<String, LanDeviceName> entry = (Map.Entry<String, LanDeviceName>) i.next();
						String deviceMac = entry.getKey();
						LanDeviceName lanDeviceName = entry.getValue();
						String deviceName = lanDeviceName.getName();
						// Skip replies for another MAC or for a row view that now shows another device
						if (!mac.equals(holder.mac) || !mac.equalsIgnoreCase(deviceMac)) {
							continue;
						}
						// An empty gateway name keeps the MAC text but still goes through the icon
						// choice below, which gives the PC icon unless a pattern matches the empty
						// string.
						if (!deviceName.isEmpty()) {
							holder.nameText.setText(deviceName);
						}
						if (smartPhonePattern.matcher(deviceName).matches()) {
							Log.d(TAG, "patternSmartPhone:" + smartPhonePattern.toString());
							holder.icon.setImageResource(R.drawable.ic_type_smartphone);
						} else if (otherDevicePattern.matcher(deviceName).matches()) {
							holder.icon.setImageResource(R.drawable.ic_type_other);
						} else {
							holder.icon.setImageResource(R.drawable.ic_type_pc);
						}
					}
				}
				@Override
				public void exception(ActionException e) {
					String errorMessage = AppUtils.getErrorMessage(context, "getLanDeviceName", e.getErrorCode(), e.getErrorMessage());
				}
			});
		}
		
        return v;
    }

    /**
     * Per-row cache of child views, plus the MAC last bound to that row view.
     */
    private class ViewHolder {
    	SwipeLayout swipeLayout 						= null;
    	TextView nameText								= null;
    	ImageView icon									= null;
    	String mac										= null;
    }
}

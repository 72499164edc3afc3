/*
 * Applies androidx Observer updates to a SceneFormFragment, with the constructor's eventType
 * choosing how each value is cast and used. Cases 0 to 11 store a list, Boolean, Double or String
 * on the fragment and mostly echo it in a debug TextView of infoBinding. The permission and
 * location cases also show or hide the location button. Case 6 carries the ping and wires the AR
 * scene and video recorder at most once, and case 8 raises enable or disable Wi-Fi dialogs
 * depending on wifiMode. Any other eventType treats the value as a WifiInfo and refreshes the
 * status view, focus mode, mode card labels and plate layout.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.ar.core.Config;
import com.google.ar.sceneform.ArSceneView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.MessageFormat;
import java.util.ArrayList;

import ua.com.weldemex.wifivr.CustomArFragment;
import ua.com.weldemex.wifivr.MainActivity;
import ua.com.weldemex.wifivr.R;
import ua.com.weldemex.wifivr.SceneFormFragment;

public final class SceneUpdateListener implements Observer<Object> {

	public final SceneFormFragment fragment;
	public final int eventType;

	public SceneUpdateListener(SceneFormFragment fragment, int eventType) {
		this.eventType = eventType;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object obj) {
		// The cast in each case must match what the observed source emits for this eventType; a
		// mismatch throws ClassCastException.
		final int type = this.eventType;
		final SceneFormFragment fragmentInstance = fragment;
		switch(type) {
			case 0:
				// The list is kept so the default case can copy it into callContext.
				fragmentInstance.interferingSsids = (ArrayList) obj;
				TextView ssidText = (TextView) ((ViewBinding) fragmentInstance.binding.infoBinding).root;
				ssidText.setText("Interfering: " + fragmentInstance.interferingSsids.toString());
				return;
			case 1:
				fragmentInstance.whitelistedSsids = (ArrayList) obj;
				TextView whitelistText = (TextView) ((ViewBinding) fragmentInstance.binding.infoBinding).locationButton;
				whitelistText.setText("Whitelisted: " + fragmentInstance.whitelistedSsids.toString());
				return;
			case 2:
				Boolean bestAp = (Boolean) obj;
				TextView apText = (TextView) ((ViewBinding) fragmentInstance.binding.infoBinding).infoBinding;
				apText.setText("isBestAP: " + bestAp.toString());
				fragmentInstance.bestSsid = (Boolean) obj;
				return;
			case 3:
				fragmentInstance.permissionGranted = (Boolean)obj;
				final TextView locationPermissionText = (TextView) ((ViewBinding) fragmentInstance.binding.infoBinding).videoButton;
				locationPermissionText.setText("permission Location: " + fragmentInstance.permissionGranted);
				// True lets applyVisibility handle the location button; false shows the button
				// with an ActionClickListener built with code 5.
				if ((Boolean)obj) {
					fragmentInstance.applyVisibility((MaterialButton) fragmentInstance.binding.locationButton);
				} else {
					MaterialButton button1 = (MaterialButton) fragmentInstance.binding.locationButton;
					button1.setVisibility(View.VISIBLE);
					MaterialButton button = (MaterialButton) fragmentInstance.binding.locationButton;
					button.setOnClickListener(new ActionClickListener(fragmentInstance, 5));
				}
				return;
			case 4:
				Boolean result = (Boolean)obj;
				// Below API 30 the value is dropped, and phoneStateGranted keeps its old value.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					fragmentInstance.phoneStateGranted = result;
					// In Wi-Fi mode the phone permission is stored but neither shown nor acted on.
					if (!fragmentInstance.wifiMode) {
						final TextView phonePermissionText = (TextView) ((ViewBinding) fragmentInstance.binding.infoBinding).phoneText;
						phonePermissionText.setText("permission Phone: " + fragmentInstance.phoneStateGranted);
						if ((Boolean)obj) {
							fragmentInstance.applyVisibility((MaterialButton) fragmentInstance.binding.locationButton);
						} else {
							MaterialButton button2 = (MaterialButton) fragmentInstance.binding.locationButton;
							button2.setVisibility(View.VISIBLE);
							MaterialButton button = (MaterialButton) fragmentInstance.binding.locationButton;
							button.setOnClickListener(new ActionClickListener(fragmentInstance, 4));
						}
					}
				}
				return;
			case 5:
				Boolean enabled = (Boolean)obj;
				fragmentInstance.locationServiceEnabled = enabled;
				TextView locationText = (TextView) ((ViewBinding) fragmentInstance.binding.infoBinding).serviceBinding;
				locationText.setText("Location Service: " + fragmentInstance.locationServiceEnabled);
				if ((Boolean)obj) {
					fragmentInstance.applyVisibility((MaterialButton) fragmentInstance.binding.locationButton);
				} else {
					MaterialButton button = (MaterialButton) fragmentInstance.binding.locationButton;
					button.setVisibility(View.VISIBLE);
					MaterialButton button3 = (MaterialButton) fragmentInstance.binding.locationButton;
					button3.setOnClickListener(new ActionClickListener(fragmentInstance, 3));
				}
				return;
			case 6:
				// intValue truncates toward zero, e.g. 23.9 becomes 23; the default case reads the
				// static ping when it fills callContext.
				SceneFormFragment.ping = ((Double)obj).intValue();
				// Setup runs only while arFragment is null, so once the tag lookup has found the
				// fragment, later pings skip this block whether or not the checks below passed.
				if (fragmentInstance.arFragment == null) {
					fragmentInstance.arFragment = (CustomArFragment) fragmentInstance.getChildFragmentManager().findFragmentByTag("MF");
					Log.d("lifecycleAR", "initSF");
					final ArSceneView sceneView = fragmentInstance.arSceneView();
					if (fragmentInstance.arFragment != null && fragmentInstance.arFragment.getPlaneDiscoveryController() != null && sceneView != null) {
						// Plane discovery hints and plane drawing are turned off before the
						// per-frame listener is attached.
						fragmentInstance.arFragment.getPlaneDiscoveryController().hide();
						fragmentInstance.arFragment.getPlaneDiscoveryController().setInstructionView(null);
						if (sceneView.getPlaneRenderer() != null) {
							sceneView.getPlaneRenderer().setEnabled(false);
						}

						sceneView.getScene().addOnUpdateListener(new SceneFrameListener(fragmentInstance));

						try {
							VideoRecorder recorder = new VideoRecorder();
							// The recorder records at 10000000 bits and 30 frames per second,
							// with no audio track.
							recorder.bitRate = 10000000;
							recorder.frameRate = 30;
							recorder.microphone = false;
							fragmentInstance.videoRecorder = recorder;
							final ArSceneView recorderView = fragmentInstance.arSceneView();
							if (recorderView != null) {
								// The recorder takes the configuration orientation at the moment
								// of initialization.
								final int newOrientation = fragmentInstance.getResources().getConfiguration().orientation;
								fragmentInstance.videoRecorder.setOrientation(newOrientation);
								fragmentInstance.videoRecorder.sceneView = recorderView;
								MaterialButton button = (MaterialButton) fragmentInstance.binding.videoButton;
								button.setOnClickListener(new ActionClickListener(fragmentInstance, 6));
								MaterialButton button4 = (MaterialButton) fragmentInstance.binding.videoButton;
								// The video button is enabled only after the recorder has received
								// a scene view.
								button4.setEnabled(true);
								FirebaseCrashlytics.getInstance().log("Videorecorder inited");
							}
						} catch (Exception e) {
						}
					} else {
						Log.d("lifecycleAR", "something is NULL");
					}
				}

				return;
			case 7:
				fragmentInstance.anchorLimitReached = (Boolean) obj;
				return;
			case 8:
				Boolean enabled2 = (Boolean)obj;
				TextView wifiStatusText = (TextView) ((ViewBinding) fragmentInstance.binding.infoBinding).wifiText;
				wifiStatusText.setText("WiFi Enabled: " + enabled2);
				// wifiMode inverts the prompt: in Wi-Fi mode a disabled radio asks to enable it
				// with listener code 0, and otherwise an enabled radio asks to disable it with
				// code 1.
				if (fragmentInstance.wifiMode) {
					if (!enabled2) {
						Context dialogContext = fragmentInstance.context;
						WifiSettingsListener listener = new WifiSettingsListener(fragmentInstance, 0);
						// fragment.context is cast to Activity, so it must be one; no dialog
						// appears once that activity is finishing.
						if (!((Activity) dialogContext).isFinishing()) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(dialogContext);
							dialog.setTitle(R.string.enable_wifi);
							dialog.setPositiveButton(android.R.string.ok, listener);
							dialog.setNegativeButton(android.R.string.cancel, null);
							dialog.show();
						}
					}
				} else if (enabled2) {
					Context dialogContext = fragmentInstance.context;
					WifiSettingsListener listener = new WifiSettingsListener(fragmentInstance, 1);
					if (!((Activity) dialogContext).isFinishing()) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(dialogContext);
						dialog.setTitle(R.string.disable_wifi);
						dialog.setMessage(R.string.disable_wifi_message);
						dialog.setPositiveButton(android.R.string.ok, listener);
						dialog.setNegativeButton(android.R.string.cancel, null);
						dialog.show();
					}
				}

				return;
			case 9:
				Boolean connected = (Boolean)obj;
				TextView connectedText = (TextView) ((ViewBinding) fragmentInstance.binding.infoBinding).wifiConnectedText;
				connectedText.setText("WiFi Connected: " + connected);
				return;
			case 10:
				fragmentInstance.dataEnabled = (Boolean)obj;
				TextView lteEnabledText = (TextView) ((ViewBinding) fragmentInstance.binding.infoBinding).dataText;
				lteEnabledText.setText("Data Enabled: " + fragmentInstance.dataEnabled);
				return;
			case 11:
				fragmentInstance.networkType = (String)obj;
				TextView networkTypeText = (TextView) ((ViewBinding) fragmentInstance.binding.infoBinding).lteText;
				networkTypeText.setText("LTE Type: " + fragmentInstance.networkType);
				return;
			default:
				WifiInfo wifiInfo = (WifiInfo)obj;

				final CardBinding phoneService;
				TextView vendorLabel;

				// The status view is visible only while plateValuesList is empty; the INVISIBLE
				// check avoids a repeated visibility call.
				if (fragmentInstance.plateValuesList.isEmpty()) {
					phoneService = (CardBinding) fragmentInstance.binding.serviceBinding;
					phoneService.statusView.setVisibility(View.VISIBLE);
				} else if (((CardBinding) fragmentInstance.binding.serviceBinding).statusView.getVisibility() != View.INVISIBLE) {
					phoneService = (CardBinding) fragmentInstance.binding.serviceBinding;
					phoneService.statusView.setVisibility(View.INVISIBLE);
				}

				// The focus mode is applied once per session. focusConfigured is set only after configure
				// succeeds, so a failure lets the next update retry.
				if (!fragmentInstance.focusConfigured) {
					try {
						ArSceneView sceneView = fragmentInstance.arSceneView();
						if (sceneView != null && sceneView.getSession() != null) {
							Config sessionConfig = sceneView.getSession().getConfig();
							boolean autoFocusEnabled = fragmentInstance.context.getSharedPreferences("appsettings", Context.MODE_PRIVATE).getBoolean("isAutoFocus", false);
							if (autoFocusEnabled) {
								sessionConfig.setFocusMode(Config.FocusMode.AUTO);
							} else {
								sessionConfig.setFocusMode(Config.FocusMode.FIXED);
							}
							sceneView.getSession().configure(sessionConfig);
							fragmentInstance.focusConfigured = true;
						}
					} catch (Exception e) {
					}
				}

				// A null WifiInfo skips the call context, labels and icon tint, but the plate
				// refresh at the end still runs.
				if (wifiInfo != null) {
					// The first WifiInfo creates callContext with a fresh empty interfering list;
					// later ones reuse the object and copy interferingSsids from case 0.
					if (fragmentInstance.callContext == null) {
						Integer ping = SceneFormFragment.ping;
						Integer ping2 = SceneFormFragment.ping2;
						ArrayList interferingSsids = new ArrayList();
						CallContext holder = new CallContext();
						holder.firstPing = ping;
						holder.wifiInfo = wifiInfo;
						holder.secondPing = ping2;
						holder.interferingNetworks = interferingSsids;
						fragmentInstance.callContext = holder;
					} else {
						fragmentInstance.callContext.firstPing = SceneFormFragment.ping;
						fragmentInstance.callContext.wifiInfo = wifiInfo;
						fragmentInstance.callContext.secondPing = SceneFormFragment.ping2;
						fragmentInstance.callContext.interferingNetworks = fragmentInstance.interferingSsids;
					}

					Log.d("mDataHolderWiFi", fragmentInstance.callContext.toString());
					// The network label is updated here only with the location permission or below API 27.
					if (PermissionUtils.hasLocationPermission(fragmentInstance.requireActivity()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
						TextView brandText;
						// Wi-Fi mode titles the card with the SSID passed through
						// SsidUtils.unquote, while mobile mode shows the operator name or data
						// generation.
						if (fragmentInstance.wifiMode) {
							brandText = (TextView) ((PanelBinding) fragmentInstance.binding.modeCard).titleText;
							brandText.setText(SsidUtils.unquote(wifiInfo.getSSID()));
						} else {
							if (!SsidUtils.isDataEnabled(fragmentInstance.context)) {
								// warningShown is set after the first check even when no dialog
								// could be shown, so later updates do not prompt again unless it
								// is cleared.
								if (!fragmentInstance.warningShown) {
									View rootView = (ConstraintLayout) fragmentInstance.binding.root;
									if (rootView != null && !((Activity) rootView.getContext()).isFinishing()) {
										Context rootContext = rootView.getContext();
										NetworkTypeDialog listener = new NetworkTypeDialog(rootView, 0);
										if (!((Activity) rootContext).isFinishing()) {
											AlertDialog.Builder dialog = new AlertDialog.Builder(rootContext);
											dialog.setTitle(R.string.enable_data);
											dialog.setPositiveButton(android.R.string.ok, listener);
											dialog.setNegativeButton(android.R.string.cancel, null);
											dialog.show();
										}
									}
								}
								fragmentInstance.warningShown = true;
							}
							// dataEnabled is set by case 10; without it the card shows the
							// no_wifii string.
							if (fragmentInstance.dataEnabled) {
								vendorLabel = (TextView) ((PanelBinding) fragmentInstance.binding.modeCard).titleText;
								Context labelContext = fragmentInstance.context;
								TelephonyManager telephonyManager = (TelephonyManager) labelContext.getSystemService(Context.TELEPHONY_SERVICE);
								String networkName = "";
								String operatorName;
								if (telephonyManager != null) {
									operatorName = telephonyManager.getNetworkOperatorName();
								} else {
									operatorName = "";
								}
								// Without an operator name, show the mobile data generation instead
								if (operatorName.equals("")) {
									// While MainActivity.onWifi is set, the label reads "Disable
									// Wi-Fi" instead of a data generation.
									if (!MainActivity.onWifi) {
										// getDataNetworkType requires READ_PHONE_STATE, so without
										// that grant the label names the missing permission.
										if (ContextCompat.checkSelfPermission(labelContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
											networkName = "no phone permission";
										} else {
											int dataNetworkType = ((TelephonyManager) labelContext.getSystemService(Context.TELEPHONY_SERVICE))
													.getDataNetworkType();
											// An unknown type leaves the label empty, and types
											// not listed print as their number, so 18 becomes "18".
											switch (dataNetworkType) {
												case TelephonyManager.NETWORK_TYPE_UNKNOWN:
													break;
												case TelephonyManager.NETWORK_TYPE_GPRS:
												case TelephonyManager.NETWORK_TYPE_EDGE:
												case TelephonyManager.NETWORK_TYPE_GSM:
													networkName = "2G";
													break;
												case TelephonyManager.NETWORK_TYPE_UMTS:
												case TelephonyManager.NETWORK_TYPE_CDMA:
												case TelephonyManager.NETWORK_TYPE_EVDO_0:
												case TelephonyManager.NETWORK_TYPE_EVDO_A:
												case TelephonyManager.NETWORK_TYPE_HSDPA:
												case TelephonyManager.NETWORK_TYPE_HSUPA:
												case TelephonyManager.NETWORK_TYPE_HSPA:
												case TelephonyManager.NETWORK_TYPE_EVDO_B:
												case TelephonyManager.NETWORK_TYPE_HSPAP:
													networkName = "3G";
													break;
												case TelephonyManager.NETWORK_TYPE_LTE:
													networkName = "4G";
													break;
												case TelephonyManager.NETWORK_TYPE_NR:
													networkName = "5G";
													break;
												default:
													networkName = String.valueOf(dataNetworkType);
													break;
											}
										}
									} else {
										networkName = "Disable Wi-Fi";
									}
								} else {
									networkName = operatorName;
								}
								// With a single String argument MessageFormat yields that string
								// unchanged, e.g. "4G".
								vendorLabel.setText(MessageFormat.format("{0}", networkName));
							} else {
								vendorLabel = (TextView) ((PanelBinding) fragmentInstance.binding.modeCard).titleText;
								vendorLabel.setText(R.string.no_wifii);
							}
						}
					}

					TextView textPlateLabel = (TextView) ((PanelBinding) fragmentInstance.binding.modeCard).signalLabel;
					// bindPlateText writes the label for selectedIndex and returns a color that
					// also tints the mode icon.
					int plateColor = fragmentInstance.bindPlateText(textPlateLabel, fragmentInstance.selectedIndex);
					((ImageView) ((PanelBinding) fragmentInstance.binding.modeCard).modeIcon).setImageTintList(ColorStateList.valueOf(plateColor));
				}

				Log.d("running-getWiFiInfo", "changinglayout");
				// Plates are rebuilt only when modeIndex differs from the last one applied, so
				// repeated WifiInfo updates do not redo the layout.
				if (fragmentInstance.lastIndex != fragmentInstance.modeIndex) {
					fragmentInstance.lastIndex = fragmentInstance.modeIndex;
					fragmentInstance.refreshPlates(fragmentInstance.modeIndex);
					Log.d("repeatingha", "changinglayout");
				}
		}
	}
}

/*
 * Collects geometry, visibility, scroll, lock-screen, asset and click data for a native ad view
 * into JSON objects, and turns internal error codes and exceptions into AdError values with a
 * message and a public code. Most signal builders pass pixel values through the shared
 * SignalHelperHolder scaler and read FlagRegistry flags to decide which optional fields to emit.
 * They catch JSON or view failures so that a partly filled object is still returned. Errors flow
 * from toAdErrorWithResponse through toSdkError to createErrorWithCode or createSdkError, and
 * response info is then attached. Other static helpers parse font-family XML and certificate
 * arrays, resolve complex colors, resume coroutine continuations through a dispatcher or the
 * current event loop, and raise Kotlin-style cast errors.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ar.sceneform.rendering.ViewRenderable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ua.com.weldemex.wifivr.datacontainer.NameAndColor;
import ua.com.weldemex.wifivr.datacontainer.PlateValues;
import ua.com.weldemex.wifivr.datacontainer.inerfnetspojo;

/**
 * Subclasses supply buildValue. Because kind is fixed at 17, toString always returns the string
 * form of that value and never falls back to the Object default.
 */
public abstract class AdViewSignals implements Signal {

    /**
     * The same constant for every instance; it selects the buildValue branch in toString.
     */
    public final int kind = 17;
    public static final int UNSET_VALUE = 0;
    /**
     * The state constants share the second constructor argument 2 and differ only in their names.
     */
    public static final SignalState undefinedState = new SignalState("UNDEFINED", 2);

    public static final SignalState reusableClaimedState = new SignalState("REUSABLE_CLAIMED", 2);

    public static final SignalState noneState = new SignalState("NONE", 2);

    public static final SignalState pendingState = new SignalState("PENDING", 2);
    /**
     * Shared pools created once when the class loads, with the arguments 15, 24 and 13.
     */
    public static final IntPool shortLivedPool = new IntPool(15);
    public static final ListPool listPool = new ListPool(24);
    public static final MapPool mapPool = new MapPool(13);

    public abstract Object buildValue();

    /**
     * The result can be false only while the primary flag is on. The override flag then forces
     * true; otherwise clientVersion must not exceed 15299999. With the override off, 15299999
     * passes and 15300000 fails. With the primary flag off, every version passes.
     */
    public static boolean isCompatibleVersion(int clientVersion) {
        FlagProvider provider = FlagRegistry.instance.provider;
        if ((Boolean) provider.get(ConfigFlags.VERSION_CHECK_PRIMARY)) {
            return (Boolean) provider.get(ConfigFlags.VERSION_CHECK_OVERRIDE) || clientVersion <= 15299999;
        }
        return true;
    }

    /**
     * Returns defaultValue only when the key is missing or maps to null. A value that is an
     * instance of clazz, including a subclass, is returned as is. Any other type logs a warning
     * naming both types and returns null, not the default; for example, an Integer stored where
     * String is expected yields null.
     */
    public static Object getBundleValue(Bundle bundle, String key, Class clazz, Object defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (clazz.isAssignableFrom(value.getClass())) {
            return value;
        }
        String clazzName = clazz.getCanonicalName();
        String valueClassName = value.getClass().getCanonicalName();
        // The warning text quotes the key and both canonical type names, so a mismatch can be
        // traced from the log.
        Preconditions.logWarning(MessageTypes.finish(new StringBuilder("Invalid conditional user property field type. '").append(key).append("' expected [").append(clazzName).append("] but was ["), valueClassName, "]"));
        return null;
    }

    @Override
    public String toString() {
        // kind is always 17, so only the first case runs.
        switch (kind) {
            case 17:
                return buildValue().toString();
            default:
                return super.toString();
        }
    }

    /**
     * Returns an empty object for a null view. Otherwise it adds the frame and visible bounds, the
     * template type, and flag-controlled layout-type and alpha fields. Each group has its own try
     * block, so a failure in one still lets the later groups be written.
     */
    public static JSONObject getNativeAdViewSignals(Context context, View childView) {

        JSONObject mainJson = new JSONObject();

        if (childView != null) {
            // Add frame signals.
            try {
                // finalSize starts as the child's measured size and shrinks to the smallest
                // measured width and height among its ancestors. For example, a 400x300 child
                // inside a 360x600 parent gives 360x300 as the maximum visible size.
                int[] finalSize = new int[2];
                int[] childPosition = new int[2];
                childView.getLocationOnScreen(childPosition);
                finalSize[0] = childView.getMeasuredWidth();
                finalSize[1] = childView.getMeasuredHeight();
                ViewParent parent = childView.getParent();
                // The walk stops at the first parent that is not a ViewGroup, such as the view
                // root, so only real layout containers clip the size.
                while (parent instanceof ViewGroup) {
                    ViewGroup parentView = (ViewGroup) parent;
                    finalSize[0] = Math.min(parentView.getMeasuredWidth(), finalSize[0]);
                    finalSize[1] = Math.min(parentView.getMeasuredHeight(), finalSize[1]);
                    parent = parent.getParent();
                }

                SignalHelperHolder holder = SignalHelperHolder.instance;

                JSONObject frameJson = new JSONObject();
                // Sizes and window coordinates go through the shared scaler, so the JSON holds
                // scaled values rather than raw pixels.
                frameJson.put("width", holder.scaler.scale(context, childView.getMeasuredWidth()));
                frameJson.put("height", holder.scaler.scale(context, childView.getMeasuredHeight()));
                frameJson.put("x", holder.scaler.scale(context, childPosition[0]));
                frameJson.put("y", holder.scaler.scale(context, childPosition[1]));
                frameJson.put("maximum_visible_width", holder.scaler.scale(context, finalSize[0]));
                frameJson.put("maximum_visible_height", holder.scaler.scale(context, finalSize[1]));
                frameJson.put("relative_to", "window");
                mainJson.put("frame", frameJson);

                Rect visibleRect = new Rect();
                JSONObject visibleRectJson;
                // When no part of the view is visible, a zero-size rectangle at the view's window
                // position is reported, so visible_bounds is always present. getRectSignals labels
                // its own result relative to self, while this fallback says window.
                if (childView.getGlobalVisibleRect(visibleRect)) {
                    visibleRectJson = getRectSignals(context, visibleRect);
                } else {
                    visibleRectJson = new JSONObject();
                    visibleRectJson.put("width", 0);
                    visibleRectJson.put("height", 0);
                    visibleRectJson.put("x", holder.scaler.scale(context, childPosition[0]));
                    visibleRectJson.put("y", holder.scaler.scale(context, childPosition[1]));
                    visibleRectJson.put("relative_to", "window");
                }
                mainJson.put("visible_bounds", visibleRectJson);
            } catch (Exception e) {
                Logger.warn("Unable to get native ad view bounding box");
            }

            String templateName = "";
            ViewParent parent = childView.getParent();
            try {
                // Reflection looks for a public no-argument getTemplateTypeName on the parent's
                // runtime class. When the method is absent, the name stays empty and the template
                // type becomes 0.
                templateName = parent != null ? (String) parent.getClass().getMethod("getTemplateTypeName").invoke(parent) : "";
            } catch (NoSuchMethodException e) {
                // The parent is not a template view.
            } catch (SecurityException | IllegalAccessException | InvocationTargetException e) {
                Logger.error("Cannot access method getTemplateTypeName: ", e);
            }

            try {
                // medium_template maps to 2, small_template to 1, and any other name, including
                // the empty default, to 0.
                switch (templateName) {
                    case "medium_template":
                        mainJson.put("native_template_type", 2);
                        break;
                    case "small_template":
                        mainJson.put("native_template_type", 1);
                        break;
                    default:
                        mainJson.put("native_template_type", 0);
                        break;
                }
            } catch (JSONException e) {
                Logger.error("Could not log native template signal to JSON", e);
            }

            // Layout types are reported only while this flag is on, and only when the view has
            // layout params.
            if ((Boolean) FlagRegistry.instance.provider.get(ConfigFlags.VIEW_LAYOUT_TYPES)) {
                try {
                    final ViewGroup.LayoutParams lp = childView.getLayoutParams();
                    if (lp != null) {
                        // toLayoutType returns 4, 3 or 2, so after subtracting 1 the JSON holds 3
                        // for WRAP_CONTENT (-2), 2 for MATCH_PARENT (-1) and 1 for any fixed size.
                        mainJson.put("view_width_layout_type", toLayoutType(lp.width) - 1);
                        mainJson.put("view_height_layout_type", toLayoutType(lp.height) - 1);
                    }
                } catch (Exception e) {
                    Logger.debug("Unable to get native ad view layout types");
                }
            }

            // The view's own alpha is read; ancestor alpha is not taken into account.
            if ((Boolean) FlagRegistry.instance.provider.get(ConfigFlags.VIEW_ALPHA)) {
                try {
                    mainJson.put("alpha", childView.getAlpha());
                } catch (JSONException e) {
                    Logger.error("Could not log container view alpha signal to JSON", e);
                }
            }
        }
        return mainJson;
    }

    /**
     * Converts the throwable first. For public codes 0 and 3, a nested cause whose domain differs
     * from the SDK's own ad error domain is dropped, so only causes from that domain are kept.
     * Other codes keep whatever cause they have.
     */
    public static AdError toAdErrorWithResponse(Throwable e, AdRequestInfo adRequest) {
        AdError adError = toSdkError(e);

        switch (adError.code) {
            case 3:
            case 0:
                AdError cause = adError.cause;
                if (cause != null && !cause.domain.equals("com.google.android.gms.ads")) {
                    adError.cause = null;
                }
                break;
        }

        // Response info is attached only when a request is known. It copies the response id,
        // adapter class name and extras, with an empty string in the second slot.
        if (adRequest != null) {
            adError.responseInfo =
                    new AdResponseInfo(
                            adRequest.responseId,
                            "",
                            adRequest,
                            adRequest.mediationAdapterClassName,
                            adRequest.responseExtras);
        }
        return adError;
    }

    /**
     * -2 and -1 are the ViewGroup.LayoutParams values WRAP_CONTENT and MATCH_PARENT. Every other
     * value, including 0 and positive pixel sizes, maps to 2. Callers subtract 1 before reporting.
     */
    public static int toLayoutType(int layoutParam) {
        switch (layoutParam) {
            case -2:
                return 4;
            case -1:
                return 3;
            default:
                return 2;
        }
    }

    /**
     * A map tagged with MutableMapMarker is rejected with a ClassCastException naming the Kotlin
     * MutableMap type. Any other map, including null, is returned unchanged.
     */
    public static Map castToMutableMap(LinkedHashMap map) {
        if (map instanceof MutableMapMarker) {
            // throwClassCastException always throws, so control never returns to the next
            // statement.
            throwClassCastException(map, "kotlin.collections.MutableMap");
            throw null;
        }

        return map;
    }

    /**
     * A null object always passes. A non-null object must be a ProfileMarker whose arity, as found
     * by isFunctionOfArity, equals the requested one; otherwise a ClassCastException names the
     * FunctionN type, for example Function2 for arity 2.
     */
    public static void checkFunctionType(int arity, Object object) {
        if (object != null) {
            if (!isFunctionOfArity(arity, object)) {
                throwClassCastException(object, "kotlin.jvm.functions.Function" + arity);

                throw null;
            }
        }
    }

    /**
     * Returns an empty object for a null view. Which fields appear depends on whether the
     * scroll-view check flag is on.
     */
    public static JSONObject getScrollViewSignals(View view) {

        JSONObject mainJson = new JSONObject();

        if (view != null) {
            try {
                // Check whether scroll view signal feature is enabled by flag.
                FlagProvider provider = FlagRegistry.instance.provider;
                boolean scrollViewCheckEnabled = (Boolean) provider.get(ConfigFlags.SCROLL_VIEW_CHECK);

                // With the flag on, the answer comes from ViewInspector.getScrollViewType, where 0
                // means not inside a scroll view. Each of the two fields has its own flag, so
                // either, both or neither may appear.
                if (scrollViewCheckEnabled) {
                    if ((Boolean) provider.get(ConfigFlags.CONTAINED_IN_SCROLL_VIEW)) {
                        ViewInspector inspector = ServiceLocator.instance.inspector;
                        mainJson.put("contained_in_scroll_view", ViewInspector.getScrollViewType(view) != 0);
                    }

                    if ((Boolean) provider.get(ConfigFlags.SCROLL_VIEW_TYPE)) {
                        ViewInspector inspector1 = ServiceLocator.instance.inspector;
                        mainJson.put("scroll_view_type", ViewInspector.getScrollViewType(view));
                    }
                } else {
                    // Check whether a view is or is contained in an AdapterView.
                    ViewInspector inspector = ServiceLocator.instance.inspector;
                    // With the flag off, the code walks up the parents to the nearest AdapterView.
                    // getPositionForView returns -1 when the view is not one of its items, so a
                    // view outside any AdapterView reports false.
                    ViewParent parent = view.getParent();
                    while (parent != null && !(parent instanceof AdapterView)) {
                        parent = parent.getParent();
                    }

                    int pos = (parent == null) ? -1 : ((AdapterView<?>) parent).getPositionForView(view);
                    mainJson.put("contained_in_scroll_view", pos != -1);
                }
            } catch (Exception e) {
            }
        }

        return mainJson;
    }

    /**
     * The SignalComponent is built eagerly from nm and value and wrapped in a ComponentFactory
     * with the argument 0. Type 1 is set on the builder before build.
     */
    public static ComponentRegistration createStringRegistration(String nm, String value) {
        SignalComponent component = new SignalComponent(nm, value);
        ComponentBuilder builder = ComponentRegistration.builder(SignalComponent.class);
        builder.type = 1;
        builder.factory = new ComponentFactory(0, component);
        return builder.build();
    }

    /**
     * Unlike createStringRegistration, this declares a required Context dependency and defers
     * creation to ComponentFactoryImpl, which receives nm, the argument 8 and the provider.
     */
    public static ComponentRegistration createContextRegistration(String nm, ContextProvider provider) {
        ComponentBuilder builder = ComponentRegistration.builder(SignalComponent.class);
        builder.type = 1;
        builder.add(ComponentDependency.required(Context.class));
        builder.factory = new ComponentFactoryImpl(nm, 8, provider);
        return builder.build();
    }

    /**
     * Code 0 is rejected with a NullPointerException. For code 8 while the threshold flag is above
     * zero, the given cause is returned unchanged, even when it is null. Every other case builds a
     * new error with the default message for the code and wraps cause.
     */
    public static AdError createErrorWithCode(int code, AdError cause) {
        if (code == 0)
            throw null;

        if (code != 8 || ((Integer) FlagRegistry.instance.provider.get(ConfigFlags.ERROR_CODE_THRESHOLD)).intValue() <= 0) {
            return createSdkError(code, null, cause);
        } else {
            return cause;
        }
    }

    /**
     * Returns an empty object for a null view. Otherwise it reports whether the view may render
     * over the lock screen and whether the keyguard is locked.
     */
    public static JSONObject getLockScreenSignals(Context context, View view) {

        JSONObject mainJson = new JSONObject();

        if (view != null) {
            // Add whether the view is allowed to render on lock screen.
            try {
                ViewInspector inspector = ServiceLocator.instance.inspector;
                mainJson.put("can_show_on_lock_screen", ViewInspector.canShowOnLockScreen(view));

                // Add whether the keyguard is locked.
                boolean isKeyguardLocked = false;
                // A null context, a missing service or a service of another type all leave
                // is_keyguard_locked false instead of failing.
                if (context != null) {
                    Object service = context.getSystemService(Context.KEYGUARD_SERVICE);
                    final KeyguardManager keyguardManager =
                            service instanceof KeyguardManager ? (KeyguardManager) service : null;
                    isKeyguardLocked = keyguardManager != null && keyguardManager.isKeyguardLocked();
                }
                mainJson.put("is_keyguard_locked", isKeyguardLocked);

            } catch (JSONException e) {
                Logger.warn("Unable to get lock screen information");
            }
        }

        return mainJson;
    }

    /**
     * Width and height come from right minus left and bottom minus top. For example, Rect(10, 20,
     * 110, 70) gives 100 by 50 at (10, 20), each passed through the scaler. The caller's exception
     * handling decides what happens if a put fails.
     */
    public static JSONObject getRectSignals(Context context, Rect rect) throws JSONException {
        JSONObject json = new JSONObject();
        SignalScaler scaler = SignalHelperHolder.instance.scaler;
        json.put("width", scaler.scale(context, rect.right - rect.left));
        json.put("height", scaler.scale(context, rect.bottom - rect.top));
        json.put("x", scaler.scale(context, rect.left));
        json.put("y", scaler.scale(context, rect.top));
        json.put("relative_to", "self");

        return json;
    }

    /**
     * Works in two passes over the internal code. If no detailedMessage is given, a default text
     * is chosen; then the code is mapped to the public error code. Code 0 raises a
     * NullPointerException in either pass.
     */
    public static AdError createSdkError(int code, String detailedMessage, AdError cause) {
        String message = detailedMessage;
        if (message == null) {
            if (code == 0)
                throw null;

            // Codes 1 and 12, and any code without its own case, get the Internal error text.
            switch (code) {
                case 2:
                    message = "Invalid request.";
                    break;
                case 3:
                    message = "No fill.";
                    break;
                case 4:
                    message = "App ID missing.";
                    break;
                case 5:
                    message = "Network error.";
                    break;
                case 6:
                    message = "Invalid request: Invalid ad unit ID.";
                    break;
                case 7:
                    message = "Invalid request: Invalid ad size.";
                    break;
                case 8:
                    message = "A mediation adapter failed to show the ad.";
                    break;
                case 9:
                    message = "The ad is not ready.";
                    break;
                case 10:
                    message = "The ad has already been shown.";
                    break;
                case 11:
                    message = "The ad can not be shown when app is not in foreground.";
                    break;
                // The same flag decides both the text here and the public code below. While it is
                // above zero, code 13 reads No fill and maps to 3, exactly like NO_FILL; otherwise
                // it reads as an adapter failure and maps to 9.
                case 13:
                    message = ((Integer) FlagRegistry.instance.provider.get(ConfigFlags.MEDIATION_EMPTY_RESULT)).intValue() <= 0
                            ? "The mediation adapter did not return an ad."
                            : "No fill.";
                    break;
                case 14:
                    message = "Mismatch request IDs.";
                    break;
                case 15:
                    message = "Invalid ad string.";
                    break;
                case 16:
                    message = "Ad inspector had an internal error.";
                    break;
                case 17:
                    message = "Ad inspector failed to load.";
                    break;
                case 18:
                    message =
                            "Ad inspector cannot be opened because the device is not in test mode."
                                    + " See https://developers.google.com/admob/android/test-ads#enable_test_devices"
                                    + " for more information.";
                    break;
                case 19:
                    message = "Ad inspector cannot be opened because it is already open.";
                    break;
                default:
                    message = "Internal error.";
                    break;
            }
        }

        if (code == 0)
            throw null;

        int errorCode;
        // Several internal codes share one public code. For example, 2, 6 and 7 all become 1, and
        // 3, 11 and 19 all become 3.
        switch (code) {
            case 1:
            case 12:
            case 16:
                errorCode = 0;
                break;
            case 2:
            case 6:
            case 7:
            case 10:
            case 17:
                errorCode = 1;
                break;
            case 13:
                if (((Integer) FlagRegistry.instance.provider.get(ConfigFlags.MEDIATION_EMPTY_RESULT)).intValue() <= 0) {
                    errorCode = 9;
                    break;
                }
                errorCode = 3;
                break;
            case 3:
            case 11:
            case 19:
                errorCode = 3;
                break;
            case 4:
                errorCode = 8;
                break;
            case 5:
            case 9:
            case 18:
                errorCode = 2;
                break;
            case 8:
                errorCode = 4;
                break;
            case 14:
                errorCode = 10;
                break;
            case 15:
                errorCode = 11;
                break;
            // Every code from 1 to 19 has a case above, so this is reached only for codes outside
            // that range. None of the inner cases can then match, so the name is always
            // AD_INSPECTOR_ALREADY_OPEN and an AssertionError is thrown.
            default:
                String errorName;
                switch (code) {
                    case 1:
                        errorName = "INTERNAL_ERROR";
                        break;
                    case 2:
                        errorName = "INVALID_REQUEST";
                        break;
                    case 3:
                        errorName = "NO_FILL";
                        break;
                    case 4:
                        errorName = "APP_ID_MISSING";
                        break;
                    case 5:
                        errorName = "NETWORK_ERROR";
                        break;
                    case 6:
                        errorName = "INVALID_AD_UNIT_ID";
                        break;
                    case 7:
                        errorName = "INVALID_AD_SIZE";
                        break;
                    case 8:
                        errorName = "MEDIATION_SHOW_ERROR";
                        break;
                    case 9:
                        errorName = "NOT_READY";
                        break;
                    case 10:
                        errorName = "AD_REUSED";
                        break;
                    case 11:
                        errorName = "APP_NOT_FOREGROUND";
                        break;
                    case 12:
                        errorName = "INTERNAL_SHOW_ERROR";
                        break;
                    case 13:
                        errorName = "MEDIATION_NO_FILL";
                        break;
                    case 14:
                        errorName = "REQUEST_ID_MISMATCH";
                        break;
                    case 15:
                        errorName = "INVALID_AD_STRING";
                        break;
                    case 16:
                        errorName = "AD_INSPECTOR_INTERNAL_ERROR";
                        break;
                    case 17:
                        errorName = "AD_INSPECTOR_FAILED_TO_LOAD";
                        break;
                    case 18:
                        errorName = "AD_INSPECTOR_NOT_IN_TEST_MODE";
                        break;
                    default:
                        errorName = "AD_INSPECTOR_ALREADY_OPEN";
                        break;
                }
                throw new AssertionError("Unknown SdkError: ".concat(errorName));
        }

        // The error carries the SDK's ad error domain and no response info; toAdErrorWithResponse
        // may attach that afterwards.
        return new AdError(errorCode, message, "com.google.android.gms.ads", cause, null);
    }

    /**
     * AdRequestException keeps its code and nested AdError through createErrorWithCode.
     * AdSdkException passes its message, and a null message falls back to the default text.
     * AdFormatException skips the code mapping and uses its own code, with an empty message when
     * none is set. Any other throwable becomes internal code 1, which is public code 0.
     */
    public static AdError toSdkError(Throwable t) {
        if (t instanceof AdRequestException) {
            AdRequestException requestException = (AdRequestException) t;
            return createErrorWithCode(requestException.errorCode, requestException.adError);
        } else if (t instanceof AdSdkException) {
            return createSdkError(
                    ((AdSdkException) t).errorCode, t.getMessage() == null ? null : t.getMessage(), null);
        } else if (t instanceof AdFormatException) {
            AdFormatException e = (AdFormatException) t;
            String message = e.getMessage();
            return new AdError(e.errorCode, message == null ? "" : message, "com.google.android.gms.ads", null, null);
        }
        return createSdkError(1, null, null);
    }

    /**
     * map holds asset ids mapped to weak references to their views, and the keys of map1 mark
     * which assets may report as clickable. Each asset's position is measured relative to view's
     * position on screen. With a null map or view, the result is empty.
     */
    public static JSONObject getAssetViewsSignals(Context context, Map map, Map map1, View view, ImageView.ScaleType scaleType) {
        JSONObject mainJson = new JSONObject();

        if (map != null && view != null) {
            // Populate asset view position signals.
            int[] adViewPosition = new int[2];
            view.getLocationOnScreen(adViewPosition);
            for (Object o : map.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                // Entries whose view has been collected are skipped, so they get no key in the
                // result.
                View curView = (View) ((WeakReference) entry.getValue()).get();
                if (curView != null) {
                    int[] curViewPosition = new int[2];
                    curView.getLocationOnScreen(curViewPosition);
                    JSONObject assetView = new JSONObject();
                    JSONObject assetFrame = new JSONObject();
                    try {
                        SignalHelperHolder helper = SignalHelperHolder.instance;
                        assetFrame.put("width", helper.scaler.scale(context, curView.getMeasuredWidth()));
                        assetFrame.put("height", helper.scaler.scale(context, curView.getMeasuredHeight()));
                        // The offset is taken from the ad view. An asset at screen (120, 500)
                        // inside an ad view at (100, 400) gives x 20 and y 100 before scaling.
                        assetFrame.put("x", helper.scaler.scale(context, curViewPosition[0] - adViewPosition[0]));
                        assetFrame.put("y", helper.scaler.scale(context, curViewPosition[1] - adViewPosition[1]));
                        assetFrame.put("relative_to", "ad_view");
                        assetView.put("frame", assetFrame);

                        final Rect visibleRect = new Rect();
                        JSONObject visibleRectJson;
                        // getLocalVisibleRect works in the asset's own coordinates, and that
                        // rectangle is reported as relative to self. When nothing is visible, the
                        // fallback is a zero-size rectangle at the ad_view-relative offset.
                        if (curView.getLocalVisibleRect(visibleRect)) {
                            visibleRectJson = getRectSignals(context, visibleRect);
                        } else {
                            visibleRectJson = new JSONObject();
                            visibleRectJson.put("width", 0);
                            visibleRectJson.put("height", 0);
                            visibleRectJson.put("x", helper.scaler.scale(context, curViewPosition[0] - adViewPosition[0]));
                            visibleRectJson.put("y", helper.scaler.scale(context, curViewPosition[1] - adViewPosition[1]));
                            visibleRectJson.put("relative_to", "ad_view");
                        }
                        assetView.put("visible_bounds", visibleRectJson);

                        // Add other information to the media view.
                        if (entry.getKey().equals("3010")) {
                            FlagRegistry registry = FlagRegistry.instance;
                            if ((Boolean) registry.provider.get(ConfigFlags.MEDIAVIEW_MATRIX)) {
                                assetView.put("mediaview_graphics_matrix", curView.getMatrix().toShortString());
                            }
                            if ((Boolean) registry.provider.get(ConfigFlags.VIEW_LAYOUT_TYPES)) {
                                final ViewGroup.LayoutParams lp = curView.getLayoutParams();
                                if (lp != null) {
                                    assetView.put("view_width_layout_type", toLayoutType(lp.width) - 1);
                                    assetView.put("view_height_layout_type", toLayoutType(lp.height) - 1);
                                }
                            }
                            if ((Boolean) registry.provider.get(ConfigFlags.VIEW_PATH)) {
                                // Collects ids from the asset view up through every View ancestor
                                // and joins them with slashes, for example 12/7/-1 when the
                                // outermost view has no id.
                                ArrayList<Integer> pathIds = new ArrayList<>();
                                pathIds.add(curView.getId());
                                ViewParent curViewParent = curView.getParent();
                                while (curViewParent instanceof View) {
                                    View curParentView = (View) curViewParent;
                                    pathIds.add(curParentView.getId());
                                    curViewParent = curViewParent.getParent();
                                }
                                String path = TextUtils.join("/", pathIds);
                                assetView.put("view_path", path);
                            }

                            // The ordinal of the passed scale type is recorded, not the view's own
                            // scale type, and only when it is non-null.
                            if (scaleType != null) {
                                assetView.put("mediaview_scale_type", scaleType.ordinal());
                            }
                        }

                        // Report component data like text color, font size, and
                        // clickability.
                        if (curView instanceof TextView) {
                            // Text color, size in pixels and current text are added for any
                            // TextView asset, whatever its key.
                            TextView curTextView = (TextView) curView;
                            assetView.put("text_color", curTextView.getCurrentTextColor());
                            assetView.put("font_size", curTextView.getTextSize());
                            assetView.put("text", curTextView.getText());
                        }

                        // An asset counts as clickable only when its key is registered in map1 and
                        // the view itself is clickable; a null map1 makes every asset
                        // non-clickable.
                        assetView.put(
                                "is_clickable",
                                map1 != null && map1.containsKey(entry.getKey()) && curView.isClickable());
                        if ((Boolean) FlagRegistry.instance.provider.get(ConfigFlags.VIEW_ALPHA)) {
                            assetView.put("alpha", curView.getAlpha());
                        }

                        mainJson.put((String) entry.getKey(), assetView);
                    } catch (JSONException e) {
                        Logger.warn("Unable to get asset views information");
                    }
                }
            }
        }
        return mainJson;
    }

    /**
     * pointEnd supplies x and y, and pointValue supplies start_x and start_y. A JSON failure in
     * the inner block stores a null click_point. A null point raises an exception that the outer
     * block catches, and the object is returned without click_point or asset_id.
     */
    public static JSONObject getClickSignals(String assetId, Context context, Point pointValue, Point pointEnd) {
        JSONObject result = null;
        try {
            result = new JSONObject();

            JSONObject clickPointJson = null;
            try {
                clickPointJson = new JSONObject();
                SignalHelperHolder helper = SignalHelperHolder.instance;
                clickPointJson.put("x", helper.scaler.scale(context, (int) pointEnd.x));
                clickPointJson.put("y", helper.scaler.scale(context, (int) pointEnd.y));
                clickPointJson.put("start_x", helper.scaler.scale(context, (int) pointValue.x));
                clickPointJson.put("start_y", helper.scaler.scale(context, (int) pointValue.y));
            } catch (JSONException e) {
                Logger.error("Error occurred while putting signals into JSON object.", e);
                clickPointJson = null;
            }
            result.put("click_point", clickPointJson);
            result.put("asset_id", assetId);
        } catch (Exception e) {
            // The partly filled object is still returned.
            Logger.error("Error occurred while grabbing click signals.", e);
        }
        return result;
    }

    /**
     * Returns false when the config disables the check. When the check flag is on, the override
     * flag alone decides. Otherwise the current package name must equal one of the
     * semicolon-separated entries, so "a.b;c.d" allows a.b and c.d. An empty list or a null
     * context gives false.
     */
    public static boolean isAllowedPackage(Context context, AdConfig config) {
        if (!config.packageCheckEnabled) {
            return false;
        }

        FlagProvider provider = FlagRegistry.instance.provider;
        if ((Boolean) provider.get(ConfigFlags.ALLOWED_PACKAGE_CHECK)) {
            return (Boolean) provider.get(ConfigFlags.ALLOWED_PACKAGE_OVERRIDE);
        }
        String allowedPackages = (String) provider.get(ConfigFlags.ALLOWED_PACKAGES);
        if (allowedPackages.isEmpty() || context == null) {
            return false;
        }
        String currentPackageName = context.getPackageName();
        // The splitter breaks the flag string at each ';', and the loop returns on the first entry
        // equal to the package name.
        TokenSplitter split = TokenSplitter.of(new SingleCharMatcher(';'));
        Iterator iterator = ((SplitStrategy) split.strategy).split(split, allowedPackages);
        while (iterator.hasNext()) {
            String curPackageName = (String) iterator.next();
            if (curPackageName.equals(currentPackageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the default display's metrics into a fresh DisplayMetrics object. If a put fails, the
     * method returns null rather than a partly filled object.
     */
    public static JSONObject getScreenSignals(Context context) {
        JSONObject json = new JSONObject();
        ViewInspector inspector = ServiceLocator.instance.inspector;
        final DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        try {
            SignalHelperHolder helper = SignalHelperHolder.instance;
            json.put("width", helper.scaler.scale(context, dm.widthPixels));
            json.put("height", helper.scaler.scale(context, dm.heightPixels));
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    /**
     * Creates a wrap-content window with a transparent pixel format. The constructor's type and
     * flags of 0 are both overwritten below, so the flags come entirely from the overlay-flags
     * value.
     */
    public static WindowManager.LayoutParams createOverlayLayoutParams() {
        WindowManager.LayoutParams lp =
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        0,
                        0,
                        PixelFormat.TRANSPARENT);
        lp.flags = (Integer) FlagRegistry.instance.provider.get(ConfigFlags.OVERLAY_FLAGS);
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Anchors the window to the top-start corner, so its x and y offsets count from there.
        lp.gravity = Gravity.TOP | Gravity.START;
        return lp;
    }

    /**
     * Loading goes through the shared DrawableCache instance.
     */
    public static Drawable getDrawable(Context context, int drawableId) {
        return DrawableCache.getInstance().load(context, drawableId);
    }

    /**
     * Falls back to a color of 0 when the attribute is missing from the XML tag, or when inflating
     * the referenced resource fails or returns null. A color written directly as an int becomes a
     * value with no shader or list.
     */
    public static ComplexColorValue getComplexColor(TypedArray arrayLocal, XmlPullParser xpp, Resources.Theme theme, String nameHint, int getAttrIndex) {
        if (xpp.getAttributeValue("http://schemas.android.com/apk/res/android", nameHint) != null) {
            TypedValue value = new TypedValue();
            arrayLocal.getValue(getAttrIndex, value);
            // This range covers every inline color literal form, so only resource references reach
            // the inflate step.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return new ComplexColorValue(null, null, value.data, 1);
            }

            final Resources res = arrayLocal.getResources();
            final int resourceId = arrayLocal.getResourceId(getAttrIndex, 0);
            ComplexColorValue complexColor = null;
            try {
                // Inflation errors are logged and swallowed, so a bad color resource leads to the
                // fallback color instead of an exception.
                complexColor = ComplexColorValue.inflate(res, resourceId, theme);
            } catch (Exception e) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
            }
            if (complexColor != null) {
                return complexColor;
            }
        }
        return new ComplexColorValue(null, null, 0, 1);
    }

    /**
     * Offers the exception to every registered handler in order. If a handler throws, that failure
     * goes to the thread's uncaught handler, wrapped unless it is the same exception, and the loop
     * continues. Finally the original exception, with the context attached as a suppressed
     * wrapper, is passed to the uncaught handler whatever the handlers did.
     */
    public static final void handleCoroutineException(CoroutineContextHolder context, Throwable exception) {
        List<CoroutineErrorHandler> handlers = HandlerRegistry.handlers;
        for (CoroutineErrorHandler handler : handlers) {
            try {
                handler.handleException(exception);
            } catch (Throwable t) {
                Throwable finalException;
                // Identity comparison: a handler that rethrows the very same exception is reported
                // as is, not wrapped, which avoids suppressing the exception in itself.
                if (exception == t) {
                    finalException = exception;
                } else {
                    finalException = new RuntimeException("Exception while trying to handle coroutine exception", t);
                    Logger.addSuppressed(finalException, exception);
                }
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
                uncaughtExceptionHandler.uncaughtException(currentThread, finalException);
            }
        }

        try {
            // A failure while attaching the context is ignored, so the final report below still
            // happens.
            Logger.addSuppressed(exception, new ThrowableWrapper(context));
        } catch (Throwable t2) {}

        Thread currentThread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
        uncaughtExceptionHandler.uncaughtException(currentThread, exception);
    }

    /**
     * Checks only for the presence of the attribute in the android namespace, the same test
     * getComplexColor makes before it reads a value.
     */
    public static boolean hasAndroidAttribute(XmlPullParser parser, String nameHint) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", nameHint) != null;
    }

    /**
     * Objects that are not ProfileMarkers never match. ProfileMarkerA reports its own arity, and
     * the B to E markers have fixed arities 0 to 3. A marker of none of these types gets -1, which
     * matches only a requested arity of -1.
     */
    public static boolean isFunctionOfArity(int arity, Object object) {
        if (object instanceof ProfileMarker) {
            int instArity = -1;

            if (object instanceof ProfileMarkerA) {
                instArity = ((ProfileMarkerA) object).getArity();
            } else if (object instanceof ProfileMarkerB) {
                instArity = 0;
            } else if (object instanceof ProfileMarkerC) {
                instArity = 1;
            } else if (object instanceof ProfileMarkerD) {
                instArity = 2;
            } else if (object instanceof ProfileMarkerE) {
                instArity = 3;
            }

            return instArity == arity;
        }
        return false;
    }

    /**
     * key.getClass() raises a NullPointerException for a null key before the message is built.
     * Otherwise the method always throws an IllegalArgumentException quoting the key.
     */
    public static final void throwInvalidSavedState(String key) {
        key.getClass();
        throw new IllegalArgumentException(MessageTypes.concat("No valid saved state was found for the key '", key, "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
    }

    /**
     * Without a theme the attributes are resolved unthemed. With a theme they are resolved against
     * it, with no default style attribute or resource.
     */
    public static TypedArray obtainAttributes(Resources wrapped, Resources.Theme theme, AttributeSet attrs, int[] attrIds) {
        return theme == null
                ? wrapped.obtainAttributes(attrs, attrIds)
                : theme.obtainStyledAttributes(attrs, attrIds, 0, 0);
    }

    /**
     * Advances to the first start tag, which must be font-family. If authority, package and query
     * are all set, it returns a provider request. Otherwise it returns the font file entries read
     * from child font tags, or null when there are none. Every TypedArray is recycled before the
     * parser moves on.
     */
    public static FontFamilyResult parseFontFamily(XmlResourceParser parser, Resources resources) throws IOException, XmlPullParserException {
        int type;

        // The empty loop body skips everything before the first start tag; reaching the end of the
        // document instead triggers the exception below.
        while ((type = parser.next()) != XmlResourceParser.START_TAG && type != XmlResourceParser.END_DOCUMENT) {
        }

        if (type != XmlResourceParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        parser.require(XmlPullParser.START_TAG, null, "font-family");
        final String tagName = parser.getName();
        if (tagName.equals("font-family")) {
            TypedArray array = resources.obtainAttributes(
                    Xml.asAttributeSet(parser),
                    FontStyleable.fontFamily);
            String authority = array.getString(0);
            String providerPackage = array.getString(4);
            String providerQuery = array.getString(5);
            int certsId = array.getResourceId(1, 0);
            // Defaults when an attribute is absent: strategy 1, timeout 500, and a certificate
            // resource id of 0, which loadFontCertificates treats as none.
            int strategy = array.getInteger(2, 1);
            int providerTimeoutMs = array.getInteger(3, 500);
            String systemFont = array.getString(6);

            array.recycle();

            if (authority != null && providerPackage != null && providerQuery != null) {
                // In the provider form, child elements are skipped up to the family's end tag.
                while (parser.next() != XmlResourceParser.END_TAG) {
                    skipElement(parser);
                }
                List<List<byte[]>> certificates = loadFontCertificates(resources, certsId);
                return new ProviderFontResult(
                        new ProviderRequest(authority, providerPackage, providerQuery, certificates),
                        strategy, providerTimeoutMs, systemFont);
            } else {
                final List<FontFileEntry> fonts = new ArrayList<>();
                while (parser.next() != XmlResourceParser.END_TAG) {
                    if (parser.getEventType() != XmlResourceParser.START_TAG) {
                        continue;
                    }
                    final String curTagName = parser.getName();
                    if (curTagName.equals("font")) {
                        array = resources.obtainAttributes(Xml.asAttributeSet(parser),
                                FontStyleable.font);

                        // Each attribute is read from one of two indices; the higher index is used
                        // when it has a value and the lower one otherwise. Weight defaults to 400,
                        // and the font is italic only when the value is exactly 1.
                        int weightAttr = array.hasValue(8) ? 8 : 1;
                        int weight = array.getInt(weightAttr, 400);

                        int isItalicAttr = array.hasValue(6) ? 6 : 2;
                        boolean isItalic = (1 == array.getInt(isItalicAttr, 0));

                        int ttcIndexAttr = array.hasValue(9) ? 9 : 3;
                        int variationSettingsAttr = array.hasValue(7) ? 7 : 4;

                        String variationSettings = array.getString(variationSettingsAttr);

                        int ttcIndex = array.getInt(ttcIndexAttr, 0);

                        int fontAttr = array.hasValue(5) ? 5 : 0;
                        String filename = array.getString(fontAttr);

                        // The resource id comes from the same index as the filename, so it is 0
                        // when that attribute holds a plain string rather than a reference.
                        final int resourceId = array.getResourceId(fontAttr, 0);

                        array.recycle();
                        // Nested content inside a font tag is skipped, so the outer loop resumes
                        // at the next sibling.
                        while (parser.next() != XmlResourceParser.END_TAG) {
                            skipElement(parser);
                        }
                        fonts.add(new FontFileEntry(filename, weight, isItalic,
                                variationSettings, ttcIndex, resourceId));
                    } else {
                        skipElement(parser);
                    }
                }
                // A family with no font children gives null rather than an empty result.
                if (fonts.isEmpty()) {
                    return null;
                } else {
                    FontFileEntry[] firstArray = new FontFileEntry[fonts.size()];
                    return new FontFamilyFiles(fonts.toArray(firstArray));
                }
            }
        } else {
            skipElement(parser);
            return null;
        }
    }

    /**
     * A resourceId of 0 or an empty array gives an empty list. When ArrayTypeReader reports type 1
     * for the first entry, each entry names a string array that forms one certificate set;
     * otherwise the whole array is a single set. Each string is Base64-decoded with default flags.
     */
    public static List loadFontCertificates(Resources resources, int resourceId) {
        if (resourceId == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(resourceId);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            List result = new ArrayList();
            // An array of arrays holds one certificate set per entry.
            if (ArrayTypeReader.getType(typedArray, 0) == 1) {
                for (int i = 0; i < typedArray.length(); i++) {
                    int certId = typedArray.getResourceId(i, 0);
                    // Entries without a resource id are skipped, so the result can hold fewer sets
                    // than the array has entries.
                    if (certId != 0) {
                        String[] stringArray = resources.getStringArray(certId);
                        List certificates = new ArrayList();
                        for (String str : stringArray) {
                            byte[] decoded = Base64.decode(str, Base64.DEFAULT);
                            certificates.add(decoded);
                        }
                        result.add(certificates);
                    }
                }
            } else {
                String[] theCertificates = resources.getStringArray(resourceId);
                List certificates = new ArrayList();
                for (String str : theCertificates) {
                    byte[] decoded = Base64.decode(str, Base64.DEFAULT);
                    certificates.add(decoded);
                }
                result.add(certificates);
            }
            return result;
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * A continuation that is not a DispatchingContinuation resumes directly. Otherwise a failed
     * result is wrapped in a FailureResult. The work is then handed to the dispatcher, queued on
     * the event loop already in use on this thread, or run immediately with the loop marked in
     * use.
     */
    public static final void resumeCoroutine(CoroutineContinuation cont, Object value) {
        if (cont instanceof DispatchingContinuation) {
            DispatchingContinuation continuation = (DispatchingContinuation) cont;
            ContinuationDispatcher dispatcher = continuation.dispatcher;
            ContinuationHolder continuationHolder = continuation.continuation;
            Throwable fail = ResultUtils.getFailure(value);
            Object state = fail == null ? value : new FailureResult(fail, false);
            // pendingState and resumeMode are stored before dispatching, so the dispatched run
            // picks up the result.
            if (dispatcher.isDispatchNeeded(continuationHolder.getContext())) {
                continuation.pendingState = state;
                continuation.resumeMode = 1;
                dispatcher.dispatch(continuationHolder.getContext(), continuation);
            } else {
                TaskEventLoop eventLoop = EventLoopHolder.current();

                // An event loop already in use queues the continuation instead of running it.
                if (eventLoop.useCount >= 0x100000000L) {
                    continuation.pendingState = state;
                    continuation.resumeMode = 1;
                    EventQueue eventQueue = eventLoop.queue;
                    // The queue is created lazily on first use and kept on the event loop.
                    eventQueue = (eventQueue == null) ? (eventLoop.queue = new EventQueue()) : eventQueue;
                    eventQueue.addLast(continuation);
                } else {
                    // The loop is marked in use for the immediate run. Each exit path below
                    // decrements it exactly once, so the count stays balanced.
                    eventLoop.incrementUseCount(true);
                    try {
                        final JobHolder jobHolder = (JobHolder) continuationHolder.getContext().getElement(CoroutineJob.key);
                        // A cancelled job resumes with its cancellation failure instead of the
                        // value.
                        if (jobHolder != null && !jobHolder.isActive()) {
                            CancellationException cancellation = jobHolder.getCancellationException();
                            continuation.resume(new CancellationFailure(cancellation));
                        } else {
                            Object countOrElement = continuation.countOrElement;
                            CoroutineContextHolder contextHolder = continuationHolder.getContext();
                            // The coroutine's thread context is installed before resuming and
                            // restored in finally, unless the completion update says it must not
                            // be cleared yet.
                            Object updateState = ThreadContexts.updateThreadContext(contextHolder, countOrElement);
                            ContextUpdate update = (updateState != ThreadContexts.NO_THREAD_ELEMENTS) ? MiscUtils.updateUndispatchedCompletion(continuationHolder, contextHolder, updateState) : null;
                            try {
                                continuationHolder.resume(value);
                            } finally {

                                if (update == null || update.clearThreadContext()) {
                                    ThreadContexts.restoreThreadContext(contextHolder, updateState);
                                }

                            }
                        }
                        // Events queued during the resume, such as nested resumes that took the
                        // queueing branch, are drained before returning.
                        while (eventLoop.processNextEvent()) {

                        }

                    } catch (Throwable ex) {
                        // If handleFatal itself throws, the use count is decremented before
                        // rethrowing. Otherwise the decrement after the catch runs.
                        try {
                            continuation.handleFatal(ex);
                        } catch (Throwable fatal) {
                            eventLoop.decrementUseCount(true);
                            throw fatal;
                        }
                    }

                    eventLoop.decrementUseCount(true);
                }
            }
        } else {
            cont.resume(value);
        }
    }

    /**
     * Expects the parser to sit on a start tag and counts nesting from depth 1. It returns just
     * after the matching end tag: starting at <a> in <a><b/></a>, b's start raises the depth to 2,
     * b's end lowers it to 1 and a's end lowers it to 0.
     */
    public static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int num = parser.next();
            switch (num) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
            }
        }
    }

    /**
     * stream.getClass() raises a NullPointerException for a null stream before the reader is
     * built.
     */
    public static final JsonStreamReader createStreamReader(InputStream stream) {
        stream.getClass();
        JsonReaderFactory jsonReaderFactory = new JsonReaderFactory();
        return new JsonStreamReader(stream, jsonReaderFactory);
    }

    /**
     * A null object is named "null" in the message; otherwise its runtime class name is used, as
     * in "java.lang.String cannot be cast to X". The exception is annotated with this class's name
     * and always thrown.
     */
    public static void throwClassCastException(Object obj, String entry) {
        String objName = (obj == null) ? "null" : obj.getClass().getName();
        final String message =
                objName
                        + " cannot be cast to "
                        + entry;
        ClassCastException exception = new ClassCastException((message));
        Objects2.annotate(exception, AdViewSignals.class.getName());
        throw exception;
    }

    /**
     * Throws when FIPS mode is on. The checked exception is created and caught locally, then
     * passed to Preconditions.rethrow.
     */
    public static void checkAeadFipsCompliance() {
        try {
            if (FipsChecker.isFipsEnabled()) {
                throw new GeneralSecurityException("Cannot use non-FIPS-compliant AeadConfigurationV1 in FIPS mode");
            }
        } catch (GeneralSecurityException e) {
            Preconditions.rethrow(e);
        }
    }

    /**
     * Double and Long keep their own types under the key "value". Anything else, Integer included,
     * is stored as its toString, and a null value raises a NullPointerException.
     */
    public static void putBundleValue(Bundle bundle, Object value) {
        if (value instanceof Double) {
            bundle.putDouble("value", ((Double) value).doubleValue());
        } else if (value instanceof Long) {
            bundle.putLong("value", ((Long) value).longValue());
        } else {
            bundle.putString("value", value.toString());
        }
    }
}

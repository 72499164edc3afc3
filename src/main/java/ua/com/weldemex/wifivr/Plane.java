/*
 * Builds a Sceneform node that shows one measurement card and keeps it turned toward the camera.
 * The constructor only stores the card's data. The first onActivate scales and lifts the node and
 * gives it either the given renderable or one built asynchronously from a layout. When building
 * from the layout, the text, icon and colours come from the Wi-Fi/LTE setting, the mode number and
 * the colour. onUpdate then rotates the card toward the camera on each frame.
 */
package ua.com.weldemex.wifivr;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;
import com.google.ar.sceneform.rendering.ViewRenderable;

public class Plane extends Node {


    private final SpannableString header1;
    private final SpannableString header2;
    private final float planetScale;
    private final Renderable viewRenderable;
    private final int color;
    private final int mode;
    private final Context context;
    private static final float INFO_CARD_Y_POS_COEFF = 0.55f;
    /**
     * Null until the first activation, and then set to this node itself; it acts as the flag that
     * keeps the setup in onActivate from running more than once.
     */
    private Node infoCard;


    Plane(
            Context context,
            SpannableString header1,
            SpannableString header2,
            float planetScale,
            Renderable viewRenderable,
            int color,
            int mode) {
        this.context = context;
        this.header1 = header1;
        this.header2 = header2;
        this.planetScale = planetScale;
        this.viewRenderable = viewRenderable;
        this.color = color;
        this.mode = mode;
    }

    @Override
    public void onActivate() {
        // Activation requires the node to be attached to a scene; otherwise it fails at once.
        if (getScene() == null) {
            throw new IllegalStateException("Scene is null!");
        }

        if (infoCard == null) {
            infoCard = this;

            // Multiplies the current scale, so it must run only once, which the null check above
            // ensures.
            setLocalScale(getLocalScale().scaled(planetScale));
            infoCard.setEnabled(true);
            // Raises the card slightly above its parent along the local Y axis.
            infoCard.setLocalPosition(new Vector3(0.f, 0.027500002f, 0.f));
            if (viewRenderable != null) {
                viewRenderable.setShadowCaster(false);
                infoCard.setRenderable(viewRenderable);
            } else
                buildViewRenderable(R.layout.layout_plate);


        }
    }

    private void buildViewRenderable(int res) {

        // The build finishes later, so the node shows nothing until the callback sets the
        // renderable.
        ViewRenderable.builder()
                .setView(context, res)
                .build()
                .thenAccept(
                        (renderable) -> {
                            renderable.setShadowCaster(false);
                            infoCard.setRenderable(renderable);
                            // The stored transparency is a percentage, turned into alpha; for
                            // example 80 becomes 0.8.
                            if (AppSettings.hasLayoutTransparency(context)) {
                                renderable.getView().setAlpha(AppSettings.getLayoutTransparency(context) / 100f);
                            }
                            TextView nameView = renderable.getView().findViewById(R.id.planetInfoCard);
                            TextView descriptionView = renderable.getView().findViewById(R.id.textViewCaption);
                            ImageView imageview = renderable.getView().findViewById(R.id.iconDescription);
                            nameView.setText(header1);
                            // The Wi-Fi/LTE setting is read when the card is built, so cards that
                            // already exist do not change if the setting changes later.
                            if (AppSettings.is_mode_wifi(context)) {
                                // In Wi-Fi mode, modes 0 to 2 show the unit strings dbm, mbit_s
                                // and ms with their icons, 3 and 5 use the home antenna icon, and
                                // 4 depends on the colour.
                                switch (mode) {
                                    case 0:
                                        descriptionView.setText(String.format("\n%s", context.getString(R.string.dbm)));
                                        imageview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wifi2));

                                        break;
                                    case 1:
                                        descriptionView.setText(String.format("\n%s", context.getString(R.string.mbit_s)));
                                        imageview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.speedmeter1));
                                        break;
                                    case 2:
                                        descriptionView.setText(String.format("\n%s", context.getString(R.string.ms)));
                                        imageview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ping3));
                                        break;
                                    case 3:
                                        descriptionView.setText("\n");
                                        imageview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.antenna_home));
                                        break;
                                    case 4:
                                        // Other colors in mode 4 leave the layout's default text
                                        // and icon.
                                        if (color == Color.GREEN) {
                                            descriptionView.setText(context.getString(R.string.clean_band2));
                                            nameView.setText("");
                                            imageview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wifi_icon));
                                        }
                                        if (color == Color.YELLOW) {
                                            descriptionView.setText("\n");
                                            imageview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.interfering2));
                                        }
                                        if (color == Color.RED) {
                                            descriptionView.setText("\n");
                                            imageview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.interfering1));
                                        }
                                        break;
                                    case 5:
                                        descriptionView.setText("\nAP");
                                        imageview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.antenna_home));
                                        break;
                                    default:
                                        descriptionView.setText("");

                                }
                            } else {
                                // In LTE mode the unit and icon set differs: 0 shows dbm with a
                                // signal icon, 4 shows "asu", and 1 swaps the text fields.
                                switch (mode) {
                                    case 0:
                                        descriptionView.setText(String.format("\n%s", context.getString(R.string.dbm)));
                                        imageview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.signal4));

                                        break;
                                    case 1:
                                        descriptionView.setText("\n" + header1);
                                        // Mode 1 puts header1 in the description and, in the name
                                        // field, the value dataHelper.getLTEConnectionSimpleValue
                                        // returns for header1's text, with no icon.
                                        nameView.setText((dataHelper.getLTEConnectionSimpleValue(header1.toString())));
                                        imageview.setImageDrawable(null);


                                        break;
                                    case 2:
                                        descriptionView.setText(String.format("\n%s", context.getString(R.string.ms)));
                                        imageview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ping3));
                                        break;
                                    case 3:
                                        descriptionView.setText("\n");
                                        imageview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.antenna));
                                        break;
                                    case 4:
                                        descriptionView.setText("\nasu");
                                        imageview.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.speedmeter1));
                                        break;
                                    default:
                                        descriptionView.setText("");

                                }
                            }
                            Log.v("setImageTintList", "color" + color);
                            ConstraintLayout backgroundView = renderable.getView().findViewById(R.id.planelayout);
                            // The card background is tinted with this node's colour for every
                            // mode.
                            backgroundView.setBackgroundTintList(ColorStateList.valueOf(color));
                            if (color == Color.RED) {  //if red black would be unreadable
                                nameView.setTextColor(Color.WHITE);
                                descriptionView.setTextColor(Color.WHITE);
                            } else {
                                nameView.setTextColor(Color.BLACK);
                                descriptionView.setTextColor(Color.BLACK);
                            }
                            Log.v("setImageTintList", "color" + color);
                        })
                .exceptionally(
                        (throwable) -> {
                            // Any build failure is wrapped in an AssertionError with the original
                            // cause attached.
                            throw new AssertionError("Could not load plane card view.", throwable);
                        });
    }

    @Override
    public void onUpdate(FrameTime frameTime) {
        // Frames that arrive before the first activation, or while the node is detached, are
        // skipped.
        if (infoCard == null) {
            return;
        }

        Scene scene = getScene();
        if (scene == null) {
            return;
        }

        Vector3 cameraPosition = scene.getCamera().getWorldPosition();
        Vector3 cardPosition = infoCard.getWorldPosition();
        // The vector points from the card to the camera; lookRotation with world up turns the card
        // to face the camera while keeping it upright.
        Vector3 direction = Vector3.subtract(cameraPosition, cardPosition);
        Quaternion lookRotation = Quaternion.lookRotation(direction, Vector3.up());
        infoCard.setWorldRotation(lookRotation);
    }
}

/*
 * Builds a modal two-button prompt entirely in code, with every text, color and background
 * optionally supplied by the caller and a built-in default used wherever a value is null. The
 * constructor only stores the options. onCreate assembles the view tree and sets it as content: a
 * full-screen FrameLayout holding a vertical card with a title, a message and a row of two buttons
 * around a spacer. createButton gives both buttons their shared styling and background, after
 * which onCreate applies per-button defaults, and createButtonParams and createSpacerParams size
 * the row. Both clicks go to one caller-supplied listener, and back presses or outside touches
 * cannot cancel the dialog.
 */
package ir.tapsell.sdk.advertiser;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.tapsell.sdk.DimensionUtils;
import ir.tapsell.sdk.Logger2;
import ir.tapsell.sdk.R;

/**
 * Every option is nullable and each field is read once in onCreate, where null selects a built-in
 * default text, color or drawable.
 */
class VideoConfirmDialog extends Dialog {
    private final String titleText;
    private final String messageText;
    private final String negativeButtonText;
    /**
     * Resource id applied to the card with setBackgroundResource; when null the card gets a white
     * shape with 8dp rounded corners and a 1dp stroke.
     */
    private final Integer backgroundRes;
    private final Integer titleColor;
    private final Integer messageColor;
    private final String positiveButtonText;
    /**
     * Both text color fields hold color values passed straight to setTextColor, not resource ids;
     * null means the primary color for the negative button and white for the positive one.
     */
    private final Integer negativeButtonTextColor;
    private final Integer positiveButtonTextColor;
    /**
     * Button background fields hold resource ids that createButton resolves: a color resource
     * becomes a plain background color, and any other resource type is set as a drawable.
     */
    private final Integer negativeButtonBackground;
    private final Integer positiveButtonBackground;
    /**
     * Receives both button clicks and is invoked without a null check, so a null listener throws
     * at the first click.
     */
    private final DialogInterface.OnClickListener clickListener;

    /**
     * Only stores the arguments, whose order differs from the field order; nothing is built until
     * onCreate runs.
     */
    VideoConfirmDialog(Context context, String titleText, Integer titleColor, String messageText,
                       Integer messageColor, String negativeButtonText, Integer negativeButtonTextColor, Integer negativeButtonBackground,
                       String positiveButtonText, Integer positiveButtonTextColor, Integer positiveButtonBackground,
                       DialogInterface.OnClickListener clickListener, Integer backgroundRes) {
        super(context);
        this.titleText = titleText;
        this.messageText = messageText;
        this.negativeButtonText = negativeButtonText;
        this.positiveButtonText = positiveButtonText;
        this.backgroundRes = backgroundRes;
        this.titleColor = titleColor;
        this.messageColor = messageColor;
        this.clickListener = clickListener;
        this.negativeButtonBackground = negativeButtonBackground;
        this.positiveButtonBackground = positiveButtonBackground;
        this.negativeButtonTextColor = negativeButtonTextColor;
        this.positiveButtonTextColor = positiveButtonTextColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams alertLayoutParams = getWindow().getAttributes();
        // Dims whatever is behind the dialog to half brightness; 0 would leave it untouched and 1
        // would black it out.
        alertLayoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(alertLayoutParams);
        // A transparent window background lets only the card's own rounded drawable show, instead
        // of a rectangular frame around it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Since back and outside touches can't close it, the listener must handle dismissal; the
        // click handlers below never call dismiss themselves.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Resources resources = getContext().getResources();
        // One typeface loaded from assets is shared by the title, the message and both buttons.
        Typeface iransans = Typeface.createFromAsset(resources.getAssets(), "fonts/Vazir-Regular.ttf");

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        rootParams.gravity = Gravity.CENTER;
        FrameLayout root = new FrameLayout(getContext());
        root.setLayoutParams(rootParams);
        root.setForegroundGravity(Gravity.CENTER);
        FrameLayout.LayoutParams dialogParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout dialog = new LinearLayout(getContext());
        dialog.setOrientation(LinearLayout.VERTICAL);
        // 32dp above the title and below the button row; horizontal insets come from the button
        // row's own padding.
        dialog.setPadding((int) DimensionUtils.dpToPx(resources, 0), (int) DimensionUtils.dpToPx(resources, 32),
                (int) DimensionUtils.dpToPx(resources, 0), (int) DimensionUtils.dpToPx(resources, 32));
        if (backgroundRes != null) {
            dialog.setBackgroundResource(backgroundRes);
        } else {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius((int) DimensionUtils.dpToPx(resources, 8));
            shape.setColor(Color.WHITE);
            shape.setStroke((int) DimensionUtils.dpToPx(resources, 1), resources.getColor(R.color.backDialogStrokeColor));
            dialog.setBackground(shape);
        }
        dialog.setGravity(Gravity.CENTER);
        TextView tvTitle = new TextView(getContext());
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(resources, 18));
        // Only null selects the built-in string; an empty string is shown as given, leaving a
        // blank title.
        if (titleText == null) {
            tvTitle.setText("\u0627\u0632 \u0628\u0633\u062a\u0646 \u0648\u06cc\u062f\u06cc\u0648 \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062f\u0627\u0631\u06cc\u062f\u061f");
        } else {
            tvTitle.setText(titleText);
        }
        if (titleColor == null) {
            tvTitle.setTextColor(Color.BLACK);
        } else {
            tvTitle.setTextColor(titleColor);
        }
        tvTitle.setTypeface(iransans);
        TextView tvMessage = new TextView(getContext());
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(resources, 15));
        if (messageText == null)
            tvMessage.setText("\u0628\u0631\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u062c\u0627\u06cc\u0632\u0647\u060c \u0648\u06cc\u062f\u06cc\u0648 \u0628\u0627\u06cc\u062f \u062a\u0627 \u0627\u0646\u062a\u0647\u0627 \u062f\u06cc\u062f\u0647 \u0634\u0648\u062f.");
        else
            tvMessage.setText(messageText);
        // 24dp of top padding separates the message from the title.
        tvMessage.setPadding((int) DimensionUtils.dpToPx(resources, 0), (int) DimensionUtils.dpToPx(resources, 24),
                (int) DimensionUtils.dpToPx(resources, 0), (int) DimensionUtils.dpToPx(resources, 0));
        if (messageColor == null) {
            tvMessage.setTextColor(Color.DKGRAY);
        } else {
            tvMessage.setTextColor(messageColor);
        }
        tvMessage.setTypeface(iransans);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.addView(tvTitle, titleParams);
        dialog.addView(tvMessage, messageParams);

        LinearLayout buttonsLayout = new LinearLayout(getContext());
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 32dp on the sides and top insets the row from the card edges and from the message above.
        buttonsLayout.setPadding((int) DimensionUtils.dpToPx(resources, 32), (int) DimensionUtils.dpToPx(resources, 32),
                (int) DimensionUtils.dpToPx(resources, 32), (int) DimensionUtils.dpToPx(resources, 0));
        // With this enabled, each weighted child is measured with the largest child's size as its
        // minimum, so the two buttons stay the same width.
        buttonsLayout.setMeasureWithLargestChildEnabled(true);
        // createButton already gives a filled primary-color shape and white text; for the negative
        // button, null options then replace these with a white outlined shape and primary-color
        // text, while supplied values pass through untouched.
        Button negativeButton = createButton(resources, negativeButtonBackground, negativeButtonTextColor);
        if (negativeButtonText == null)
            negativeButton.setText("\u062e\u0631\u0648\u062c");
        else
            negativeButton.setText(negativeButtonText);
        if (negativeButtonBackground == null) {
            GradientDrawable negativeShape = new GradientDrawable();
            negativeShape.setCornerRadius((int) DimensionUtils.dpToPx(resources, 4));
            negativeShape.setStroke((int) DimensionUtils.dpToPx(resources, 1), resources.getColor(R.color.backDialogPrimaryColor));
            negativeShape.setColor(Color.WHITE);
            negativeButton.setBackground(negativeShape);
        }
        if (negativeButtonTextColor == null)
            negativeButton.setTextColor(resources.getColor(R.color.backDialogPrimaryColor));
        negativeButton.setTypeface(iransans, Typeface.BOLD);
        // The positive button keeps createButton's filled default; setting white again when no
        // color is given matches what createButton already applied.
        Button positiveButton = createButton(resources, positiveButtonBackground, positiveButtonTextColor);
        if (positiveButtonText == null)
            positiveButton.setText("\u0627\u062f\u0627\u0645\u0647 \u062a\u0645\u0627\u0634\u0627\u06cc \u0648\u06cc\u062f\u06cc\u0648");
        else
            positiveButton.setText(positiveButtonText);
        if (positiveButtonTextColor == null)
            positiveButton.setTextColor(Color.WHITE);
        positiveButton.setTypeface(iransans, Typeface.BOLD);

        // Widths split by weight 1 : 0.5 : 1, so of the width left after padding each button gets
        // 40% and the spacer 20%; with 280px left that is 112, 56 and 112.
        buttonsLayout.addView(negativeButton, createButtonParams(Gravity.END));
        buttonsLayout.addView(new FrameLayout(getContext()), createSpacerParams());
        buttonsLayout.addView(positiveButton, createButtonParams(Gravity.START));

        dialog.addView(buttonsLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The card matches the root's width and wraps its own height.
        root.addView(dialog, dialogParams);

        // The exit button reports BUTTON_POSITIVE, the continue button BUTTON_NEGATIVE.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(VideoConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(VideoConfirmDialog.this, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        // Content is set only after the whole tree is built and both listeners are attached.
        setContentView(root);
    }

    @SuppressWarnings("ResourceType")
    private Button createButton(Resources resources, Integer buttonResId, Integer textColorResId) {
        Button negativeButton = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        negativeButton.setGravity(Gravity.CENTER);
        negativeButton.setMinWidth((int) DimensionUtils.dpToPx(resources, 96));
        negativeButton.setMinHeight((int) DimensionUtils.dpToPx(resources, 32));
        negativeButton.setMaxLines(2);
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(resources, 12));
        negativeButton.setTextColor(textColorResId != null ? textColorResId : Color.WHITE);
        if (buttonResId != null) {
            TypedValue value = new TypedValue();
            // Any failure, such as an unknown id, is swallowed; the button then keeps the
            // borderless style's background, or the drawable if setBackgroundResource ran before
            // the logging step threw.
            try {
                // Passing true follows references, so value.type is the final resource type; a
                // color resource lands in the color int range and its data holds the ARGB value.
                resources.getValue(buttonResId, value, true);
                if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    negativeButton.setBackgroundColor(value.data);
                } else {
                    negativeButton.setBackgroundResource(buttonResId);
                    Logger2.log("Unsupported positive button background res type: " + value.type + ", name:" +
                            resources.getResourceTypeName(buttonResId));
                }
            } catch (Throwable ignore) {}
        } else {
            // The default is a 4dp-rounded shape filled and stroked with the same primary color,
            // so the stroke blends into the fill.
            GradientDrawable negativeShape = new GradientDrawable();
            negativeShape.setCornerRadius((int) DimensionUtils.dpToPx(resources, 4));
            negativeShape.setStroke((int) DimensionUtils.dpToPx(resources, 4), resources.getColor(R.color.backDialogPrimaryColor));
            negativeShape.setColor(resources.getColor(R.color.backDialogPrimaryColor));
            negativeButton.setBackground(negativeShape);
        }
        return negativeButton;
    }

    private LinearLayout.LayoutParams createSpacerParams() {
        // A width of 0 makes the spacer's share come only from its 0.5 weight, half of a button's.
        LinearLayout.LayoutParams paramsSpacer = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsSpacer.weight = 0.5f;
        paramsSpacer.width = 0;
        return paramsSpacer;
    }

    private LinearLayout.LayoutParams createButtonParams(int gravity) {
        // Width 0 with weight 1 gives each button an equal share, and the fixed 38dp height
        // overrides the 32dp minimum set in createButton.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.width = 0;
        params.height = (int) DimensionUtils.dpToPx(getContext().getResources(), 38);
        params.gravity = gravity;
        return params;
    }
}

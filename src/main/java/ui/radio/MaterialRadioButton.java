/*
 * Radio button that applies the Material theme overlay and can tint its button from theme colours.
 * The constructor applies an explicit buttonTint at once. It only stores the
 * useMaterialThemeColors flag, which takes effect when the view attaches or when
 * setUseMaterialThemeColors is called. The theme tint list is built lazily from
 * colorControlActivated, colorOnSurface and colorSurface, then cached in materialTintList.
 */
package ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;

import color.MaterialColors;
import resources.MaterialResources;
import theme.MaterialThemeOverlay;

public class MaterialRadioButton extends AppCompatRadioButton {
    private static final int DEFAULT_STYLE_RES;
    /**
     * Four state sets, whose order must match the colors array built in
     * getMaterialThemeColorsTintList.
     */
    private static final int[][] ENABLED_STATES;
    /**
     * Built lazily on first use and never cleared here, so later calls reuse the same list.
     */
    private ColorStateList materialTintList;
    private boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.radioButtonStyle);
    }

    /**
     * Each colour is composited over colorSurface at the given alpha. For example, an enabled
     * unchecked button uses colorOnSurface at 0.54, and both disabled states use it at 0.38.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int[][] states = ENABLED_STATES;
            int[] colors = new int[states.length];
            colors[0] = MaterialColors.layerOverAlpha(colorSurface, colorControlActivated, 1.0f);
            colors[1] = MaterialColors.layerOverAlpha(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layerOverAlpha(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layerOverAlpha(colorSurface, colorOnSurface, 0.38f);
            this.materialTintList = new ColorStateList(states, colors);
        }
        return this.materialTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the theme tint only when no tint is set, so a buttonTint from XML survives
        // attachment.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false clears the button tint entirely, including one set from XML.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    public MaterialRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // super receives the theme-overlay context, so getContext on the next line returns it and
        // the attributes below resolve against that theme.
        super(MaterialThemeOverlay.wrap(context, attributeSet, defStyleAttr, DEFAULT_STYLE_RES), attributeSet, defStyleAttr);
        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, R.styleable.MaterialRadioButton, defStyleAttr, DEFAULT_STYLE_RES);
        if (attributes.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, R.styleable.MaterialRadioButton_buttonTint));
        }
        this.useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        // Recycled once both attributes are read. The TypedArray must not be used after this.
        attributes.recycle();
    }

    static {
        int styleRes = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
        // enabled+checked, enabled+unchecked, disabled+checked, disabled+unchecked
        ENABLED_STATES = new int[][]{new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
        DEFAULT_STYLE_RES = styleRes;
    }
}

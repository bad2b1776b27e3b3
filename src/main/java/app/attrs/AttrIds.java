/*
 * Holds two static arrays of attribute resource ids; the second starts with the platform
 * layout_gravity attribute.
 */
package app.attrs;

public final class AttrIds {
    public static final int[] themeAttrIds = new int[]{2130969276, 2130969859};
    public static final int[] layoutAttrIds = new int[]{android.R.attr.layout_gravity, 2130969292, 2130969293, 2130969294, 2130969343, 2130969353, 2130969354};
}

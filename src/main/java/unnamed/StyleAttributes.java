/*
 * Holds one style: a name, a layout, a background painter, a border and an open set of attributes
 * kept as parallel short keys and Object values, searched linearly with the first match winning.
 * Typed getters look up a key and cast its value; put overwrites an existing key or grows both
 * arrays by one. getFont builds a device Font from the font keys and caches it, while the margin,
 * padding and spacing getters resolve DimensionValue entries against a given total with shared
 * fallbacks. copy(false) shares the arrays, so overwriting an existing key through either copy is
 * seen by both, while adding a new key gives that copy its own arrays.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public class StyleAttributes {
    /**
     * Shared Boolean instances, identical to Boolean.TRUE and Boolean.FALSE.
     */
    public static final Boolean TRUE_BOXED;
    public static final Boolean FALSE_BOXED;
    public transient String name;
    public Painter background;
    public Widget border;
    public int layout;
    // Parallel arrays: attribute keys and their values
    private short[] keys;
    private Object[] values;
    /**
     * Set by getFont once a font can be built; put never clears it, so font keys changed after
     * that point are not seen.
     */
    private Font cachedFont;

    static {
        TRUE_BOXED = Boolean.TRUE;
        FALSE_BOXED = Boolean.FALSE;
    }

    public StyleAttributes() {
        // The default layout is 20, with no name, background, border or attributes.
        this(null, 20, null, null, null, null);
    }

    public StyleAttributes(String name, int layout, Painter background, Widget border, short[] keys, Object[] values) {
        this.name = name;
        this.layout = layout;
        this.background = background;
        this.border = border;
        this.keys = keys;
        this.values = values;
    }

    /**
     * The deep copy duplicates both arrays, but the value objects, the background and the border
     * remain shared; it assumes values is at least as long as keys.
     */
    public StyleAttributes copy(boolean deep) {
        short[] keys = this.keys;
        Object[] vals = this.values;
        if(deep) {
            keys = this.keys;
            vals = this.values;
            if(keys != null) {
                short[] newKeys = new short[keys.length];
                System.arraycopy(keys, 0, newKeys, 0, keys.length);
                keys = newKeys;
                Object[] newVals = new Object[vals.length];
                System.arraycopy(vals, 0, newVals, 0, vals.length);
                vals = newVals;
            }

            return new StyleAttributes(this.name, this.layout, this.background, this.border, keys, vals);
        } else {
            return new StyleAttributes(this.name, this.layout, this.background, this.border, keys, vals);
        }
    }

    /**
     * Returns the toString of the value stored under the first matching key, or null when the key
     * or its value is absent.
     */
    public String getString(int key) {
        short[] keys = this.keys;
        if(keys == null) {
            return null;
        } else {
            for(int i = 0; i < keys.length; ++i) {
                if(keys[i] == key) {
                    Object val = this.values[i];
                    return val != null?val.toString():null;
                }
            }

            return null;
        }
    }

    public Object getObject(int key) {
        short[] keys = this.keys;
        if(keys == null) {
            return null;
        } else {
            for(int i = 0; i < keys.length; ++i) {
                if(keys[i] == key) {
                    return this.values[i];
                }
            }

            return null;
        }
    }

    /**
     * A ColorValue is converted to an Integer of its value; any other non-Integer value makes the
     * cast throw ClassCastException.
     */
    public Integer getInteger(int key) {
        short[] keys = this.keys;
        if(keys == null) {
            return null;
        } else {
            for(int i = 0; i < keys.length; ++i) {
                if(keys[i] == key) {
                    Object n = this.values[i];
                    return n instanceof ColorValue?new Integer(((ColorValue)n).getValue()):(Integer)n;
                }
            }

            return null;
        }
    }

    public ColorValue getColorValue(int key) {
        short[] keys = this.keys;
        if(keys == null) {
            return null;
        } else {
            for(int i = 0; i < keys.length; ++i) {
                if(keys[i] == key) {
                    return (ColorValue)this.values[i];
                }
            }

            return null;
        }
    }

    public Boolean getBoolean(int key) {
        short[] keys = this.keys;
        if(keys == null) {
            return null;
        } else {
            for(int i = 0; i < keys.length; ++i) {
                if(keys[i] == key) {
                    return (Boolean)this.values[i];
                }
            }

            return null;
        }
    }

    /**
     * Forwards the show notification to the background painter when there is one.
     */
    public void dispatch() {
        if(this.background != null) {
            this.background.onShow();
        }

    }

    public int getFontColor() {
        // Key -17 holds a ColorValue; an absent key yields 0.
        ColorValue color = this.getColorValue(-17);
        return color != null?color.getValue():0;
    }

    /**
     * An explicit Font under -13 wins outright. Otherwise style (-14), size (-15, as a
     * DimensionValue or an Integer) and face (-16) are gathered, each defaulting to 0, which in
     * MIDP means plain, medium and system. When nothing is found the result is null and the lookup
     * runs again on the next call.
     */
    public Font getFont() {
        if(this.cachedFont == null) {
            boolean foundAny = false;
            Font obj = (Font)this.getObject(-13);
            if(obj != null) {
                this.cachedFont = obj;
                return this.cachedFont;
            }

            int style = 0;
            Integer n = this.getInteger(-14);
            if(n != null) {
                style = n.intValue();
                foundAny = true;
            }

            DimensionValue sizeDims = null;
            int size = 0;
            Object sizeObj = this.getObject(-15);
            if(sizeObj instanceof DimensionValue) {
                sizeDims = (DimensionValue)sizeObj;
            } else {
                n = this.getInteger(-15);
                if(n != null) {
                    size = n.intValue();
                    foundAny = true;
                }
            }

            int face = 0;
            n = this.getInteger(-16);
            if(n != null) {
                face = n.intValue();
                foundAny = true;
            }

            // foundAny is set only by style, an Integer size or face; a DimensionValue size on its
            // own leaves it false, so no font is built.
            if(foundAny) {
                if(sizeDims != null) {
                    // Map a percentage or a pixel height onto the nearest device font size
                    if(sizeDims.isPercent()) {
                        // Resolving against 100 turns the percentage into a number, so 80% gives
                        // small, 100% medium and 120% large.
                        if(sizeDims.resolve(100) < 100) {
                            size = Font.SIZE_SMALL;
                        } else if(sizeDims.resolve(100) == 100) {
                            size = Font.SIZE_MEDIUM;
                        } else {
                            size = Font.SIZE_LARGE;
                        }
                    } else {
                        int targetHeight = sizeDims.resolve(100);
                        // Medium is kept unless small or large is strictly closer. With heights
                        // 12/15/18 and target 13, small wins (1 < 2).
                        int mediumDiff = Math.abs(Font.getFont(face, style, Font.SIZE_MEDIUM).getHeight() - targetHeight);
                        int smallDiff = Math.abs(Font.getFont(face, style, Font.SIZE_SMALL).getHeight() - targetHeight);
                        int largeDiff = Math.abs(Font.getFont(face, style, Font.SIZE_LARGE).getHeight() - targetHeight);
                        if(smallDiff < mediumDiff) {
                            size = Font.SIZE_SMALL;
                        } else if(largeDiff < mediumDiff) {
                            size = Font.SIZE_LARGE;
                        }
                    }

                    this.cachedFont = Font.getFont(face, style, size);
                } else {
                    this.cachedFont = Font.getFont(face, style, size);
                }
            }
        }

        return this.cachedFont;
    }

    /**
     * Keys are stored as shorts but compared as ints, so a key must lie within the short range
     * (32712 does) or later lookups will not find it. Adding a new key copies both arrays, so each
     * insertion costs time proportional to the number of keys.
     */
    public void put(int key, Object val) {
        short[] keys = this.keys;
        if(keys == null) {
            this.keys = new short[]{(short)key};
            this.values = new Object[]{val};
        } else {
            int i;
            for(i = 0; i < keys.length; ++i) {
                if(keys[i] == key) {
                    this.values[i] = val;
                    return;
                }
            }

            short[] newKeys = new short[keys.length + 1];
            System.arraycopy(keys, 0, newKeys, 0, keys.length);
            newKeys[keys.length] = (short)key;
            Object[] newValues = new Object[keys.length + 1];
            System.arraycopy(this.values, 0, newValues, 0, keys.length);
            newValues[keys.length] = val;
            this.keys = newKeys;
            this.values = newValues;
        }

    }

    /**
     * When the specific margin key is absent, falls back to shared key 32712, then to 0. Values
     * must be DimensionValue or the cast throws.
     */
    private int resolveMargin(DimensionValue v, int total) {
        if(v == null) {
            v = (DimensionValue)this.getObject(32712);
        }

        return v != null?v.resolve(total):0;
    }

    /**
     * The four margin getters read keys -2 to -5 and all share the fallback in resolveMargin.
     */
    public int getMarginLeft(int total) {
        DimensionValue v = (DimensionValue)this.getObject(-2);
        return this.resolveMargin(v, total);
    }

    public int getMarginRight(int total) {
        DimensionValue v = (DimensionValue)this.getObject(-3);
        return this.resolveMargin(v, total);
    }

    public int getMarginTop(int total) {
        DimensionValue v = (DimensionValue)this.getObject(-4);
        return this.resolveMargin(v, total);
    }

    public int getMarginBottom(int total) {
        DimensionValue v = (DimensionValue)this.getObject(-5);
        return this.resolveMargin(v, total);
    }

    /**
     * Falls back to shared key -6, then to 1 rather than 0, so an unstyled item still gets one
     * unit of padding and spacing.
     */
    private int resolvePadding(DimensionValue v, int total) {
        if(v == null) {
            v = (DimensionValue)this.getObject(-6);
        }

        return v != null?v.resolve(total):1;
    }

    public int getPaddingLeft(int total) {
        DimensionValue v = (DimensionValue)this.getObject(-7);
        return this.resolvePadding(v, total);
    }

    public int getPaddingRight(int total) {
        DimensionValue v = (DimensionValue)this.getObject(-8);
        return this.resolvePadding(v, total);
    }

    public int getPaddingTop(int total) {
        DimensionValue v = (DimensionValue)this.getObject(-9);
        return this.resolvePadding(v, total);
    }

    public int getPaddingBottom(int total) {
        DimensionValue v = (DimensionValue)this.getObject(-10);
        return this.resolvePadding(v, total);
    }

    /**
     * Vertical spacing has its own key, -11, but otherwise falls back exactly as padding does.
     */
    public int getVerticalSpacing(int total) {
        DimensionValue v = (DimensionValue)this.getObject(-11);
        return this.resolvePadding(v, total);
    }

    /**
     * Horizontal spacing has no key of its own: it is always the shared -6 value, or 1 when that
     * is absent.
     */
    public int getHorizontalSpacing(int total) {
        return this.resolvePadding(null, total);
    }
}

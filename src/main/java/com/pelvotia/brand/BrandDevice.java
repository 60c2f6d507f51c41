/*
 * Caches a device's screen-notch state: Init asks the overridable HasNotchInScreen and, only on a
 * notch, GetNotchSize, storing both for the getters. Base versions report no notch, so getters
 * give false and 0 unless a subclass overrides.
 */
package com.pelvotia.brand;

public class BrandDevice {
    private boolean _hasNotchInScreen = false;
    private int _notchWidth = 0;
    private int _notchHeight = 0;

    public void Init() {
        _hasNotchInScreen = HasNotchInScreen();
        if (_hasNotchInScreen) {
            int[] notchSize = GetNotchSize();
            // Any other array length leaves width and height at 0.
            if(2 == notchSize.length) {
                _notchWidth = notchSize[0];
                _notchHeight = notchSize[1];
            }
        }
    }


    protected int[] GetNotchSize() {
        return new int[]{0,0};
    }

    protected boolean HasNotchInScreen() {
        return _hasNotchInScreen;
    }

    public boolean GetHasNotch() {
        return _hasNotchInScreen;
    }

    public int GetNotchWidth() {
        return _notchWidth;
    }

    public int GetNotchHeight() {
        return _notchHeight;
    }
}

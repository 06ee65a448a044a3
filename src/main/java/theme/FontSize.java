package theme;

import com.velvetia.mcdnt.R;

/**
 * The font sizes offered in Settings, in the order of its list (stored as "fontType" 0, 1, 2).
 * Each names the style that BaseActivity and BaseFragment lay over the theme.
 */
public enum FontSize {
    Small(R.style.FontStyle_Small),
    Medium(R.style.FontStyle_Medium),
    Large(R.style.FontStyle_Large);

    private final int resId;

    FontSize(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}

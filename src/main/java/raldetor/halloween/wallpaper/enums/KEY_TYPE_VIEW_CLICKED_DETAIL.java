package raldetor.halloween.wallpaper.enums;

/**
 * The detail screen's action that waits for the interstitial to close.
 */
public enum KEY_TYPE_VIEW_CLICKED_DETAIL {
    KEY_SHARE,
    KEY_DOWNLOAD,
    KEY_SET_WALLPAPER
}

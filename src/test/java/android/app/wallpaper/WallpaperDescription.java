/*
 * Stand-in for the platform class android.app.wallpaper.WallpaperDescription (API 36). The sdk-35
 * android-all jar lacks it, but Robolectric 4.18.1's ShadowWallpaperManager names it in its
 * fields and methods, so without it WallpaperManager cannot load (e.g. through
 * Context.getWallpaperDesiredMinimumWidth, which the share screen calls). Nothing uses its members.
 */
package android.app.wallpaper;

/**
 * Final, empty and with only the default constructor: all that is needed is that a class of this
 * name can be loaded.
 */
public final class WallpaperDescription {
}

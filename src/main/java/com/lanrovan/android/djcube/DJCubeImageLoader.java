/*
 * Image-loading calls that the module views and adapters make for remote URLs and bundled
 * drawables, plus a way to clear a view.
 */
package com.lanrovan.android.djcube;

import android.widget.ImageView;

/**
 * Loads the module images; the host app gives one (HomeListFragment uses Glide).
 */
public interface DJCubeImageLoader {

    void loadImage(ImageView view, String url);

    void loadImageResource(ImageView view, int res);

    void clear(ImageView view);
}

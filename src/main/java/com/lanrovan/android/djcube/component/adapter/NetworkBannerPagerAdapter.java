/*
 * Builds one centre-cropped ImageView per banner page. A non-zero imageRes loads the bundled
 * drawable; otherwise imageUrl is loaded, both through the host's image loader. Every page shares
 * the single click listener given at construction.
 */
package com.lanrovan.android.djcube.component.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanrovan.android.djcube.DJCubeImageLoader;
import com.lanrovan.android.djcube.DJCubeSDKManager;
import com.lanrovan.android.djcube.entity.BannerItem;

/**
 * Banner images (bundled or remote); a tap goes to the listener with the BannerItem as the view's tag.
 */
public class NetworkBannerPagerAdapter extends BasePagerAdapter<BannerItem> {

    private final View.OnClickListener listener;

    public NetworkBannerPagerAdapter(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected View getItemView(int realPosition) {
        // realPosition has already been reduced by getRealPosition, so looped positions never
        // reach this call unreduced.
        BannerItem item = getItem(realPosition);
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Read for every page, so the host's loader must be set before the first page is built.
        DJCubeImageLoader loader = DJCubeSDKManager.getInstance().getImageLoader();
        if (item.imageRes != 0) {
            loader.loadImageResource(view, item.imageRes);
        } else {
            loader.loadImage(view, item.imageUrl);
        }
        view.setTag(item);
        view.setOnClickListener(listener);
        return view;
    }
}

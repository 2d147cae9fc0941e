/*
 * Adapter that inflates one new row per LoanItem and loads the item's image through the SDK image
 * loader. It sets the image height to 32% of the screen width.
 */
package com.lanrovan.android.djcube.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.djcube.R;
import com.lanrovan.android.djcube.DJCubeSDKManager;
import com.lanrovan.android.djcube.entity.LoanItem;
import com.lanrovan.android.djcube.util.ScreenUtil;

import java.util.List;

public class LoanItemModuleAdapter extends MultiItemBaseAdapter<LoanItem> {

    public LoanItemModuleAdapter(Context context, List<LoanItem> lst) {
        super(context, lst);
    }

    @Override
    public View getItemView(int position) {
        // Inflated with no parent on every call, so no row view is ever reused.
        View convertView = getInflater().inflate(R.layout.item_list_module_view, null, false);

        LoanItem item = getItemData(position);
        // For a null item the row is returned with no image request and the height from its
        // layout.
        if (item != null) {
            ImageView cover = convertView.findViewById(R.id.ImageView);
            DJCubeSDKManager.getInstance().getImageLoader().loadImage(cover, item.imageUrl);
            ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
            // E.g. a 1080 px wide screen gives 0.32 × 1080 = 345.6, which the int cast truncates
            // to 345 px.
            layoutParams.height = (int)(0.32f * ScreenUtil.getScreenWidth(context));
            cover.setLayoutParams(layoutParams);
        }
        return convertView;
    }
}

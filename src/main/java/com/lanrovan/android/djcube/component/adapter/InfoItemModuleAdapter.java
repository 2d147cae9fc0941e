/*
 * Inflates item_info_flow for each Flow and binds it. The image goes through the host's image
 * loader, with the bundled resource taking precedence, and the title collapses when it is empty.
 */
package com.lanrovan.android.djcube.component.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.djcube.R;
import com.lanrovan.android.djcube.DJCubeSDKManager;
import com.lanrovan.android.djcube.entity.Flow;

import java.util.List;

/**
 * An info flow item: its image (or bundled placeholder) and title.
 */
public class InfoItemModuleAdapter extends MultiItemBaseAdapter<Flow> {

    public InfoItemModuleAdapter(Context context, List<Flow> list) {
        super(context, list);
    }

    @Override
    public View getItemView(int position) {
        View view = getInflater().inflate(R.layout.item_info_flow, null, false);
        Flow flow = getItemData(position);
        // A null Flow still returns the inflated layout, left unbound.
        if (flow != null) {
            ImageView image = view.findViewById(R.id.InfoImage);
            TextView title = view.findViewById(R.id.InfoTitle);
            // A non-zero imageRes wins even when imageUrl is also set.
            if (flow.imageRes != 0) {
                DJCubeSDKManager.getInstance().getImageLoader().loadImageResource(image, flow.imageRes);
            } else {
                DJCubeSDKManager.getInstance().getImageLoader().loadImage(image, flow.imageUrl);
            }
            title.setText(flow.title);
            // GONE rather than INVISIBLE, so an item with no title leaves no title gap.
            title.setVisibility(TextUtils.isEmpty(flow.title) ? View.GONE : View.VISIBLE);
        }
        return view;
    }
}

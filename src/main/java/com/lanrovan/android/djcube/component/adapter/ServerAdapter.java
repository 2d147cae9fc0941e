/*
 * BaseAdapter over the service tabs of a grid. getView reuses convertView when one is offered and
 * inflates item_server only otherwise, then sets the title and passes the icon URL to the host's
 * image loader. setData replaces the list and notifies the grid so it redraws.
 */
package com.lanrovan.android.djcube.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.djcube.R;
import com.lanrovan.android.djcube.DJCubeSDKManager;
import com.lanrovan.android.djcube.entity.ServerTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Service grid icons with their titles.
 */
public class ServerAdapter extends BaseAdapter {

    private final Context context;
    private List<ServerTab> data = new ArrayList<>();

    public ServerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ServerTab> data) {
        // The list is stored by reference, not copied, so later changes to it show on the next
        // redraw.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ServerTab getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds its old title and icon, so both are rebound below on every
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_server, parent, false);
        }
        ServerTab tab = getItem(position);
        ImageView icon = convertView.findViewById(R.id.ServerIcon);
        TextView title = convertView.findViewById(R.id.ServerTitle);
        title.setText(tab.title);
        // Called on every bind, recycled rows included.
        DJCubeSDKManager.getInstance().getImageLoader().loadImage(icon, tab.icon);
        return convertView;
    }
}

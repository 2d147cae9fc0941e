/*
 * Turns each home Style into its module view through ViewModuleFactory and makes that module start
 * loading at once, from the cache or from the remote source depending on the flag fixed at
 * construction.
 */
package com.lanrovan.android.djcube.component.adapter;

import android.content.Context;
import android.view.View;

import com.lanrovan.android.djcube.component.ViewModuleFactory;
import com.lanrovan.android.djcube.component.ViewModuleImpl;
import com.lanrovan.android.djcube.entity.Style;

import java.util.List;

/**
 * One module view per style; each loads its cached or its remote content, as told.
 */
public class InfoFlowModuleAdapter extends MultiItemBaseAdapter<Style> {

    /**
     * Fixed per adapter, so moving from cached to remote content takes a new adapter.
     */
    private final boolean fromCache;

    public InfoFlowModuleAdapter(Context context, List<Style> styles, boolean fromCache) {
        super(context, styles);
        this.fromCache = fromCache;
    }

    @Override
    public View getItemView(int position) {
        // A new module is built on every call; the adapter never reuses one.
        ViewModuleImpl module = ViewModuleFactory.create(context, getItem(position));
        // A template without a view takes no space.
        if (module == null) {
            return new View(context);
        }
        if (fromCache) {
            module.loadFromCache();
        } else {
            module.loadFromRemote();
        }
        return module;
    }
}

// Stand-in for the warehouse SDK's tab bar: tappable tabs over their pages, built from a JSON config and driven through neutron.
package com.lanrovan.android.warehouse;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.neutron.annotation.Target;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.Params;
import com.lanrovan.android.warehouse.status.TabStyleStatus;

import java.util.ArrayList;
import java.util.List;

public class TabBar extends LinearLayout {

    private final FrameLayout pages;
    private final LinearLayout buttons;
    private final TabBarStyle tabBarStyle = new TabBarStyle();
    private final SparseArray<String> callbacks = new SparseArray<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private final Service service = new Service();
    private FragmentManager fragmentManager;
    private String config;
    private int selected;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pages = new FrameLayout(context);
        pages.setId(View.generateViewId());
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        buttons = new LinearLayout(context);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void init(String config, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Pages restored with a re-created activity are replaced by the ones built here.
        fragments.addAll(fragmentManager.getFragments());
        NeutronManage.getInstance().register(service);
        build(config, 0);
    }

    /** The bar in the window that has the focus answers the warehouse URLs. */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && fragmentManager != null) {
            NeutronManage.getInstance().register(service);
        }
    }

    /** An unchanged config keeps the bar as it is. */
    public void updateConfig(String config) {
        if (!config.equals(this.config)) {
            build(config, selected);
        }
    }

    public TabBarStyle getTabBarStyle() {
        return tabBarStyle;
    }

    private void build(String config, int select) {
        this.config = config;
        JSONArray tabs = JSON.parseObject(config).getJSONArray("tabs");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        fragments.clear();
        titles.clear();
        dots.clear();
        buttons.removeAllViews();
        tabBarStyle.tabStatuses = new TabStyleStatus[tabs.size()];
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            JSONObject tab = tabs.getJSONObject(i);
            TabStyleStatus status = new TabStyleStatus();
            status.url = tab.getString("url");
            tabBarStyle.tabStatuses[i] = status;
            // A tab without a fragment is a React Native page, whose engine is not rebuilt: a plain page.
            Bundle args = new Bundle();
            args.putString("title", tab.getString("title"));
            args.putString("url", status.url);
            String fragmentClass = tab.getString("fragment");
            Fragment fragment = Fragment.instantiate(getContext(), fragmentClass != null ? fragmentClass : PlainPage.class.getName(), args);
            fragments.add(fragment);
            transaction.add(pages.getId(), fragment);

            final TextView title = new TextView(getContext());
            title.setText(tab.getString("title"));
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, (int) (6 * dp), 0, (int) (6 * dp));
            final int index = i;
            title.setOnClickListener(v -> {
                show(index);
                String callback = callbacks.get(index);
                if (callback != null) {
                    NeutronManage.getInstance().call(callback, (Activity) getContext(), null);
                }
            });
            String icon = tab.getString("icon");
            if (!TextUtils.isEmpty(icon)) {
                Glide.with(getContext().getApplicationContext()).load(icon).into(new SimpleTarget<GlideDrawable>((int) (24 * dp), (int) (24 * dp)) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        title.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null);
                    }
                });
            }
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.RED);
            dot.setBackground(circle);
            dot.setVisibility(GONE);
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            cell.addView(dot, new FrameLayout.LayoutParams((int) (8 * dp), (int) (8 * dp), Gravity.TOP | Gravity.END));
            buttons.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            titles.add(title);
            dots.add(dot);
        }
        transaction.commitNowAllowingStateLoss();
        show(select < tabs.size() ? select : 0);
    }

    private void show(int index) {
        selected = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            tabBarStyle.tabStatuses[i].isSelected = i == index;
            titles.get(i).setTextColor(i == index ? Color.BLUE : Color.GRAY);
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    /** The page of a tab without a native fragment: its title and URL. */
    public static class PlainPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(getArguments().getString("title") + "\n" + getArguments().getString("url"));
            return text;
        }
    }

    private class Service {

        @Target("sdk-warehouse_register-selected-callback_0_1")
        public void registerSelectedCallback(Activity activity, Params params, INeutronCallBack callBack) {
            JSONObject content = JSON.parseObject(params.getContent());
            callbacks.put(content.getIntValue("index"), content.getString("callback"));
            callBack.onDone("{}");
        }

        @Target("sdk-warehouse_get-tab-bar-info_0_1")
        public void getTabBarInfo(Activity activity, Params params, INeutronCallBack callBack) {
            JSONArray info = new JSONArray();
            for (int i = 0; i < tabBarStyle.tabStatuses.length; i++) {
                JSONObject item = new JSONObject();
                item.put("index", String.valueOf(i));
                item.put("neutron", tabBarStyle.tabStatuses[i].url);
                info.add(item);
            }
            JSONObject result = new JSONObject();
            result.put("info", info);
            callBack.onDone(result.toJSONString());
        }

        @Target("sdk-warehouse_show-indicator_0_1")
        public void showIndicator(Activity activity, Params params, INeutronCallBack callBack) {
            dots.get(JSON.parseObject(params.getContent()).getIntValue("index")).setVisibility(VISIBLE);
            callBack.onDone("{}");
        }

        @Target("sdk-warehouse_hide-indicator_0_1")
        public void hideIndicator(Activity activity, Params params, INeutronCallBack callBack) {
            dots.get(JSON.parseObject(params.getContent()).getIntValue("index")).setVisibility(GONE);
            callBack.onDone("{}");
        }
    }
}

/*
 * Builds a home card with an auto-scrolling banner pager, a dot indicator wired to it, and a
 * search button. Banners start as three bundled drawables and are replaced through setBanners, and
 * auto-scroll follows the view's visibility. Tapping search opens the fund search page at once
 * when no login is needed. Otherwise it opens the login page and, once login reports done, fetches
 * the account list; the search page then opens only if the response is null or holds no active
 * account.
 */
package com.lanrovan.android.djcube.component;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.djcube.R;
import com.lanrovan.android.djcube.DJCubeSDKManager;
import com.lanrovan.android.djcube.component.adapter.BasePagerAdapter;
import com.lanrovan.android.djcube.component.adapter.NetworkBannerPagerAdapter;
import com.lanrovan.android.djcube.entity.Account;
import com.lanrovan.android.djcube.entity.AccountResult;
import com.lanrovan.android.djcube.entity.BannerItem;
import com.lanrovan.android.djcube.remote.listener.RemoteClientListener;
import com.lanrovan.android.djcube.util.NeutronUtil;
import com.lanrovan.android.djcube.util.PointUtil;
import com.lanrovan.android.djcube.util.ScreenUtil;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.lib.wacvolley.toolbox.WacError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FrontView extends LinearLayout implements View.OnClickListener {

    public static final String TAG = FrontView.class.getName();

    private AutoScrollViewPager bannerPager;
    private Indicator indicator;
    private View imageSearchButton;
    private BasePagerAdapter adapter;

    /**
     * Kept so onClick and the account callback can open pages, which they do only when the view
     * was inflated with an Activity context; with any other context those calls do nothing.
     */
    private Context context;

    public FrontView(Context context) {
        super(context);
        initView(context);
    }

    public FrontView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FrontView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // bannerPager stays null until initView has assigned it, so visibility changes that arrive
        // before that are ignored.
        if (bannerPager != null) {
            if (visibility == VISIBLE) {
                bannerPager.startAutoScroll();
            } else {
                bannerPager.stopAutoScroll();
            }
        }
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_front_card, this, true);
        bannerPager = findViewById(R.id.ViewPager_Banner);
        indicator = findViewById(R.id.Indicator);
        imageSearchButton = findViewById(R.id.ImageSearchButton);
        indicator.setupWithViewPager(bannerPager);
        bannerPager.setInterval(4000);
        bannerPager.setAutoScrollDurationFactor(4);
        imageSearchButton.setOnClickListener(this);

        // Passing null makes the card show the three bundled drawables until real banners arrive.
        setBanners(null);

        // Posted so the height is set once the pager is attached and has layout params; the height
        // is 48% of the screen width, so a width of 1080 gives (int) 518.4 = 518.
        bannerPager.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
                params.height = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.48f);
                bannerPager.setLayoutParams(params);
            }
        });
    }

    public void setBanners(List<BannerItem> banners) {
        // The adapter is created on the first call and reused afterwards, so the pager is given an
        // adapter only once and later calls only swap its data.
        if (adapter == null) {
            // Looping is set once here; the indicator maps looped pager positions back through the
            // adapter's getRealPosition.
            adapter = new NetworkBannerPagerAdapter(context, this).setLoop(true);
            bannerPager.setAdapter(adapter);
        }
        List<BannerItem> items = getBannerItems(banners);
        adapter.setData(items);
        // The dot count follows the list actually shown, 3 with the fallback; the list is never
        // empty here, so setMaxCount always accepts the count.
        indicator.setMaxCount(items.size());
    }

    private List<BannerItem> getBannerItems(List<BannerItem> banners) {
        // A null or empty list is replaced by three items that carry only a drawable resource id;
        // a non-empty list is returned unchanged, as the same instance.
        if (banners == null || banners.size() == 0) {
            List<Integer> integerList = Arrays.asList(R.drawable.home_banner_1, R.drawable.home_banner_2, R.drawable.home_banner_3);
            List<BannerItem> bannerItems = new ArrayList<>();
            for (Integer in : integerList) {
                BannerItem item = new BannerItem();
                item.imageRes = in;
                bannerItems.add(item);
            }
            banners = bannerItems;
        }
        return banners;
    }

    @Override
    public void onClick(View v) {
        // The tap is tracked before the login check, so it counts whether or not a page opens.
        PointUtil.track("searchFundBtn_homePage");
        // In both branches nothing opens when the context is not an Activity.
        if (!NeutronUtil.needLogin()) {
            if (context instanceof Activity) {
                NeutronUtil.open(((Activity)context), "nt://provident-fund-query/FundSearchPage", null);
            }
        } else {
            if (context instanceof Activity) {
                NeutronUtil.open(((Activity)context), "nt://sdk-user/login", new INeutronCallBack() {
                    @Override
                    public void onError(Error error) {

                    }

                    @Override
                    public void onDone(Object object) {
                        // Login errors are ignored; only a completed login goes on to the account
                        // check.
                        getAccountList();
                    }
                });
            }
        }
    }

    private void getAccountList() {
        DJCubeSDKManager.getInstance().getRemoteClient().request("/dj/account/all", null, AccountResult.class, new RemoteClientListener<AccountResult>() {
            @Override
            public void onResponse(AccountResult response) {
                super.onResponse(response);
                // A null response opens the search page, as does a list with no active account; if
                // any account is active, nothing opens.
                if (response == null) {
                    if (context instanceof Activity) {
                        NeutronUtil.open(((Activity)context), "nt://provident-fund-query/FundSearchPage", null);
                    }
                    return;
                }
                if (!hasActiveAccount(response.accounts)) {
                    if (context instanceof Activity) {
                        NeutronUtil.open(((Activity)context), "nt://provident-fund-query/FundSearchPage", null);
                    }
                }
            }

            @Override
            public void onErrorResponse(WacError error) {
                // Request errors only reach the base listener, so no page opens on failure.
                super.onErrorResponse(error);
            }
        });
    }

    /**
     * Returns true at the first active account; a null or empty list gives false.
     */
    private boolean hasActiveAccount(List<Account> accounts) {
        if (accounts == null || accounts.isEmpty())
            return false;

        for (Account account : accounts) {
            if (account.isActive()) {
                return true;
            }
        }

        return false;
    }

}

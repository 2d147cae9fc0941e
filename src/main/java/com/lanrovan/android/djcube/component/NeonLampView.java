/*
 * Shows one-line headline texts in a ViewFlipper, one TextView per item, loaded both from cache
 * and from the remote endpoint through the same path. Each text carries its item as a tag. A tap
 * reads the item back, records the click under two event names and opens a page with a JSON
 * payload that names the news id. Flipping starts and stops only through startFlipping and
 * stopFlipping, which need initViews to have run first.
 */
package com.lanrovan.android.djcube.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.djcube.R;
import com.google.gson.reflect.TypeToken;
import com.lanrovan.android.djcube.entity.NeonLamp;
import com.lanrovan.android.djcube.util.NeutronUtil;
import com.lanrovan.android.djcube.util.PointUtil;
import com.lanrovan.android.neutron.router.Params;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class NeonLampView extends ViewModuleImpl implements View.OnClickListener {

	private ViewFlipper flipper;

	@Override
	public void onCacheLoaded(Object o) {
		// The raw List cast is unchecked; the element type comes from the TypeToken used for the
		// load.
		renderCachedLamps((List) o);
	}

	@Override
	public void onRemoteLoaded(Object o) {
		renderLamps((List) o);
	}

	public NeonLampView(Context context) {
		super(context);
	}

	public NeonLampView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public NeonLampView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getResourceId() {
		return R.layout.view_neonlamp_view;
	}

	@Override
	public void initViews() {
		flipper = findViewById(R.id.ViewFlipper);
		// The cache load starts only after the flipper is found, since results are bound into it.
		loadFromCache();
	}

	private TextView createLampView(String msg) {
		TextView textView = new TextView(getContext());
		textView.setText(msg);
		textView.setTextColor(Color.parseColor("#99000000"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		textView.setLayoutParams(layoutParams);
		return textView;
	}

	private void bindLamps(List<NeonLamp> lamps) {
		// A null or empty list changes nothing, so any lamps already shown stay.
		if (lamps != null && !lamps.isEmpty()) {
			setVisible(true);

			// Old texts are removed before new ones are added, so repeated loads replace the items
			// rather than append to them.
			flipper.removeAllViewsInLayout();
			for (NeonLamp lamp : lamps) {
				TextView textView = createLampView(lamp.title);
				textView.setTag(textView.getId(), lamp);
				textView.setOnClickListener(this);
				textView.setMaxLines(1);
				flipper.addView(textView);
			}

		}
	}

	@Override
	public void loadFromCache() {
		// The anonymous TypeToken subclass keeps the generic List<NeonLamp> type, which a plain
		// class literal would lose.
		Type type = new TypeToken<List<NeonLamp>>() {
		}.getType();
		loadCachedByType("/api/community/topnews", type);
	}

	public void renderLamps(List<NeonLamp> lamps) {
		bindLamps(lamps);
	}

	public void renderCachedLamps(List<NeonLamp> lamps) {
		bindLamps(lamps);
	}

	@Override
	public void loadFromRemote() {
		Type type = new TypeToken<List<NeonLamp>>() {
		}.getType();
		requestWithType("/api/community/topnews", type);
	}

	public void startFlipping() {
		flipper.startFlipping();
	}

	public void stopFlipping() {
		flipper.stopFlipping();
	}

	@Override
	public void onClick(View v) {
		// JSONObject.put declares JSONException; any exception in this handler is dropped, and the
		// handler silently stops at that point.
		try {
			// The tag is read with the same key it was stored under in bindLamps.
			NeonLamp lamp = (NeonLamp) v.getTag(v.getId());
			if (lamp != null) {
				PointUtil.report("homeCarouselslToBBS", "wjf_news_id", lamp.id);
				PointUtil.record("homeCarouselslToBBS", "wjf_news_id_str", lamp.id);
				// Outside an Activity context, the click is still recorded but no page opens.
				if (getContext() instanceof Activity) {
					Params params = new Params();
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("isNews", true);
					jsonObject.put("newsId", lamp.id);
					params.setContent(jsonObject.toString());
					NeutronUtil.open((Activity) getContext(), "nt://provident-fund-server/ButlerMainPageContainer", params, null);
				}
			}
		} catch (Exception e) {

		}

	}
}

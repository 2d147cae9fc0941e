/*
 * Both views share one click listener, which finishes the activity after any tap, so the url is
 * opened before the popup closes.
 */
package com.lanrovan.android.providentfundandroidapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanrovan.android.providentfundandroidapp.R;
import com.lanrovan.dijin.base.activity.BaseActivity;
import com.lanrovan.dijin.base.rn.UrlUtils;

/**
 * Advert popup: shows the image from the imageUrl extra. Tapping the image opens the url extra and
 * closes the popup; the close button only closes it.
 */
public class AdvertActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        ImageView image = findViewById(R.id.advert_image);
        // Glide is bound to this activity, so the load is stopped when the activity is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("imageUrl")).into(image);
        image.setOnClickListener(this);
        findViewById(R.id.advert_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.advert_image) {
            // Opened before finish, with this activity as the context, so the target starts from
            // the popup.
            UrlUtils.openUrl(getIntent().getStringExtra("url"), this);
        }
        finish();
    }
}

/*
 * Shows a full-screen ad image above a logo strip, with a skip button that counts down the
 * seconds. When it is built, it sizes the views from the display, shows any image already cached
 * on disk, then asks the server for the current ad. If the reply has an icon URL, it downloads
 * that image to a file. Utils keeps the file path, jump URL, expiry and shown ids in stored
 * preferences. The inner Settings object, returned by getSetting, runs the countdown on a Handler
 * and reports at most one of time up, click or skip to the caller. Utils.isAvailable lets other
 * code check for a usable, unexpired cached image.
 */
package com.lanrovan.android.providentfundandroidapp.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.lanrovan.android.providentfundandroidapp.R;
import com.lanrovan.android.providentfundandroidapp.bean.ScreenData;
import com.lanrovan.android.providentfundandroidapp.util.FileUtils;
import com.lanrovan.dijin.base.BaseSDKManager;
import com.lanrovan.dijin.base.network.Api;
import com.lanrovan.dijin.base.util.SPUtil;
import com.lanrovan.lib.common.assist.Log;
import com.lanrovan.lib.wacvolley.toolbox.ResponseParser;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;
import com.waicai.network.json.NetworkJsonRequest;

import java.io.File;

public class ScreenView extends FrameLayout implements View.OnClickListener {
  private static final String TAG = "dangshenscreen";

  private ImageView adImage;
  private Button skipButton;
  private ImageView logoImage;
  /**
   * Holds the callbacks and countdown state; it is created in initViews before refreshImages reads
   * its resource ids.
   */
  private Settings settings;

  public ScreenView(Context context) {
    super(context);
    initViews();
  }

  public ScreenView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public ScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * The views must be inflated and sized before refreshImages fills them. The request is sent
   * last, and its callbacks only update stored data, not the images already on screen.
   */
  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.widget_screen, this);
    settings = new Settings();
    skipButton = findViewById(R.id.button_skip);
    adImage = findViewById(R.id.ad_image);
    // layout
    ViewGroup.LayoutParams lp = adImage.getLayoutParams();
    lp.width = getDisplayWidth();
    // The logo strip takes a 200:750 share of the screen width and the ad image gets the rest of
    // the height; on a 750 x 1334 display the logo is 200 px tall and the ad 1134 px.
    lp.height = (int) (getDisplayHeight() - getDisplayWidth() * 200.0 / 750.0);
    adImage.setLayoutParams(lp);
    logoImage = findViewById(R.id.logo_image);
    lp = logoImage.getLayoutParams();
    lp.width = getDisplayWidth();
    lp.height = (int) (getDisplayWidth() * 200.0 / 750.0);
    logoImage.setLayoutParams(lp);
    refreshImages();
    requestAdData();
  }

  /**
   * The logo falls back to the bundled icon when no positive resource id is set. The ad image
   * prefers the cached downloaded file. If no path is stored or the file fails to decode, it uses
   * adImageResId and wipes the stored ad data, so isAvailable reports false until a new download
   * saves a path.
   */
  private void refreshImages() {
    int logoResId;
    if (settings.logoResId > 0) {
      logoResId = settings.logoResId;
    } else {
      logoResId = R.drawable.screen_gjj_icon;
    }
    logoImage.setImageResource(logoResId);

    String alreadyExistsFile = Utils.getFilePath();
    if (!TextUtils.isEmpty(alreadyExistsFile)) {
      Bitmap bm = BitmapFactory.decodeFile(alreadyExistsFile);
      if (bm != null) {
        Log.debug(TAG, "setbitmap");
        adImage.setImageBitmap(bm);
        return;
      }
    }
    if (settings.adImageResId > 0) {
      adImage.setImageResource(settings.adImageResId);
    }
    Log.debug(TAG, "updateImageClear");
    Utils.clearAll();
  }

  /**
   * Names the file after the URL's hash code, so a changed URL gives a new file name; an empty URL
   * clears the stored data instead. A non-empty download that saves stores its path. An empty
   * body, a failed save or a network error clears everything. The new image appears only on a
   * later refreshImages call.
   */
  private void downloadAdImage() {
    final String url = Utils.getIconUrl();
    if(TextUtils.isEmpty(url)) {
      Utils.clearAll();
      return;
    }
    final String fileName = String.valueOf(url.hashCode());
    WacErrorListener errorListener = new WacErrorListener() {
      @Override
      public void onErrorResponse(WacError wacError) {
        Log.debug(TAG, "fileFile");
        Utils.clearAll();
      }
    };
    Response.Listener<byte[]> listener = new Response.Listener<byte[]>() {
      @Override
      public void onResponse(byte[] response) {
        Log.debug(TAG, "fileSuccess");
        if (response.length > 0) {
          String filePath = FileUtils.saveFile(response, fileName);
          if (!TextUtils.isEmpty(filePath)) {
            Utils.saveFilePath(filePath);
            Log.debug(TAG, "fileSave");
            return;
          }
        }
        Utils.clearAll();
      }
    };
    // Skips the request when the stored path already ends with this URL's file name and that file
    // still exists, so the same image is not fetched again.
    String alreadyExistsFile = Utils.getFilePath();
    if(!TextUtils.isEmpty(alreadyExistsFile)) {
      File f = new File(alreadyExistsFile);
      String[] array = alreadyExistsFile.split(File.separator);
      if (array[array.length-1].equals(fileName) ) {
        if (f.exists()) {
          return;
        }
      }
    }
    new NetworkJsonRequest<byte[]>().setDownloadUrl(url).setParser(new ResponseParser<byte[]>() {
      @Override
      public Response<byte[]> parse(NetworkResponse response) {
        Log.debug(TAG, "downImage");
        // Passes the raw body through unchanged; the null second argument supplies no cache entry.
        return Response.success(response.data, null);
      }
    }).setResponseListener(listener).setErrorListener(errorListener).setMethod(Request.Method.GET).start();
  }

  /**
   * Sends the stored shown ids back as the showedIds query parameter. The reply overwrites the id,
   * icon URL, jump URL, expiry and name. Shown ids are stored and the image is fetched only when
   * an icon is given; otherwise only the file path is blanked. A failed request clears all stored
   * ad data.
   */
  private void requestAdData() {
    Response.Listener<ScreenData> listener = new Response.Listener<ScreenData>() {
      @Override
      public void onResponse(ScreenData response) {
        Log.debug(TAG, "response:" + response.toString());
        Utils.saveScreenId(response.id);
        Utils.saveIconUrl(response.icon);
        Utils.saveJumpUrl(response.url);
        Utils.saveExpireTime(response.expiredDate);
        Utils.saveScreenName(response.name);
        if (!TextUtils.isEmpty(response.icon)) {
          Utils.saveShownIds(response.showedIds);
          downloadAdImage();
          Log.debug(TAG, "responseId:" + response.showedIds);
        } else {
          Utils.saveFilePath("");
          Log.debug(TAG, "response-clear-file");
        }
      }
    };
    WacErrorListener errorListener = new WacErrorListener() {
      @Override
      public void onErrorResponse(WacError wacError) {
        Log.debug(TAG, "url=fail");
        Utils.clearAll();
      }
    };
    String urlPath = Api.HOST + com.lanrovan.android.providentfundandroidapp.network.Api.URL_REQUEST_SCREEN_URL
        + "?showedIds=" + Utils.getShownIds();
    new NetworkJsonRequest<ScreenData>()
        .setMethod(Request.Method.GET)
        .setUrl(urlPath)
        .setResponseListener(listener)
        .setErrorListener(errorListener).setParser(new ResponseParser<ScreenData>() {

      @Override public Response<ScreenData> parse(NetworkResponse response) {
        try {
          // Decodes the body with the charset from the response headers, defaulting to UTF-8, then
          // maps it with Gson; any exception becomes a ParseError response.
          String jsonString = new String(response.data,
            HttpHeaderParser.parseCharset(response.headers, "utf-8"));
          ScreenData screenData = new Gson().fromJson(jsonString, ScreenData.class);
          Log.debug(TAG, "parse");
          return Response.success(screenData, null);
        } catch (Throwable e) {
          Log.debug(TAG, "fail");
          return Response.error(new ParseError(e));
        }
      }
    }).start();
  }

  public ISettings getSetting() {
    return settings;
  }

  /**
   * Both view ids are routed here; each notify call is ignored once Settings is dismissed.
   */
  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.ad_click_effect_view) {
      settings.notifyScreenClick();
    }
    if (id == R.id.button_skip) {
      settings.notifySkip();
    }
  }

  private int getDisplayWidth() {
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    return wm.getDefaultDisplay().getWidth();
  }

  private int getDisplayHeight() {
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    return wm.getDefaultDisplay().getHeight();
  }

  /**
   * The dismissed flag makes the first delivered event, whether time up, click or skip, the last
   * one. An event with no registered listener does not set the flag, so a later event can still
   * fire.
   */
  private class Settings implements ISettings {

    private OnScreenClickListener screenClickListener;
    private OnTimeUpListener timeUpListener;
    private OnSkipListener skipListener;
    private String jumpUrl;
    private long timeoutMillis = 0;
    private int adImageResId = -1;
    private int logoResId = -1;
    /**
     * Built with the no-argument constructor, it posts to the looper of the thread that constructs
     * the view, so the runnables update views on that thread.
     */
    private Handler handler = new Handler();
    private Runnable timeUpRunnable = new Runnable() {
      @Override
      public void run() {
        notifyTimeUp();
      }
    };
    private Runnable countdownRunnable = new Runnable() {
      // Set on the first run and never reset, so remaining time is measured from the first tick.
      private long startTimeMillis = -1;
      @Override
      public void run() {
        if (startTimeMillis < 0) {
          startTimeMillis = System.currentTimeMillis();
        }
        long remainingTimeMillis = (startTimeMillis + timeoutMillis) - System.currentTimeMillis();
        // Rounds values just under a whole second upward: with 2960 ms left, 960 > 950, so the
        // value becomes 3060 and shows 3 instead of 2.
        if (remainingTimeMillis % 1000 > 950) {
          remainingTimeMillis += 100;
        }
        // Integer division truncates toward zero, so remaining times from -999 to 999 ms all show
        // 0. Ticks stop only once the result is negative, at -1000 ms or less, or when dismissed.
        int secondRemaining = (int) (remainingTimeMillis / 1000);
        if (secondRemaining >= 0 && !dismissed) {
          // Reposts every 500 ms, so each change of whole second shows on the label within half a
          // second.
          handler.postDelayed(this, 500);
          skipButton.setText(String.format("跳过 %d", secondRemaining));
        }
      }
    };
    private boolean dismissed = false;

    @Override
    public void startCountdown(long timeoutMillis) {
      // The time-up runnable fires after the full timeout, separately from the label loop; both
      // run on the same handler.
      this.timeoutMillis = timeoutMillis;
      handler.postDelayed(timeUpRunnable, this.timeoutMillis);
      handler.postDelayed(countdownRunnable, 0);
    }

    @Override public void setOnScreenClickListener(OnScreenClickListener listener) {
      if (null != listener) {
        // The click target is wired only when a jump URL is stored. The URL is read now, so later
        // stored changes do not reach this listener. A null listener is ignored, so a registered
        // one cannot be removed this way.
        if (!TextUtils.isEmpty(Utils.getJumpUrl())) {
          screenClickListener = listener;
          jumpUrl = Utils.getJumpUrl();
          findViewById(R.id.ad_click_effect_view).setOnClickListener(ScreenView.this);
        }
      }
    }

    @Override public void setOnTimeUpListener(OnTimeUpListener listener) {
      if (null != listener) {
        timeUpListener = listener;
      }
    }

    @Override public void setOnSkipListener(OnSkipListener listener) {
      if (null != listener) {
        skipListener = listener;
        skipButton.setOnClickListener(ScreenView.this);
      }
    }

    /**
     * With the logo shown, recomputes the ad height with the same formula as initViews; with it
     * gone, gives the ad the full display height. Both images are then reloaded.
     */
    @Override public void setLogoVisible(boolean visible) {
      if (visible) {
        logoImage.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams lp = adImage.getLayoutParams();
        lp.height = (int) (getDisplayHeight() - getDisplayWidth() * 200.0 / 750.0);
        adImage.setLayoutParams(lp);
      } else {
        logoImage.setVisibility(View.GONE);

        ViewGroup.LayoutParams lp = adImage.getLayoutParams();
        lp.height = getDisplayHeight();
        adImage.setLayoutParams(lp);
      }
      refreshImages();
    }

    private void notifyTimeUp() {
      if (null != timeUpListener && !dismissed) {
        timeUpListener.onTimeUp();
        dismissed = true;
      }
    }

    private void notifyScreenClick() {
      if (null != screenClickListener && !dismissed) {
        screenClickListener.onScreenClick(jumpUrl);
        dismissed = true;
      }
    }

    private void notifySkip() {
      if (null != skipListener && !dismissed) {
        skipListener.onSkip();
        dismissed = true;
      }
    }
  }

  /**
   * Static accessors for the ad data, kept through SPUtil under fixed keys with the context from
   * BaseSDKManager. Each getter casts the stored value to the type of its default, which it
   * returns when nothing is stored.
   */
  public static class Utils {

    private static String KEY_ICON_URL = "screen pic icon key";
    private static String KEY_FILE_PATH = "screen pic file key";
    private static String KEY_EXPIRE_TIME = "screen pic expire time key";
    private static String KEY_SHOWED_IDS = "screen pic show ids key";
    private static String KEY_SCREEN_ID = "screen pic id key";
    private static String KEY_JUMP_URL = "screen pic jump url key";
    private static String KEY_SCREEN_NAME = "screen pic name";

    static String getIconUrl() {
      return (String) SPUtil.get(BaseSDKManager.getInstance().getContext(), KEY_ICON_URL, "");
    }

    static void saveIconUrl(String url) {
      SPUtil.put(BaseSDKManager.getInstance().getContext(), KEY_ICON_URL, url);
    }

    static String getFilePath() {
      return (String) SPUtil.get(BaseSDKManager.getInstance().getContext(), KEY_FILE_PATH, "");
    }

    static void saveFilePath(String filePath) {
      SPUtil.put(BaseSDKManager.getInstance().getContext(), KEY_FILE_PATH, filePath);
    }

    /**
     * 0 is both the default and the cleared value, and isAvailable treats it as no expiry.
     */
    static long getExpireTime() {
      return (long) SPUtil.get(BaseSDKManager.getInstance().getContext(), KEY_EXPIRE_TIME, 0L);
    }

    static void saveExpireTime(long expireTime) {
      SPUtil.put(BaseSDKManager.getInstance().getContext(), KEY_EXPIRE_TIME, expireTime);
    }

    static String getShownIds() {
      return (String) SPUtil.get(BaseSDKManager.getInstance().getContext(), KEY_SHOWED_IDS, "");
    }

    static void saveShownIds(String shownIds) {
      SPUtil.put(BaseSDKManager.getInstance().getContext(), KEY_SHOWED_IDS, shownIds);
    }

    static String getJumpUrl() {
      return (String) SPUtil.get(BaseSDKManager.getInstance().getContext(), KEY_JUMP_URL, "");
    }

    static void saveJumpUrl(String jumpUrl) {
      SPUtil.put(BaseSDKManager.getInstance().getContext(), KEY_JUMP_URL, jumpUrl);
    }

    /**
     * Returns -1 when no id has been stored; clearAll leaves the id untouched.
     */
    public static int getScreenId() {
      return (int) SPUtil.get(BaseSDKManager.getInstance().getContext(), KEY_SCREEN_ID, -1);
    }

    static void saveScreenId(int id) {
      SPUtil.put(BaseSDKManager.getInstance().getContext(), KEY_SCREEN_ID, id);
    }

    public static String getScreenName() {
      return (String) SPUtil.get(BaseSDKManager.getInstance().getContext(), KEY_SCREEN_NAME, "");
    }

    static void saveScreenName(String screenName) {
      SPUtil.put(BaseSDKManager.getInstance().getContext(), KEY_SCREEN_NAME, screenName);
    }

    /**
     * True only when a stored file path exists on disk and the expiry, in epoch milliseconds, is 0
     * or not yet passed. An expired ad has its data cleared before false is returned.
     */
    public static boolean isAvailable() {
      Log.debug(TAG, "checkAvailable");
      String filePath = Utils.getFilePath();
      if (TextUtils.isEmpty(filePath)) {
        Log.debug(TAG, "file-not");
        return false;
      }
      File f = new File(filePath);
      if (!f.exists()) {
        Log.debug(TAG, "file-not1");
        return false;
      }
      long expireTime = Utils.getExpireTime();
      Log.debug(TAG, "expireTime" + expireTime + "sys" + System.currentTimeMillis());
      if (System.currentTimeMillis() > expireTime && expireTime!=0) {
        Utils.clearAll();
        return false;
      }
      return true;
    }

    /**
     * Resets the file path, icon URL, jump URL, expiry and name. Screen id and shown ids are kept,
     * so the next request still sends the shown ids.
     */
    static void clearAll() {
      saveFilePath("");
      saveIconUrl("");
      saveJumpUrl("");
      saveExpireTime(0);
      saveScreenName("");
      Log.debug(TAG, "clearAllData");
    }
  }
}

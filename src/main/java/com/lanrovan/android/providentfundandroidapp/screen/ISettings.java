/*
 * Declares the controls for a splash screen: a caller starts a countdown, registers callbacks for
 * a click that carries a target URL, for a skip and for the timeout, and can show or hide the
 * logo.
 */
package com.lanrovan.android.providentfundandroidapp.screen;

public interface ISettings {

  /**
   * 开启倒计时
   * @param timeoutMillis 倒计时时间/ms
   */
  void startCountdown(long timeoutMillis);

  void setOnScreenClickListener(OnScreenClickListener listener);

  void setOnSkipListener(OnSkipListener listener);

  void setOnTimeUpListener(OnTimeUpListener listener);

  void setLogoVisible(boolean visible);

  public interface OnScreenClickListener {

    void onScreenClick(String targetUrl);

  }

  public interface OnSkipListener {
    void onSkip();
  }

  public interface OnTimeUpListener {
    void onTimeUp();
  }
}

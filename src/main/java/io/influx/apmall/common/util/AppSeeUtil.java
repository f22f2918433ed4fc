package io.influx.apmall.common.util;

import com.appsee.Appsee;

import io.influx.library.utils.LogUtils;

/**
 * AppSee工具类( 获取视频 播放视频的统计工具)
 *
 */
public class AppSeeUtil {
  private static final String DEBUG_KEY = "YOUR_APPSEE_DEBUG_KEY";

  private static final String RELEASE_KEY = "YOUR_APPSEE_RELEASE_KEY";

  /**
   * Keeps no state of its own; every call hands the key to the AppSee SDK again.
   */
  public static void start() {
    // Always starts with the release key
    LogUtils.d("AppSee start in release mode");
    Appsee.start(RELEASE_KEY);
  }
}

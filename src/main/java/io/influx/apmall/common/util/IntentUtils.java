/*
 * Opens a page by passing the target class's simple name and the parameter map to
 * NISDispatcher.display.
 */
package io.influx.apmall.common.util;

import android.content.Context;

import io.influx.library.niscenter.NISDispatcher;

import java.util.Map;

/**
 * 页面跳转工具类
 * 
 */
public class IntentUtils {

  public static <T> void startActivity(Context context, Class<T> clazz, Map<String, Object> params){
      NISDispatcher.display(context,clazz.getSimpleName(),params);
  }
  
}

/*
 * Keeps the push service's string settings. updateParameters copies the "Push" entry of the
 * Initial data to a private file named push.param on a pool thread and caches it in memory.
 * getParameters returns the cache, filling it from that file on first use, so settings saved in an
 * earlier run are available before any update completes.
 */
package io.influx.library.push;

import com.google.gson.reflect.TypeToken;

import io.influx.library.controller.Initial;
import io.influx.library.utils.FileUtils;
import io.influx.library.utils.JsonUtils;
import io.influx.library.utils.LogUtils;
import io.influx.library.utils.ThreadPoolUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class XingeParameters {

	/**
	 * Null until loaded; stays null if the file is missing or unreadable, so getParameters tries
	 * the file again on its next call.
	 */
	private static Map<String, String> cacheData;

	public interface XingeRequestListener {
		void onComplete();
	}

	public static void updateParameters(final XingeRequestListener listen) {
		ThreadPoolUtils.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The map is serialized to JSON and parsed back rather than cached directly,
					// so the cache holds the same HashMap of strings that getParameters would read
					// from the file.
					Map<String, String> pushParams = (Map<String, String>) Initial.getByKey("Push");
					String json = JsonUtils.getGson().toJson(pushParams);
					File file = FileUtils.getPrivateFile(null, "push.param", false, false);
					FileUtils.writeToFile(file, new ByteArrayInputStream(json.getBytes("UTF-8")));
					XingeParameters.cacheData = JsonUtils.getGson().fromJson(json, new TypeToken<HashMap<String, String>>() {
					}.getType());
					// Runs on the pool thread, not the caller's, and is skipped if any earlier
					// step throws.
					if(listen!=null)listen.onComplete();
					LogUtils.i("hema","Push.updateParameters end");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static Map<String, String> getParameters() {
		if (XingeParameters.cacheData == null) {
			File file = FileUtils.getPrivateFile(null, "push.param", false, false);
			StringBuffer sb = new StringBuffer(512);
			if (file != null && file.exists()) {
				BufferedReader in = null;
				try {
					in = new BufferedReader(new FileReader(file));
					String line;
					while ((line = in.readLine()) != null) {
						sb.append(line);
					}
				} catch (IOException e) {
					LogUtils.i("hema","Push:getParameters:还没从网络上拿到内容或者读取错误");
					e.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			try {
				// With no file the buffer is empty and Gson returns null, leaving the cache unset;
				// malformed content is printed and also leaves it unset.
				XingeParameters.cacheData = JsonUtils.getGson().fromJson(sb.toString(), new TypeToken<HashMap<String, String>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return XingeParameters.cacheData;
	}

}

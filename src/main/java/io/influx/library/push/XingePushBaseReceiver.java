/*
 * Receives Xinge push callbacks; only text messages are acted on, and every other callback is an
 * empty hook for subclasses. A message's content is parsed as JSON into a PushMsg, whose action
 * map carries a numeric "type" that selects a floating heads-up window, a status-bar notification
 * or both. Its "action" URI is opened by both views through a VIEW intent tagged
 * PUSH_KEY=INFLUX_PUSH. Both views take their icons from the app_icon_name property and show
 * nothing when it is empty.
 */
package io.influx.library.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import io.influx.library.R;
import io.influx.library.basic.BasicAppConfig;
import io.influx.library.utils.JsonUtils;
import io.influx.library.utils.LogUtils;
import io.influx.library.utils.OtherUtils;
import io.influx.library.view.headsup.HeadsUp;
import io.influx.library.view.headsup.HeadsUpManager;

/**
 * @Description : 推送消息接收
 */
public class XingePushBaseReceiver extends XGPushBaseReceiver {
	/**
	 * Last parsed message, overwritten by each text message; null when the content parses to
	 * nothing.
	 */
	protected PushMsg pushMsg;

	@Override
	public void onNotifactionShowedResult(Context arg0, XGPushShowedResult arg1) {
	}

	@Override
	public void onNotifactionClickedResult(Context arg0, XGPushClickedResult arg1) {
	}

	@Override
	public void onUnregisterResult(Context arg0, int arg1) {
	}

	@Override
	public void onSetTagResult(Context arg0, int arg1, String arg2) {
	}

	@Override
	public void onDeleteTagResult(Context arg0, int arg1, String arg2) {
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		LogUtils.i("arg1.getContent()=" + message.getContent());
		if (context == null || message == null)
			return;

		String content = message.getContent();

		// Content must be JSON matching PushMsg; empty content yields null, which onTextResult
		// ignores.
		pushMsg = JsonUtils.getGson().fromJson(content, PushMsg.class);
		onTextResult(context, pushMsg);
	}

	@Override
	public void onRegisterResult(Context arg0, int arg1, XGPushRegisterResult arg2) {
	}

	/**
	 * 处理接受消息
	 * 
	 * @param context
	 * @param msg
	 */
	public void onTextResult(Context context, PushMsg msg) {
		LogUtils.i("onResult");
		if (msg == null)
			return;
		// An absent or empty type counts as 0, which shows both views. For example, "1" shows only
		// the notification, "2" only the heads-up window, and any other number behaves like 0. A
		// non-numeric type makes parseInt throw.
		int type = 0;
		if (!TextUtils.isEmpty(msg.getAction().get("type"))) {
			type = Integer.parseInt(msg.getAction().get("type"));
		}
		switch (type) {
		case 0:
			showSystemWindow(context, msg);
			showNotification(context, msg);
			break;

		case 1:
			showNotification(context, msg);
			break;

		case 2:
			showSystemWindow(context, msg);
			break;
		default:
			showSystemWindow(context, msg);
			showNotification(context, msg);
			break;
		}
	}

	/**
	 * 显示悬浮提醒
	 * 
	 * @param context
	 * @param msg
	 */
	public void showSystemWindow(Context context, PushMsg msg) {
		// An empty app_icon_name disables the heads-up window entirely.
		String appIconName = BasicAppConfig.getInstance().getProperties().getProperty("app_icon_name");
		if (TextUtils.isEmpty(appIconName))
			return;
		HeadsUpManager headsUpManager = HeadsUpManager.getInstance(context);

		Intent i = new Intent("android.intent.action.VIEW", Uri.parse(msg.getAction().get("action")));
		i.putExtra("PUSH_KEY", "INFLUX_PUSH");
		// With request code 1 and FLAG_UPDATE_CURRENT, an existing pending intent for the same
		// action URI is reused with its extras updated instead of being duplicated.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
		HeadsUp.Builder builder = new HeadsUp.Builder(context);
		builder.setContentTitle(context.getString(R.string.headsup_manager_title_tx));
		builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
		// Prefers a drawable of that name and falls back to a mipmap when the drawable lookup
		// gives no positive id.
		if (OtherUtils.getResId(appIconName, "drawable") > 0)
			builder.setSmallIcon(OtherUtils.getResId(appIconName, "drawable"));
		else
			builder.setSmallIcon(OtherUtils.getResId(appIconName, "mipmap"));
		builder.setFullScreenIntent(contentIntent, false);
		builder.setContentText(msg.getContent());
		HeadsUp headsup = builder.buildHeadsUp();
		headsup.setSticky(true);
		headsUpManager.notify(1, headsup);
	}
	
	/**
	 * 通知栏提醒
	 * @param context
	 * @param msg
	 */
	@SuppressWarnings("deprecation")
	public void showNotification(Context context, PushMsg msg){
		String appIconName = BasicAppConfig.getInstance().getProperties().getProperty("app_icon_name");
		if (TextUtils.isEmpty(appIconName)) return;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent i = new Intent("android.intent.action.VIEW", Uri.parse(msg.getAction().get("action")));
		i.putExtra("PUSH_KEY", "INFLUX_PUSH");
		PendingIntent contentIntent = PendingIntent.getActivity(context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Notification.Builder builder = new Notification.Builder(context);
		// The resource type is chosen from the base name alone, but the small icon looks up the
		// name plus "_small" in that same type, so both variants must exist there.
		if (OtherUtils.getResId(appIconName, "drawable") > 0){
			builder.setSmallIcon(OtherUtils.getResId(appIconName+"_small", "drawable"));
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), OtherUtils.getResId(appIconName, "drawable")));
		}else{
			builder.setSmallIcon(OtherUtils.getResId(appIconName+"_small", "mipmap"));
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), OtherUtils.getResId(appIconName, "mipmap")));
		}

		builder.setTicker(context.getString(R.string.notification_ticker_text));
		builder.setContentTitle(context.getString(R.string.headsup_manager_title_tx));
		builder.setContentText(msg.getContent());
		builder.setContentIntent(contentIntent);
		builder.setNumber(1);
		Notification notification = null;
		// build() exists from Jelly Bean on; older levels use the deprecated getNotification().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification = builder.build();
		} else {
			notification = builder.getNotification();
		}
		// Auto-cancel removes it when tapped; the fixed id 1 makes each push replace the previous
		// notification instead of adding another.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(1, notification);
	}

}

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
	public void onTextMessage(Context arg0, XGPushTextMessage arg1) {
		LogUtils.i("arg1.getContent()=" + arg1.getContent());
		if (arg0 == null || arg1 == null)
			return;

		String content = arg1.getContent();

		pushMsg = JsonUtils.getGson().fromJson(content, PushMsg.class);
		onTextResult(arg0, pushMsg);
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
		int l = 0;
		if (!TextUtils.isEmpty(msg.getAction().get("type"))) {
			l = Integer.parseInt(msg.getAction().get("type"));
		}
		switch (l) {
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
		String app_icon_name = BasicAppConfig.getInstance().getProperties().getProperty("app_icon_name");
		if (TextUtils.isEmpty(app_icon_name))
			return;
		HeadsUpManager mHeadsUpManager = HeadsUpManager.getInstant(context);

		Intent i = new Intent("android.intent.action.VIEW", Uri.parse(msg.getAction().get("action")));
		i.putExtra("PUSH_KEY", "INFLUX_PUSH");
		PendingIntent contentIntent = PendingIntent.getActivity(context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
		HeadsUp.Builder hub = new HeadsUp.Builder(context);
		hub.setContentTitle(context.getString(R.string.headsup_manager_title_tx));
		hub.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
		if (OtherUtils.getResId(app_icon_name, "drawable") > 0)
			hub.setSmallIcon(OtherUtils.getResId(app_icon_name, "drawable"));
		else
			hub.setSmallIcon(OtherUtils.getResId(app_icon_name, "mipmap"));
		hub.setFullScreenIntent(contentIntent, false);
		hub.setContentText(msg.getContent());
		HeadsUp headsup = hub.buildHeadUp();
		headsup.setSticky(true);
		mHeadsUpManager.notify(1, headsup);
	}
	
	/**
	 * 通知栏提醒
	 * @param context
	 * @param msg
	 */
	@SuppressWarnings("deprecation")
	public void showNotification(Context context, PushMsg msg){
		String app_icon_name = BasicAppConfig.getInstance().getProperties().getProperty("app_icon_name");
		if (TextUtils.isEmpty(app_icon_name)) return;
		NotificationManager mn = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent i = new Intent("android.intent.action.VIEW", Uri.parse(msg.getAction().get("action")));
		i.putExtra("PUSH_KEY", "INFLUX_PUSH");
		PendingIntent contentIntent = PendingIntent.getActivity(context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Notification.Builder nb = new Notification.Builder(context);
		if (OtherUtils.getResId(app_icon_name, "drawable") > 0){
			nb.setSmallIcon(OtherUtils.getResId(app_icon_name+"_small", "drawable"));
			nb.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), OtherUtils.getResId(app_icon_name, "drawable")));
		}else{
			nb.setSmallIcon(OtherUtils.getResId(app_icon_name+"_small", "mipmap"));
			nb.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), OtherUtils.getResId(app_icon_name, "mipmap")));
		}

		nb.setTicker(context.getString(R.string.notification_ticker_text));
		nb.setContentTitle(context.getString(R.string.headsup_manager_title_tx));
		nb.setContentText(msg.getContent());
		nb.setContentIntent(contentIntent);
		nb.setNumber(1);
		Notification notification = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification = nb.build();
		} else {
			notification = nb.getNotification();
		}
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		mn.notify(1, notification);
	}

}

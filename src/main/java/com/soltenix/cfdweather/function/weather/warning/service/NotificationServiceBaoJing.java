/*
 * Keeps a background poll running that, every 10 seconds while the "isyujing" preference is "yes",
 * posts the logged-in user's id to the alert endpoint and turns the reply into a map with "oldMsg"
 * and "newMsg" entries. The polling thread reads that map to send broadcasts, start or stop a
 * looping alarm sound, and post a notification whose tap target is the PendingIntent the query
 * step has just built. The query methods and the poll loop share instance fields such as content
 * and the two PendingIntents, plus the public static jingbaoId, YuJingNumber and mp. The service
 * also binds RemoteCastielService; when that link drops or this service is destroyed, it starts
 * and rebinds the remote service and starts itself again.
 */
package com.soltenix.cfdweather.function.weather.warning.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.warning.aidl.CastielProgressConnection;
import com.soltenix.cfdweather.function.weather.warning.entity.Home_FuWuXinXiVO;
import com.soltenix.cfdweather.function.weather.warning.entity.newMsg;
import com.soltenix.cfdweather.function.weather.warning.ui.Home_JingBao_MainActivity;
import com.soltenix.cfdweather.function.weather.warning.ui.WarningseeActivity;
import com.soltenix.cfdweather.utils.MyNetClient;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 预警通知服务
 */
public class NotificationServiceBaoJing extends Service {

	private MyBinder myBinder;
	private MyServiceConnection myServiceConnection;
	private SharedPreferences usersetting;
	private SharedPreferences quanxiansetting;
	/**
	 * Count of new messages in the last reply: the list size, or 0 when the list is empty. It is
	 * only written when the reply's new-message flag is "1".
	 */
	public static int YuJingNumber = 0;

	private Notification.Builder builder;
	private PendingIntent pintent;
	private String check;

	private MessageThreadB messageThreadB = null;// 消息线程
	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;
	private PendingIntent messagePendingIntentNew = null;
	private Intent messageIntentNew = null;
	/**
	 * Every notification is posted under this one ID, so each post replaces the one before.
	 */
	private int messageNotificationID = 100;
	private Notification messageNotification = null;
	private NotificationManager messageNotificatioManager = null;
	private String Userid;// 用户ID
	private String content;
	/**
	 * Id of the first old message in the last reply, also passed as the "id" extra of
	 * messageIntent.
	 */
	public static int jingbaoId;
	/**
	 * A single alarm player shared through a static field; null means no sound is playing, and the
	 * poll loop creates one only in that state.
	 */
	public static MediaPlayer mp = null;
	/**
	 * Refreshed from preferences on each getServerMessage call.
	 */
	String usertype = "";

	@Override
	public IBinder onBind(Intent intent) {
		return myBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (myBinder == null) {
			myBinder = new MyBinder();
		}
		myServiceConnection = new MyServiceConnection();
		quanxiansetting = getApplication().getSharedPreferences(
				"login_usernames", 0);
		// Sets the alert switch to "yes" only when it is unset, so on a first run alerts are on
		// and the poll loop finds a value.
		String isOpen = SharedPreferencesUtils.getSharedPreferences(
				getApplicationContext(), "Phone", "isyujing");
		if (isOpen == null) {
			SharedPreferencesUtils.SavaSharedPreferences(
					getApplicationContext(), "Phone", "isyujing", "yes");
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Binds again on every start command, reusing the same connection object.
		bindService(new Intent(this, RemoteCastielService.class),
				myServiceConnection, Context.BIND_IMPORTANT);

		builder = new Notification.Builder(getApplicationContext());
		messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		usersetting = getApplication().getSharedPreferences(
				"login_usernames", 0);
		// Empty string when no user id is stored; it is sent as the "rid" parameter either way.
		Userid = usersetting.getString("userinfoId", "");

		// Each start command stops the polling thread of the one before, after its current sleep,
		// and starts a new one, so one thread polls. onDestroy stops the last one.
		if (messageThreadB != null) {
			messageThreadB.isRunning = false;
		}
		messageThreadB = new MessageThreadB();
		messageThreadB.isRunning = true;
		messageThreadB.start();

		return super.onStartCommand(intent, flags, startId);
	}

	public void senReceiver(String serverMessage) {
		// The action is built from the class's simple name, and the "accept" extra carries the
		// old-message state ("1" or "0").
		Intent intent = new Intent();
		intent.setAction("com.soltenix.cfdweather.weather.yujing.service."
				+ NotificationServiceBaoJing.class.getSimpleName());
		intent.putExtra("accept", serverMessage);
		sendBroadcast(intent);
	}

	public void senReceiverButtonBumber(String serverMessage) {
		Intent intent = new Intent();
		// This action and the one below differ only in their last letter, so they are separate
		// broadcasts, though both carry the count in "buttonnumber".
		intent.setAction("com.soltenix.cfdweather.weather.yujing.service.NotificationServiceBaoJin");
		intent.putExtra("buttonnumber", serverMessage);
		sendBroadcast(intent);
	}

	public void senReceiverUserNumber(String serverMessage) {
		Intent intent = new Intent();
		intent.setAction("com.soltenix.cfdweather.weather.yujing.service.NotificationServiceBaoJi");
		intent.putExtra("buttonnumber", serverMessage);
		sendBroadcast(intent);
	}

	class MyServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			System.out.println("远程服务连接成功");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) { // 断开连接
			// Restarts the remote service and rebinds it with the same connection, so the link is
			// re-established after it drops.
			startService(new Intent(NotificationServiceBaoJing.this,
					RemoteCastielService.class));
			bindService(new Intent(NotificationServiceBaoJing.this,
					RemoteCastielService.class), myServiceConnection,
					Context.BIND_IMPORTANT);
		}
	}

	class MyBinder extends CastielProgressConnection.Stub {
		@Override
		public String getProName() throws RemoteException {

			return "";
		}
	}

	/**
	 * Stops and clears the alarm first, stops the poll loop after its current sleep, then starts
	 * this service and the remote one again and rebinds.
	 */
	@Override
	public void onDestroy() {
		if (mp != null) {
			mp.stop();
			mp = null;
		}
		messageThreadB.isRunning = false;

		Intent intent = new Intent(getApplicationContext(),
				NotificationServiceBaoJing.class);
		startService(intent);
		startService(new Intent(this, RemoteCastielService.class));
		bindService(new Intent(this, RemoteCastielService.class),
				myServiceConnection, Context.BIND_IMPORTANT);

		super.onDestroy();
	}

	/**
	 * 后台获取后台服务信息的线程
	 */
	class MessageThreadB extends Thread {
		// 声明一个标记来控制线程是否执行
		public volatile boolean isRunning = true;

		@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void run() {

			// 在循环中调用方法，也可以使用定时器
			while (isRunning) {
				try {
					String isOpen = SharedPreferencesUtils
							.getSharedPreferences(getApplicationContext(),
									"Phone", "isyujing");
					// When alerts are off the loop does no work but still sleeps and checks again
					// on the next pass.
					if (isOpen.equals("yes")) {

						// 传递消息
						Map<String, String> serverMessageMap = getServerMessage();

						// Null means no user type, no network, a "[]" or empty reply, or an "e"
						// value other than "1"; in every one of those cases the sound is stopped.
						if (serverMessageMap != null) {
							if (serverMessageMap.get("oldMsg") != null
									&& !serverMessageMap.get("oldMsg").equals(
											"null")) {
								// 按钮球点亮
								if ("1".equals(serverMessageMap.get("oldMsg"))) {

									// 发广播
									senReceiver("1");
									// Because of the null check, later polls that still report "1"
									// do not create a second player. The sound keeps looping until
									// a "0" state, a null reply, a new-message count of 1 or more,
									// or onDestroy.
									if (mp == null) {
										mp = MediaPlayer.create(
												getApplicationContext(),
												com.soltenix.cfdweather.R.raw.baojing);// 重新设置要播放的音频
										try {
											mp.setLooping(true);
											mp.prepare();// 在调用stop后如果需要再次通过start进行播放,需要之前调用prepare函数
										} catch (Exception e) {
											e.printStackTrace();
										}
										mp.start(); // 开始播放
									}

									builder.setSmallIcon(R.drawable.logo);
									builder.setTicker("预警");
									// 设置点击图标和点击文字是，跳转的位置
									builder.setContentIntent(messagePendingIntent);
									// 设置主标题
									builder.setContentTitle("您有新的服务信息");
									builder.setContentText(content);
									// 设置点击之后，消息自动消失
									builder.setAutoCancel(true);
									Notification notifation = builder.build();
									// 发送通知
									messageNotificatioManager.notify(
											messageNotificationID, notifation);
								}
								// State "0" also posts the notification, but it stops the alarm
								// instead of starting it.
								if ("0".equals(serverMessageMap.get("oldMsg"))) {
									senReceiver(serverMessageMap.get("oldMsg"));
									if (mp != null) {
										mp.stop();
										mp = null;
									}
									builder.setSmallIcon(R.drawable.logo);
									builder.setTicker("预警");
									// 设置点击图标和点击文字是，跳转的位置
									builder.setContentIntent(messagePendingIntent);
									// 设置主标题
									builder.setContentTitle("您有新的服务信息");
									builder.setContentText(content);
									// 设置点击之后，消息自动消失
									builder.setAutoCancel(true);
									Notification notification = builder.build();
									// 发送通知
									messageNotificatioManager.notify(
											messageNotificationID, notification);
								}

							}
							if (serverMessageMap.get("newMsg") != null
									&& !serverMessageMap.get("newMsg").equals(
											"null")) {
								// 按钮球点亮
								int newCount = Integer.parseInt(serverMessageMap
										.get("newMsg"));
								// Example: "3" sends "3" in both broadcasts, stops the sound and
								// posts a notification that opens WarningseeActivity. "0" sends
								// "0" in both broadcasts and posts nothing.
								if (newCount >= 1) {
									// 发广播
									senReceiverButtonBumber(serverMessageMap
											.get("newMsg"));
									// 发广播
									senReceiverUserNumber(serverMessageMap
											.get("newMsg"));
									if (mp != null) {
										mp.stop();
										mp = null;
									}
									// A builder this start command made has no icon until an old
									// message has been posted, and a notification needs one.
									builder.setSmallIcon(R.drawable.logo);
									// 设置点击图标和点击文字是，跳转的位置
									builder.setContentIntent(messagePendingIntentNew);
									// The shared builder keeps any title, text and ticker set by
									// an earlier old-message post.
									Notification notification = builder.build();
									// 发送通知
									messageNotificatioManager.notify(
											messageNotificationID, notification);
								} else {
									// 发广播
									senReceiverButtonBumber("0");
									// 发广播
									senReceiverUserNumber("0");
								}

							}
						} else {
							if (mp != null) {
								mp.stop();
								mp = null;
							}

						}
					}
					// An isRunning change takes effect only when this sleep ends.
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取服务信息
	 * 
	 * @return
	 */
	public Map<String, String> getServerMessage() {
		// Reads the same "login_usernames" file as usersetting. Any non-empty type other than
		// "null" is sent to the advanced-user query.
		usertype = quanxiansetting.getString("userinfoType", "");
		if (usertype != null && !usertype.equals("")
				&& !usertype.equals("null")) {
			return GaojiYonghuMessage();
		} else {
			return null;
		}

	}

	/**
	 * 专业用户查
	 * 
	 * @return
	 */
	private Map<String, String> ZhuanyeYonghuMessage() {
		// Returns an empty map, never null, when offline or when the reply is empty or invalid. It
		// does not set content, so the notification text stays as it was.
		Map<String, String> messageMap = new HashMap<String, String>();
		if (Utils.isOnline(getApplication())) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("rid", Userid));

			String result = MyNetClient.getInstance().doPost(
					"/majorMessageAction.do?getNewMsgInfo", params);
			if (result != null && !"".equals(result)) {
				// 判断返回的数据是否为1
				if (Yujing_Service.getE(result).equals("1")) {
					if (Yujing_Service.getoldMsgE(result).equals("1")) {

						List<Home_FuWuXinXiVO> news = Yujing_Service
								.jieXiFuWu(Yujing_Service.getO(result));
						// Only the first entry is used; for example, a state of 1 becomes the
						// string "1".
						if (news.size() >= 1) {
							messageMap.put("oldMsg", news.get(0).getState()
									+ "");
							jingbaoId = news.get(0).getId();
							messageIntent = new Intent(this,
									Home_JingBao_MainActivity.class);
							messageIntent.putExtra("jinggao", "jiechu");
							messageIntent.putExtra("id", jingbaoId + "");
							// Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of the
							// existing pending intent. The new-message intent uses code 1, so the
							// two do not overwrite each other.
							messagePendingIntent = PendingIntent
									.getActivity(this, 0, messageIntent,
											PendingIntent.FLAG_UPDATE_CURRENT);
						}
					}

					if (Yujing_Service.getnewMsgE(result).equals("1")) {
						List<newMsg> news = Yujing_Service
								.jieXiNewMsgGaoji(Yujing_Service
										.getO(result));
						if (news.size() >= 1) {
							messageMap.put("newMsg", news.size() + "");
							messageIntentNew = new Intent(this,
									WarningseeActivity.class);
							messageIntentNew.putExtra("content",
									news.get(0).getInfo());
							messageIntentNew.putExtra("id", news.get(0)
									.getId());
							messagePendingIntentNew = PendingIntent
									.getActivity(this, 1, messageIntentNew,
											PendingIntent.FLAG_UPDATE_CURRENT);
							YuJingNumber = news.size();
						} else {
							YuJingNumber = 0;
							messageMap.put("newMsg", "0");
						}
					}

				}
			}

		}
		return messageMap;
	}

	/**
	 * 高级用户查询
	 * 
	 * @return
	 */
	private Map<String, String> GaojiYonghuMessage() {
		// Unlike the professional query, this returns null unless "e" is "1", and the poll loop
		// treats null as a signal to stop the alarm.
		Map<String, String> messageMap = new HashMap<String, String>();
		if (Utils.isOnline(getApplication())) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("rid", Userid));

			String result = MyNetClient.getInstance().doPost(
					"/AutoAlertAction.do?getNewMsgInfo", params);
			// A reply of "[]" is treated as no data.
			if (result != null && !"[]".equals(result)) {
				// 判断返回的数据是否为1
				if (Yujing_Service.getE(result).equals("1")) {
					if (Yujing_Service.getoldMsgE(result).equals("1")) {

						List<Home_FuWuXinXiVO> news = Yujing_Service
								.jieXiFuWu(Yujing_Service.getO(result));
						if (news.size() >= 1) {
							messageMap.put("oldMsg", news.get(0).getState()
									+ "");
							jingbaoId = news.get(0).getId();
							// The first message's title becomes the notification text used by the
							// poll loop.
							content = news.get(0).getTitle();
							messageIntent = new Intent(this,
									Home_JingBao_MainActivity.class);
							messageIntent.putExtra("jinggao", "jiechu");
							messageIntent.putExtra("id", jingbaoId + "");
							messageIntent.putExtra("title", news.get(0)
									.getTitle());
							messageIntent.putExtra("content", news.get(0)
									.getDetailContent());
							messagePendingIntent = PendingIntent
									.getActivity(this, 0, messageIntent,
											PendingIntent.FLAG_UPDATE_CURRENT);
						}
					}

					if (Yujing_Service.getnewMsgE(result).equals("1")) {
						List<newMsg> news = Yujing_Service
								.jieXiNewMsg(Yujing_Service.getO(result));
						// Example: three new messages give "newMsg" = "3" and YuJingNumber = 3,
						// and the tap intent carries the first message's info and id.
						if (news.size() >= 1) {
							messageMap.put("newMsg", news.size() + "");
							messageIntentNew = new Intent(this,
									WarningseeActivity.class);
							messageIntentNew.putExtra("content",
									news.get(0).getInfo());
							messageIntentNew.putExtra("id", news.get(0)
									.getId());

							messagePendingIntentNew = PendingIntent
									.getActivity(this, 1, messageIntentNew,
											PendingIntent.FLAG_UPDATE_CURRENT);
							YuJingNumber = news.size();
						} else {
							// An empty list reports "0" explicitly, so the poll loop sends "0" in
							// both broadcasts.
							YuJingNumber = 0;
							messageMap.put("newMsg", "0");
						}
					}

					return messageMap;
				}
			}

		}
		return null;
	}
}

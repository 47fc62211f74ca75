/*
 * Keeps NotificationServiceBaoJing alive from a second service: each start binds to it, and when
 * that binding drops this service starts it again and rebinds. Components binding here get
 * MyBinder, whose getProName returns an empty string. onCreate always runs before onBind and
 * onStartCommand, which matters because it creates both the binder and the connection they use.
 */
package com.soltenix.cfdweather.function.weather.warning.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.soltenix.cfdweather.function.weather.warning.aidl.CastielProgressConnection;

/**
 * 预警通知服务的守护服务（运行在 :remote 进程）：与 NotificationServiceBaoJing 互相绑定，
 * 连接断开时重新启动并绑定预警通知服务
 */
public class RemoteCastielService extends Service {

	private MyBinder myBinder;
	private MyServiceConnection myServiceConnection;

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
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		bindService(new Intent(this, NotificationServiceBaoJing.class),
				myServiceConnection, Context.BIND_IMPORTANT);
		return super.onStartCommand(intent, flags, startId);
	}

	class MyServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			System.out.println("本地服务连接成功");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) { // 断开连接
			// Runs when the bound service's process dies; startService brings it back and the new
			// bind reconnects, so a later drop lands here again.
			startService(new Intent(RemoteCastielService.this,
					NotificationServiceBaoJing.class));
			bindService(new Intent(RemoteCastielService.this,
					NotificationServiceBaoJing.class), myServiceConnection,
					Context.BIND_IMPORTANT);
		}
	}

	class MyBinder extends CastielProgressConnection.Stub {
		@Override
		public String getProName() throws RemoteException {

			return "";
		}
	}
}

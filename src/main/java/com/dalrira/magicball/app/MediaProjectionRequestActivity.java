/*
 * Asks the user for screen-capture consent and passes the outcome on; the activity has no layout
 * of its own. onCreate makes the status and navigation bars translucent, darkens the status bar
 * icons, then launches the system capture-consent screen. onActivityResult then does one of two
 * things: it starts TakeScreenshotService with the granted result, or it posts a ScreenshotDoneEvent. In
 * both cases the activity closes itself.
 */
package com.dalrira.magicball.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dalrira.magicball.device.StatusBarUtils;
import com.dalrira.magicball.event.ScreenshotDoneEvent;
import com.dalrira.magicball.screenshot.TakeScreenshotService;

import org.greenrobot.eventbus.EventBus;

public class MediaProjectionRequestActivity extends Activity {
	private static final int REQUEST_CODE_CAPTURE = 1;

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置状态栏透明
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Errors from setting the window flags are only printed, so the consent request below
			// still runs.
			try {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//设置状态栏前景色
		StatusBarUtils.setDarkStatusBarIcon(this, true);

		// 获取截屏权限
		MediaProjectionManager projectionManager =
				(MediaProjectionManager)getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CODE_CAPTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 获取截屏权限后开始截屏
		if (requestCode == REQUEST_CODE_CAPTURE) {
			if (resultCode == RESULT_OK) {
				// The consent Intent and the result code travel as extras, so the service receives
				// the grant it needs to capture.
				startService(new Intent(this, TakeScreenshotService.class)
						.putExtra("resultData", data)
						.putExtra("resultCode", resultCode));
			} else {
				EventBus.getDefault().post(new ScreenshotDoneEvent());
			}
			finish();
		}
	}
}

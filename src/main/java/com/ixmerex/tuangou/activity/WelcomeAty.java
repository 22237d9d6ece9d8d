package com.ixmerex.tuangou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.ixmerex.tuangou.R;
import com.ixmerex.tuangou.tools.JuSystem;
import com.mobclick.android.MobclickAgent;

/**
 * Splash screen. It fades the background in over 2000 ms, then replaces itself with HomeActivity.
 */
public class WelcomeAty extends Activity {

	private ImageView				splashImage;

	private float					imageWidth;
	private float					imageHeight;

	private Animation				fadeAnimation;

	/**
	 * Scales x and y independently, so the aspect ratio is not kept: 400x300 to 800x300 gives
	 * factors 2.0 and 1.0. The float casts matter, because int division would turn 300/400 into 0.
	 */
	private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		int width = origin.getWidth();
		int height = origin.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
				true);
		return newBM;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.welcome);
		StatService.setAppKey("YOUR_STAT_KEY_1");
		
		JuSystem.setContext(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;

		splashImage = (ImageView) findViewById(R.id.img_welcome);

		fadeAnimation = new AlphaAnimation(0f, 1.0f);
		fadeAnimation.setDuration(2000);

		// setAnimation only schedules the fade; it starts on the view's first draw after onCreate
		// returns. That is why the listener attached below still receives onAnimationEnd.
		splashImage.setAnimation(fadeAnimation);
		fadeAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// finish() only marks this activity to close, so startActivity still works. The
				// splash leaves the back stack, and BACK from HomeActivity does not return here.
				finish();
				startActivity(new Intent(WelcomeAty.this, HomeActivity.class));
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();

		// These two calls pair one-to-one with the two in onResume. Add or remove them in pairs.
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}
}

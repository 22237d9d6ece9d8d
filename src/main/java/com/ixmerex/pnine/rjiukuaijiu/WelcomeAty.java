package com.ixmerex.pnine.rjiukuaijiu;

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

import com.jaltaren.util.JuSystem;

/**
 * Splash screen. It fades the background in over 2000 ms, then replaces itself with Login.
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
		com.baidu.mobstat.f.a(this, "YOUR_STAT_KEY_1");
		
		JuSystem.initialize(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;

		splashImage = (ImageView) findViewById(R.id.welcomeViewBackground);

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
				// splash leaves the back stack, and BACK from Login does not return here.
				finish();
				startActivity(new Intent(WelcomeAty.this, Login.class));
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();

		// These three calls pair one-to-one with the three in onResume. Add or remove them in
		// pairs.
		com.umeng.a.f.a(this);
		com.baidu.mobstat.f.b(this);
		com.d.a.a_2.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		com.umeng.a.f.b(this);
		com.baidu.mobstat.f.a(this);
		com.d.a.a_2.a(this);
	}
}

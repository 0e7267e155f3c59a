/*
 * Shows a borderless dialog with two text views that take turns on screen. Each view has its own
 * copy of the same move animation. When one animation repeats, its listener hides that view, shows
 * the other view and starts the other's animation. The alternation depends on that animation
 * repeating, since the repeat callbacks drive every switch.
 */
package com.cyleRix.TranSpeak.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cyleRix.TranSpeak.R;

/**This displays the loading dialog box with 
* Animation added on the message */
public class LoadingDialog extends Dialog {
	Context context;
	TextView messageView,waitView;
	Animation messageAnimation,waitAnimation;
	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog_layout);
		
		/**
		 * making dialog borders transparent
		 */
		
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		messageView = (TextView)findViewById(R.id.tv_message);
		waitView = (TextView)findViewById(R.id.tv_please_wait);
		
		messageAnimation = AnimationUtils.loadAnimation(context, R.anim.animation_move);
		// A separate Animation instance is loaded so each view keeps its own listener and timing
		// state.
		waitAnimation = AnimationUtils.loadAnimation(context, R.anim.animation_move);
		
		// Starts the cycle with the message view; the wait view only appears after the first
		// repeat.
		messageView.startAnimation(messageAnimation);
		
		/**
		 * load animation of messages
		 */
		
messageAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				waitView.setVisibility(View.GONE);
				messageView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				// Switches to the wait view and restarts its animation, which hands control to the
				// second listener.
				messageView.setVisibility(View.GONE);
				waitView.setVisibility(View.VISIBLE);
				waitView.startAnimation(waitAnimation);
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// If the message animation ends instead of repeating, its text is replaced with
				// "Please wait...".
				messageView.setText("Please wait...");
				
			}
		});
		
		waitAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				messageView.setVisibility(View.GONE);
				waitView.setVisibility(View.VISIBLE);
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {

				waitView.setVisibility(View.GONE);
				messageView.setVisibility(View.VISIBLE);
				// Restarting the message animation closes the loop, so the two views keep
				// alternating until the dialog goes away.
				messageView.startAnimation(messageAnimation);
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
		
		
	}

}

/*
 * Plays a video in a VideoView using the path passed in the launching intent's "vid" extra. Each
 * opening sends one analytics event labelled with the edition number from "strNroEd" and that
 * path. onStart and onStop report the activity's visible span to EasyTracker.
 */
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import net.dorraro.doopressparaandroid.brujula.R;

public class ActividadVideo extends Activity 
{
	
	//Variable Google Analytics
	public GoogleAnalytics mGaInstance;
	public Tracker mGaTracker;
	
	
	MediaPlayer mediaPlayer;
	SurfaceView sv;
	SurfaceHolder svh;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		//Google Analytics
		mGaInstance = GoogleAnalytics.getInstance(this);
        mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));
		
		setContentView(R.layout.activity_actividad_video);

		VideoView vv = (VideoView)this.findViewById(R.id.VideoView);
		
		//Google analytis guardar video
		Log.i("milog","ver vid: " + getIntent().getExtras().getString("vid"));
		// The intent must carry extras, because getExtras() returns null without them and this
		// chain would throw. The label reads "Ed. <strNroEd>: <vid>", for example "Ed. 12:
		// /sdcard/v.mp4", and the event value is always 1.
		mGaTracker.sendEvent("Enlace", "Video", "Ed. "+getIntent().getExtras().getString("strNroEd")+": "+getIntent().getExtras().getString("vid") , Long.valueOf("1"));
		
        String pathToVideo = getIntent().getExtras().getString("vid");
        // The path is read from the same extra the event logged. start() can be called straight
        // away because VideoView begins playback once the source is prepared.
        vv.setVideoPath(pathToVideo);
        vv.start();		
		
		setTitle( getString(R.string.strTituloApp) );
	}
	
	@Override
  	public void onStart() 
    {
		super.onStart();
		// This is paired with activityStop in onStop, so EasyTracker sees each start matched by a
		// stop.
		EasyTracker.getInstance().activityStart(this);
  	}

  	@Override
  	public void onStop() 
  	{
  		super.onStop();
  		EasyTracker.getInstance().activityStop(this);
  	}
	
}

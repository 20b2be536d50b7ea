/*
 * Reloads the stored ad view with the same stored request on every run, so one instance can be
 * posted again and again.
 */
package com.almera.worddrop.activities;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

class AdRefreshRunnable implements Runnable {

	private AdView adView;
	private AdRequest adRequest;
	
	public AdRefreshRunnable(AdView adView, AdRequest adRequest) {
		this.adView = adView;
		this.adRequest = adRequest;
	}

	@Override
	public void run() {
		adView.loadAd(adRequest);
	}

}

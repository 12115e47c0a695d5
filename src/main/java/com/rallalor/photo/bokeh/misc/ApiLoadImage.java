/*
 * Fetches one JSON array of Stickers from a caller-chosen URL, such as either static constant, and
 * reports it through ApiLoadImageListener. A failed request, an exception while starting it, or a
 * Gson parse exception ends in onErrorLoadImage.
 */
package com.rallalor.photo.bokeh.misc;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rallalor.photo.bokeh.entity.Stickers;

import cz.msebera.android.httpclient.Header;

public class ApiLoadImage {
	public interface ApiLoadImageListener {
		public void onSuccessLoadImage(Stickers[] models);

		public void onErrorLoadImage();
	}

	private AsyncHttpClient mClientHttp;
	private Context mContext;
	private ApiLoadImageListener mApiLoadImageListener;

	public static String SERVER_STICKERS_IMAGE = "http://media.example/sito/category.php";
	public static String SERVER_MODELS_IMAGE = "http://media.example/models/category.php";
	
	public ApiLoadImage(Context c, ApiLoadImageListener listener) {
		mContext = c;
		mApiLoadImageListener = listener;
		mClientHttp = new AsyncHttpClient();
	}

	public void load(String server) {
		try {
			mClientHttp.get(mContext, server, null, new TextHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					if (mApiLoadImageListener != null) {
						mApiLoadImageListener.onErrorLoadImage();
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					Stickers[] models=null;
					try {
						models = (new GsonBuilder().create()).fromJson(responseString, Stickers[].class);
					} catch (Exception e) {

						if (mApiLoadImageListener != null) {
							mApiLoadImageListener.onErrorLoadImage();
						}
						// Returning here keeps onSuccessLoadImage from also firing after a parse
						// error.
						return;
					}
					// Gson parses an empty body to null, so the success callback may receive null
					// models.
					if (mApiLoadImageListener != null) {
						mApiLoadImageListener.onSuccessLoadImage(models);
					}
				}
			});
		} catch (Exception e) {
			if (mApiLoadImageListener != null) {
				mApiLoadImageListener.onErrorLoadImage();
			}
		}
	}
}

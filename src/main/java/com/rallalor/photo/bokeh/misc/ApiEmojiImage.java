/*
 * Fetches emoji metadata in two chained HTTP GETs and reports it as a list of categories with
 * their image links. load requests the category list, parses it with Gson and only then calls
 * loadEmoji, which requests the emoji list and joins each emoji to the categories whose name
 * matches case-insensitively. A failed request, or an exception while starting a request, parsing
 * or joining, ends in onErrorEmojiImage; onSuccessEmojiImage fires only when both steps succeed.
 */
package com.rallalor.photo.bokeh.misc;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rallalor.photo.bokeh.entity.EmojiInfo;
import com.rallalor.photo.bokeh.entity.Emojicategory;
import com.rallalor.photo.bokeh.entity.Emojione;
import com.rallalor.photo.bokeh.entity.EmojioneCategory;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ApiEmojiImage {
	public interface ApiEmojiImageListener {
		public void onSuccessEmojiImage(List<EmojioneCategory> emojioneCategories);

		public void onErrorEmojiImage();
	}

	private AsyncHttpClient mClientHttp;
	private Context mContext;
	private ApiEmojiImageListener mApiEmojiImageListener;

	private String SERVER_EMOJI_CATEGORY = "http://media.example/emoji/emojicategory.json";
	private String SERVER_EMOJI_IMAGE = "http://media.example/emoji/emojione.json";
	private String SERVER_BASE_EMOJI = "http://media.example/emoji/";
	
	public ApiEmojiImage(Context c, ApiEmojiImageListener listener) {
		mContext = c;
		mApiEmojiImageListener = listener;
		mClientHttp = new AsyncHttpClient();
	}

	public void load() {
		try {
			mClientHttp.get(mContext, SERVER_EMOJI_CATEGORY, null, new TextHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					if (mApiEmojiImageListener != null) {
						mApiEmojiImageListener.onErrorEmojiImage();
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					Emojicategory[] emojicategorys = null;
					try {
						emojicategorys = (new GsonBuilder().create()).fromJson(responseString, Emojicategory[].class);
						// The second request starts only after the categories parse, since
						// loadEmoji needs them for the join.
						loadEmoji(emojicategorys);
					} catch (Exception e) {
						if (mApiEmojiImageListener != null) {
							mApiEmojiImageListener.onErrorEmojiImage();
						}
					}
				}
			});
		} catch (Exception e) {
			if (mApiEmojiImageListener != null) {
				mApiEmojiImageListener.onErrorEmojiImage();
			}
		}
	}

	private void loadEmoji(final Emojicategory[] emojicategorys) {
		try {
			mClientHttp.get(mContext, SERVER_EMOJI_IMAGE, null, new TextHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					if (mApiEmojiImageListener != null) {
						mApiEmojiImageListener.onErrorEmojiImage();
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					try {
						Emojione[] emojiones = (new GsonBuilder().create()).fromJson(responseString, Emojione[].class);
						List<EmojioneCategory> listEmojioneCategories = new ArrayList<EmojioneCategory>();

						// Categories keep the order of the category JSON, and each gets its own
						// list even when no emoji matches it; the join costs categories times
						// emojis comparisons.
						for (Emojicategory emojicategory : emojicategorys) {
							EmojioneCategory ec = new EmojioneCategory();
							listEmojioneCategories.add(ec);
							ec.setCategory(emojicategory.category);
							ec.setFilenameThumb(SERVER_BASE_EMOJI + emojicategory.filename);
							ec.setImagesLinks(new ArrayList<EmojiInfo>());
							for (Emojione emojione : emojiones) {
								// Emojis matching no category are dropped; an emoji with a null
								// category throws here and turns the whole result into an error.
								if (emojione.getCategory().equalsIgnoreCase(emojicategory.category)) {
									EmojiInfo ei = new EmojiInfo();
									ei.setLink(SERVER_BASE_EMOJI + emojione.getFilename());
									// For filename smile.png the link is SERVER_BASE_EMOJI +
									// "smile.png" and the thumbnail SERVER_BASE_EMOJI +
									// "thumb/smile.png".
									ei.setThumbLink(SERVER_BASE_EMOJI + "thumb/" + emojione.getFilename());
									ec.getImagesLinks().add(ei);
								}

							}
						}
						
						if (mApiEmojiImageListener != null) {
							mApiEmojiImageListener.onSuccessEmojiImage(listEmojioneCategories);
						}
						
					} catch (Exception e) {
						if (mApiEmojiImageListener != null) {
							mApiEmojiImageListener.onErrorEmojiImage();
						}
					}

				}
			});
		} catch (Exception e) {
			if (mApiEmojiImageListener != null) {
				mApiEmojiImageListener.onErrorEmojiImage();
			}
		}
	}
}

/*
 * A lazily created single instance holds state that several screens share: the current message, a
 * working bitmap, the category list, a bitmap level, an image cache and a density value. Each
 * field is a plain reference that is set and read through its accessor, with no copying.
 */
package com.rallalor.photo.bokeh.misc;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.rallalor.photo.bokeh.entity.BitmapLevel;
import com.rallalor.photo.bokeh.entity.Category;
import com.rallalor.photo.bokeh.entity.Message;

import java.util.HashMap;
import java.util.List;

public class GlobalEnv {

	static GlobalEnv instance;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static GlobalEnv getInstance() {
		if (instance != null) {
			return instance;
		}
		instance = new GlobalEnv();

		return instance;
	}

	Message msg = null;

	public Message getMsg() {
		return msg;
	}

	public void setMsg(Message msg) {
		this.msg = msg;
	}

	Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	List<Category> categories;

	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	/**
	 * Starts as an empty map. getCacheImage hands out this live map, so entries put by one caller
	 * are seen by all, and setCacheImage replaces it for everyone.
	 */
	HashMap<String, Drawable> cacheImage = new HashMap<>();

    public HashMap<String, Drawable> getCacheImage() {
        return cacheImage;
    }

    public void setCacheImage(HashMap<String, Drawable> cacheImage) {
        this.cacheImage = cacheImage;
    }

    private BitmapLevel bitmapLevel;
    public BitmapLevel getBitmapLevel() {
        return bitmapLevel;
    }

    public void setBitmapLevel(BitmapLevel bitmapLevel) {
        this.bitmapLevel = bitmapLevel;
    }

	// set density image
	public int densityImage;
}

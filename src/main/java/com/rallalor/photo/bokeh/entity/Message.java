package com.rallalor.photo.bokeh.entity;

/**
 * Kept by GlobalEnv; no screen fills it.
 */
public class Message {
}

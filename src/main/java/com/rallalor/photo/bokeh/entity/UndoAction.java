/*
 * Plain holder with no logic. A caller sets action and fills only the src/dst pair that this kind
 * of edit needs; every other field stays null, and idxLevel stays 0. Nothing here checks that the
 * filled pair matches action, so readers must switch on action before reading any field.
 */
package com.rallalor.photo.bokeh.entity;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One undo entry: the kind of edit, the layer it touched (by index or by object) and the state
 * before (src) and after (dst) it. For undo_text the mask fields hold the rendered text bitmap.
 */
public class UndoAction {
    /**
     * Each kind decides which src/dst pair is meaningful. undo_text reuses the mask pair and has
     * no bitmap fields of its own.
     */
    public enum undo_action {
        undo_move, undo_rubber_brush, undo_bring_back, undo_bring_front, undo_color,
        undo_add, undo_delete, undo_text, undo_tile, undo_clone
    }

    private undo_action action;
    /**
     * Refers to the layer object itself. idxLevel is a plain int that defaults to 0, which is also
     * the first index, so an unset index cannot be told apart from layer 0.
     */
    private BitmapLevel bitmapLevel;
    private int idxLevel;
    /**
     * The setters store Matrix, Bitmap and parameter objects by reference. If a caller keeps
     * changing an object it passed in, the entry changes with it, so each snapshot must be a fresh
     * object.
     */
    private Matrix srcMatrix;
    private Matrix dstMatrix;
    /**
     * Nothing here recycles these bitmaps. They stay in memory as long as the entry is referenced,
     * so a long history of mask edits can hold much memory.
     */
    private Bitmap srcMask;
    private Bitmap dstMask;
    private ColorParameter srcColorParameter;
    private ColorParameter dstColorParameter;
    private TextAttribute srcTextAttribute;
    private TextAttribute dstTextAttribute;
    /**
     * Tile pair for background changes; like every other pair, both stay null for any other kind
     * of edit.
     */
    private BackTilesItem srcTile;
    private BackTilesItem dstTile;

    public undo_action getAction() {
        return action;
    }

    public void setAction(undo_action action) {
        this.action = action;
    }

    public BitmapLevel getBitmapLevel() {
        return bitmapLevel;
    }

    public void setBitmapLevel(BitmapLevel bitmapLevel) {
        this.bitmapLevel = bitmapLevel;
    }

    public int getIdxLevel() {
        return idxLevel;
    }

    public void setIdxLevel(int idxLevel) {
        this.idxLevel = idxLevel;
    }

    public Matrix getSrcMatrix() {
        return srcMatrix;
    }

    public void setSrcMatrix(Matrix srcMatrix) {
        this.srcMatrix = srcMatrix;
    }

    public Matrix getDstMatrix() {
        return dstMatrix;
    }

    public void setDstMatrix(Matrix dstMatrix) {
        this.dstMatrix = dstMatrix;
    }

    public Bitmap getSrcMask() {
        return srcMask;
    }

    public void setSrcMask(Bitmap srcMask) {
        this.srcMask = srcMask;
    }

    public Bitmap getDstMask() {
        return dstMask;
    }

    public void setDstMask(Bitmap dstMask) {
        this.dstMask = dstMask;
    }

    public ColorParameter getSrcColorParameter() {
        return srcColorParameter;
    }

    public void setSrcColorParameter(ColorParameter srcColorParameter) {
        this.srcColorParameter = srcColorParameter;
    }

    public ColorParameter getDstColorParameter() {
        return dstColorParameter;
    }

    public void setDstColorParameter(ColorParameter dstColorParameter) {
        this.dstColorParameter = dstColorParameter;
    }

    public TextAttribute getSrcTextAttribute() {
        return srcTextAttribute;
    }

    public void setSrcTextAttribute(TextAttribute srcTextAttribute) {
        this.srcTextAttribute = srcTextAttribute;
    }

    public TextAttribute getDstTextAttribute() {
        return dstTextAttribute;
    }

    public void setDstTextAttribute(TextAttribute dstTextAttribute) {
        this.dstTextAttribute = dstTextAttribute;
    }

    public BackTilesItem getSrcTile() {
        return srcTile;
    }

    public void setSrcTile(BackTilesItem srcTile) {
        this.srcTile = srcTile;
    }

    public BackTilesItem getDstTile() {
        return dstTile;
    }

    public void setDstTile(BackTilesItem dstTile) {
        this.dstTile = dstTile;
    }
}

package io.uuddlrlrba.closepixelate;

/**
 * Stand-in for the pixelate library (not served): one layer of shapes on a square grid. The grid
 * cell is resolution pixels, shifted by offset; each cell gets one shape of the given size
 * (default: the resolution) with the given alpha (default 1).
 */
public class PixelateLayer {
    public enum Shape {Circle, Diamond, Square}

    final Shape shape;
    final float resolution;
    final float size;
    final float offset;
    final float alpha;

    private PixelateLayer(Builder builder) {
        shape = builder.shape;
        resolution = builder.resolution;
        size = builder.size > 0 ? builder.size : builder.resolution;
        offset = builder.offset;
        alpha = builder.alpha;
    }

    public static class Builder {
        private final Shape shape;
        private float resolution;
        private float size;
        private float offset;
        private float alpha = 1;

        public Builder(Shape shape) {
            this.shape = shape;
        }

        public Builder setResolution(float resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder setSize(float size) {
            this.size = size;
            return this;
        }

        public Builder setOffset(float offset) {
            this.offset = offset;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public PixelateLayer build() {
            return new PixelateLayer(this);
        }
    }
}

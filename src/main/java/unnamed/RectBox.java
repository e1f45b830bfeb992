package unnamed;

import com.autonavi.amap.mapcore.IPoint;

public final class RectBox {
    public int left, top, right, bottom, centerX, centerY;

    /**
     * The argument order is left, right, top, bottom, not left, top, right, bottom.
     */
    public RectBox(int left, int right, int top, int bottom) {
        set(left, right, top, bottom);
    }

    /**
     * 设置矩形区域
     */
    public final void set(int left, int right, int top, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Integer division truncates: left 1 and right 4 give centerX 2. Sums near
        // Integer.MAX_VALUE overflow.
        this.centerX = (this.left + this.right) / 2;
        this.centerY = (this.top + this.bottom) / 2;
    }

    /**
     * x,y坐标是否在<code>RectBox.this</code>内
     *
     * @param x the specify x coordinate
     * @param y the specify y coordinate
     * @return <b>true</b>: 点在矩形内(含边界); <br>
     * <b>false</b>: 点在矩形外
     */
    public final boolean contains(int x, int y) {
        // All edges are inclusive here. intersects uses strict comparisons, so rectangles that
        // only touch do not intersect.
        return left <= x && x <= right && top <= y && y <= bottom;
    }

    /**
     * RectBox.this与abr是否相交.
     *
     * @param abr RectBox expect
     * @return <b>true</b>: 两个矩形有重叠区域 <br>
     * <b>false</b>: 没有重叠区域或abr为null
     */
    public final boolean intersects(RectBox abr) {
        if (abr == null) {
            return false;
        }
        int aleft = abr.left, aright = abr.right;
        int atop = abr.top, abottom = abr.bottom;
        return (aleft < this.right && this.left < aright && atop < this.bottom && this.top < abottom);
    }

    /**
     * P contained<code>RectBox.this</code>.
     *
     * @param p {@link IPoint}
     * @return <br>
     * <p>
     * <b>true</b>: 点在矩形内(含边界) <br>
     * <b>false</b>: 点在矩形外或p为null
     */
    public final boolean containsPoint(IPoint p) {
        // A null point is never contained.
        if (p == null) {
            return false;
        }

        return contains(p.x, p.y);
    }
}

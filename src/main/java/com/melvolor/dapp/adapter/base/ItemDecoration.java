/*
 * Draws divider strips between RecyclerView items in linear, grid and staggered layouts, with
 * optional outer edges on each side. getItemOffsets reserves space around each child and tags the
 * child view with its adapter position under the key Integer.MIN_VALUE. onDraw reads those tags to
 * tell whether a child sits in a last row or column, so it depends on offsets having been computed
 * for every child it draws. Thickness and edge flags are set through chainable setters, and the
 * row and column helpers swap meaning between vertical and horizontal orientation.
 */
package com.melvolor.dapp.adapter.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;

public class ItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Default thickness in dp, scaled by screen density when no thickness is set.
     */
    private static final int DECORATION_SIZE = 1;
    /**
     * One drawable is reused for every strip; its bounds are reset before each draw.
     */
    private Drawable decoration;
    /**
     * Thickness in pixels: width for the vertical strips between columns, height for the
     * horizontal strips between rows; 0 means unset.
     */
    private int decorationHeight, decorationWidth;
    /**
     * Whether each outer edge gets a strip and reserved space.
     */
    private boolean leftVisible, rightVisible, topVisible, bottomVisible;

    public ItemDecoration() {
        decoration = new ColorDrawable(Color.parseColor("#DEDEDE"));
    }

    public ItemDecoration setColor(@ColorInt int color) {
        decoration = new ColorDrawable(color);
        return this;
    }

    public ItemDecoration setLeftVisible(boolean leftVisible) {
        this.leftVisible = leftVisible;
        return this;
    }

    public ItemDecoration setRightVisible(boolean rightVisible) {
        this.rightVisible = rightVisible;
        return this;
    }

    public ItemDecoration setTopVisible(boolean topVisible) {
        this.topVisible = topVisible;
        return this;
    }

    public ItemDecoration setBottomVisible(boolean bottomVisible) {
        this.bottomVisible = bottomVisible;
        return this;
    }

    public ItemDecoration setDecorationWidth(int decorationWidth) {
        this.decorationWidth = decorationWidth;
        return this;
    }

    public ItemDecoration setDecorationHeight(int decorationHeight) {
        this.decorationHeight = decorationHeight;
        return this;
    }

    /**
     * Sets both thicknesses to the same value.
     */
    public ItemDecoration setDecorationSize(int decorationSize) {
        this.decorationWidth = decorationSize;
        this.decorationHeight = decorationSize;
        return this;
    }

    /**
     * 画分割条
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //画分割条
        int edgePos, adapterPos;
        int left, right, top, bottom;
        // Counts attached child views, not adapter items; each child's adapter position comes from
        // its tag.
        int itemCount = parent.getChildCount();
        int spanCount = getSpanCount(parent);
        RecyclerView.LayoutParams lp;
        View view, edgeView;
        boolean isLastRow, isLastCol;

        // If either thickness is 0, both become 1dp; e.g. density 2.75 gives (int) 2.75 = 2 px
        // each.
        if (0 == decorationWidth || 0 == decorationHeight) {
            DisplayMetrics dm = parent.getResources().getDisplayMetrics();
            decorationWidth = (int) (DECORATION_SIZE * dm.density);
            decorationHeight = (int) (DECORATION_SIZE * dm.density);
        }

        if (isVertical(parent)) {
            view = parent.getChildAt(0);
            // edgeView is the last child of the first on-screen row: index spanCount-1, or the
            // last child when there are fewer children than spans; e.g. 2 children with spanCount
            // 3 gives index 1.
            edgeView = parent.getChildAt(itemCount > spanCount ? spanCount - 1 : itemCount - 1);
            if (null == edgeView || null == view) return;
            edgePos = (Integer) edgeView.getTag(Integer.MIN_VALUE);
            lp = (RecyclerView.LayoutParams) view.getLayoutParams();

            // The strip above the first row runs from the first child, widened left when
            // leftVisible, to the right edge of edgeView.
            left = view.getLeft() - (leftVisible ? decorationWidth : 0) - lp.leftMargin;
            top = view.getTop() - decorationHeight - lp.topMargin;
            right = edgeView.getRight() + (rightVisible ? decorationWidth : 0) + lp.rightMargin;
            bottom = view.getTop() - lp.topMargin;
            // When edgeView's adapter position is spanCount or more, it is not in the adapter's
            // first row; e.g. position 5 with spanCount 3 extends the strip to the parent's padded
            // right edge.
            if (edgePos >= spanCount)
                right = parent.getWidth() - parent.getPaddingRight();
            decoration.setBounds(left, top, right, bottom);
            decoration.draw(c);

            if (leftVisible) {
                view = parent.getChildAt(0);
                // Child rows by ceiling division; e.g. 7 children with spanCount 3 give 3 rows, so
                // edgeView is child 6, the first child of the last row, and the left strip ends at
                // its bottom.
                int row = itemCount / spanCount + (itemCount % spanCount == 0 ? 0 : 1);
                edgeView = parent.getChildAt(spanCount * (row - 1));
                left = view.getLeft() - decorationWidth - lp.leftMargin;
                top = view.getTop() - lp.topMargin;
                right = view.getLeft() - lp.leftMargin;
                bottom = edgeView.getBottom() + (bottomVisible ? decorationHeight : 0) + lp.bottomMargin;
                decoration.setBounds(left, top, right, bottom);
                decoration.draw(c);
            }

            for (int pos = 0; pos < itemCount; pos++) {
                view = parent.getChildAt(pos);
                adapterPos = (Integer) view.getTag(Integer.MIN_VALUE);
                lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                isLastRow = isLastRow(parent, adapterPos);
                isLastCol = isLastCol(parent, adapterPos);

                // A strip goes under every child except one in the last row while bottomVisible is
                // off.
                if (!isLastRow || bottomVisible) {
                    left = view.getLeft() - lp.leftMargin;
                    right = view.getRight() + lp.rightMargin;
                    top = view.getBottom() + lp.bottomMargin;
                    bottom = top + decorationHeight;
                    decoration.setBounds(left, top, right, bottom);
                    decoration.draw(c);
                }

                if (!isLastCol || rightVisible) {
                    top = view.getTop() - lp.topMargin;
                    // The vertical strip is lengthened by decorationHeight to fill the corner
                    // where it meets the strip below, except on the last row when no bottom strip
                    // is drawn.
                    bottom = view.getBottom() + (isLastRow && !bottomVisible ? 0 : decorationHeight) + lp.bottomMargin;
                    left = view.getRight() + lp.rightMargin;
                    right = left + decorationWidth;
                    decoration.setBounds(left, top, right, bottom);
                    decoration.draw(c);
                }
            }
        } else {
            // In horizontal orientation the roles swap: a strip before the first column runs from
            // the first child to edgeView, the last child in that column.
            view = parent.getChildAt(0);
            edgeView = parent.getChildAt(itemCount > spanCount ? spanCount - 1 : itemCount - 1);
            if (null == edgeView) return;
            edgePos = (Integer) edgeView.getTag(Integer.MIN_VALUE);
            lp = (RecyclerView.LayoutParams) view.getLayoutParams();

            left = view.getLeft() - decorationWidth - lp.leftMargin;
            top = view.getTop() - (topVisible ? decorationHeight : 0) - lp.topMargin;
            right = view.getLeft() - lp.leftMargin;
            bottom = edgeView.getBottom() + (bottomVisible ? decorationHeight : 0) + lp.bottomMargin;
            // As in the vertical case, an edge child whose position is spanCount or more stretches
            // the strip to the parent's padded bottom.
            if (edgePos >= spanCount)
                bottom = parent.getHeight() - parent.getPaddingBottom();
            decoration.setBounds(left, top, right, bottom);
            decoration.draw(c);

            if (topVisible) {
                view = parent.getChildAt(0);
                // Child columns by ceiling division; edgeView becomes the first child of the last
                // on-screen column.
                int col = itemCount / spanCount + (itemCount % spanCount == 0 ? 0 : 1);
                edgeView = parent.getChildAt(spanCount * (col - 1));
                lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                left = view.getLeft() - (leftVisible ? decorationWidth : 0) - lp.leftMargin;
                top = view.getTop() - lp.topMargin - decorationHeight;
                right = edgeView.getRight() + lp.rightMargin + (rightVisible ? decorationWidth : 0);
                bottom = view.getTop() - lp.topMargin;
                decoration.setBounds(left, top, right, bottom);
                decoration.draw(c);
            }

            for (int pos = 0; pos < itemCount; pos++) {
                view = parent.getChildAt(pos);
                adapterPos = (Integer) view.getTag(Integer.MIN_VALUE);
                lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                isLastRow = isLastRow(parent, adapterPos);
                isLastCol = isLastCol(parent, adapterPos);


                if (!isLastRow || bottomVisible) {
                    left = view.getLeft() - lp.leftMargin;
                    right = view.getRight() + lp.rightMargin;
                    top = view.getBottom() + lp.bottomMargin;
                    bottom = top + decorationHeight;
                    decoration.setBounds(left, top, right, bottom);
                    decoration.draw(c);
                }

                if (!isLastCol || rightVisible) {
                    top = view.getTop() - lp.topMargin;
                    bottom = view.getBottom() + (isLastRow && !bottomVisible ? 0 : decorationHeight) + lp.bottomMargin;
                    left = view.getRight() + lp.rightMargin;
                    right = left + decorationWidth;
                    decoration.setBounds(left, top, right, bottom);
                    decoration.draw(c);
                }
            }
        }

    }

    /**
     * 计算每一项四周的偏移量
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获得当前项位置
        int offsetTop, offsetLeft, offsetRight, offsetBottom;
        // The adapter position gives the item's index within its line as position % spanCount.
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        // The adapter's full item count, used to find the last row and column.
        int itemCount = parent.getAdapter().getItemCount();
        boolean isFirstRow, isFirstCol, isLastRow, isLastCol;

        // Same 1dp default as onDraw, so the first layout already reserves the gaps.
        if (0 == decorationWidth || 0 == decorationHeight) {
            DisplayMetrics dm = parent.getResources().getDisplayMetrics();
            decorationWidth = (int) (DECORATION_SIZE * dm.density);
            decorationHeight = (int) (DECORATION_SIZE * dm.density);
        }

        isFirstRow = isFirstRow(parent, position);
        isFirstCol = isFirstCol(parent, position);
        isLastRow = isLastRow(parent, position);
        isLastCol = isLastCol(parent, position);
        // Tagging here is what lets onDraw find each child's adapter position.
        view.setTag(Integer.MIN_VALUE, position);

        int decorationSize;

        if (isVertical(parent)) {
            // The share of the total gap width each item gives up. With spanCount 3, width 3 and
            // no edges: (3-1)*3/3 = 2, so perWidth = 2-3 = -1.
            decorationSize = (spanCount - 1
                    + (leftVisible ? 1 : 0)
                    + (rightVisible ? 1 : 0)) * decorationWidth
                    / spanCount;
            int perWidth = decorationSize - decorationWidth;
            offsetTop = decorationHeight;
            offsetBottom = 0;
            // Rows after the first get a gap on top; the first row gets one only if topVisible,
            // and the last row gets a bottom gap only if bottomVisible.
            if (isFirstRow) offsetTop = topVisible ? decorationHeight : 0;
            if (isLastRow) offsetBottom = bottomVisible ? decorationHeight : 0;

            if (!leftVisible && !rightVisible) {
                // Continuing the example, columns 0, 1 and 2 get left/right offsets of 0/2, 1/1
                // and 2/0. Each item gives up 2 px, and both gaps are 2+1 = 3 px.
                offsetLeft = -(position % spanCount) * perWidth;
                offsetRight = decorationSize + (position % spanCount) * perWidth;
            } else if (leftVisible && !rightVisible) {
                offsetLeft = decorationWidth;
                offsetRight = 0;
            } else if (!leftVisible) {
                offsetLeft = 0;
                offsetRight = decorationWidth;
            } else {
                // With both edges, spanCount 3 and width 3: size (3-1+2)*3/3 = 4 and perWidth 1,
                // so columns get 3/1, 2/2 and 1/3, which is 4 px each with 3 px gaps and 3 px
                // outer edges.
                offsetLeft = decorationWidth
                        - (position % spanCount) * perWidth;
                offsetRight = (position % spanCount) * perWidth
                        + decorationWidth / spanCount;
            }
        } else {
            // The same split as above, using heights and the top and bottom flags, across the
            // spans of a horizontal list.
            decorationSize = (spanCount - 1
                    + (topVisible ? 1 : 0)
                    + (bottomVisible ? 1 : 0)) * decorationHeight
                    / spanCount;
            int perWidth = decorationSize - decorationHeight;
            offsetLeft = decorationWidth;
            offsetRight = 0;
            if (isFirstCol) offsetLeft = leftVisible ? decorationWidth : 0;
            if (isLastCol) offsetRight = rightVisible ? decorationWidth : 0;

            if (!topVisible && !bottomVisible) {
                offsetTop = -(position % spanCount) * perWidth;
                offsetBottom = decorationSize + (position % spanCount) * perWidth;
            } else if (topVisible && !bottomVisible) {
                offsetTop = decorationHeight;
                offsetBottom = 0;
            } else if (!topVisible) {
                offsetTop = 0;
                offsetBottom = decorationHeight;
            } else {
                offsetTop = decorationHeight
                        - (position % spanCount) * perWidth;
                offsetBottom = (position % spanCount) * perWidth
                        + decorationHeight / spanCount;
            }
        }

        outRect.set(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    private int getSpanCount(RecyclerView parent) {
        // LinearLayoutManager and any other manager count as a single span.
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    /**
     * The layout manager must be a Grid, Linear or Staggered manager, because any other type
     * reaches the final cast.
     */
    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager)
            return ((GridLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL;

        if (layoutManager instanceof LinearLayoutManager)
            return ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL;

        return ((StaggeredGridLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    private boolean isFirstRow(RecyclerView parent, int pos) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = getSpanCount(parent);

        // For grids, vertical means the first spanCount positions, and horizontal means position %
        // spanCount == 0. For linear lists, every item in a horizontal list is in the first row,
        // and only item 0 of a vertical one.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager)
            return isVertical(parent) ? pos / spanCount == 0 : pos % spanCount == 0;
        else
            return !isVertical(parent) || pos == 0;
    }

    private boolean isFirstCol(RecyclerView parent, int pos) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = getSpanCount(parent);

        // Mirrors isFirstRow with rows and columns swapped.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager)
            return isVertical(parent) ? pos % spanCount == 0 : pos / spanCount == 0;
        else
            return isVertical(parent) || pos == 0;
    }

    private boolean isLastRow(RecyclerView parent, int pos) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();

        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            int lineCount = 0;
            if (itemCount % spanCount == 0) {
                lineCount = itemCount / spanCount;
            } else {
                lineCount = itemCount / spanCount + 1;
            }
            // Vertical grid example with 7 items and spanCount 3: 3 lines, so position 6 is last
            // (6/3 = 2 and 6+3 >= 7) while position 5 is not (5/3 = 1). Horizontal grids count the
            // last span of each column and the final item.
            return isVertical(parent) ? pos / spanCount >= lineCount - 1 && pos + spanCount >= itemCount : pos % spanCount == spanCount - 1 || pos == itemCount - 1;
        } else {
            // A horizontal linear list treats every item as last-row; a vertical one treats only
            // the final item so.
            return !isVertical(parent) || pos == parent.getAdapter().getItemCount() - 1;
        }
    }

    private boolean isLastCol(RecyclerView parent, int pos) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();

        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            int lineCount = 0;
            if (itemCount % spanCount == 0) {
                lineCount = itemCount / spanCount;
            } else {
                lineCount = itemCount / spanCount + 1;
            }
            // Mirrors isLastRow with orientations swapped.
            return isVertical(parent) ? pos % spanCount == spanCount - 1 || pos == itemCount - 1 : pos / spanCount >= lineCount - 1 && pos + spanCount >= itemCount;
        } else {
            return isVertical(parent) || pos == itemCount - 1;
        }
    }

}

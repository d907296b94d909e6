/*
 * Moves the picture-joke pager back one page on click.
 */
package com.britezo.view;

import android.view.View;

/**
 * 
 * 方法描述：图片笑话上一页
 */
final class PictureJokePrevListener implements android.view.View.OnClickListener {
    PictureJokePrevListener(ShowPictureJokeViewLayout showpicturejokelayout) {
        layout = showpicturejokelayout;
    }

    public final void onClick(View view) {
        // Only pages 2 and up move back, so the pager never goes below page 1: from page 3 it goes
        // to 2, and on page 1 nothing happens. A null pager is ignored.
        if (layout.pager != null && layout.pager.getCurrentItem() >= 2) {
            layout.pager.setCurrentItem(-1 + layout.pager.getCurrentItem());
        }
    }

    /** 标签视图对象 */
    final ShowPictureJokeViewLayout layout;
}

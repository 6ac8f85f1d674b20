// Stand-in for youth Banner's com.youth.banner.listener.OnBannerListener: a click on page position (0-based).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

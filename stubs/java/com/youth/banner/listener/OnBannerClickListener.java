// Stand-in for the banner library's click listener: told the tapped page, counted from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}

/*
 * Empty subclass that inherits all its behavior from the Umeng social library's share callback
 * activity.
 */
package com.jalnerel.train;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}

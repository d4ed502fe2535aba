/*
 * Common abstract parent for the player's tab fragments, adding nothing to BaseFragment.
 */
package com.jalnerel.train.ui.fragment.player;

import com.jalnerel.train.ui.base.BaseFragment;

public abstract class BaseVideoTabFragment extends BaseFragment {
}

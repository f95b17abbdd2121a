/*
 * Common abstract parent of the bubble fragments; it adds nothing to NewBaseFragment.
 */
package com.zaltatec.cloud.village.fragment.bubble;

import com.zaltatec.cloud.village.fragment.NewBaseFragment;

public abstract class BaseBubbleFragment extends NewBaseFragment {
}

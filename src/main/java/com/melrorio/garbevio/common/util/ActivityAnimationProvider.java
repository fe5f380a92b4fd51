/*
 * Supplies tint animators and an activity-transition options bundle through the
 * ColorAnimatorFactory interface.
 */
package com.melrorio.garbevio.common.util;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

import com.melrorio.garbevio.R;

public class ActivityAnimationProvider implements ColorAnimatorFactory {
    @Override
    public TintAnimator createTintAnimator(int colorFrom, int colorTo) {
        // Each call returns a new animator for the given start and end colours.
        return new TintAnimatorImpl(colorFrom, colorTo);
    }

    @Override
    public Bundle createBundle(Context context) {
        // The bundle makes the new activity enter with pull_in_right while the current one leaves
        // with push_out_left.
        return ActivityOptionsCompat
                .makeCustomAnimation(context, R.anim.pull_in_right, R.anim.push_out_left)
                .toBundle();
    }
}

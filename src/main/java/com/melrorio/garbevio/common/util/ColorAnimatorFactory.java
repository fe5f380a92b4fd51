package com.melrorio.garbevio.common.util;

import android.content.Context;
import android.os.Bundle;

/**
 * Factory of tint animators.
 */
public interface ColorAnimatorFactory {
    /**
     * Create a bundle for the given context.
     *
     * @param context the context to read from
     *
     * @return the bundle
     */
    Bundle createBundle(Context context);

    /**
     * Create a tint animator for the two given colors.
     *
     * @param colorFrom the first color
     * @param colorTo   the second color
     *
     * @return the {@code TintAnimator}
     */
    TintAnimator createTintAnimator(int colorFrom, int colorTo);
}

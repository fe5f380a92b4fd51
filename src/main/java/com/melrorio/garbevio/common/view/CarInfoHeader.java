/*
 * Shows a title and a subtitle taken from XML attributes, and hides each text view whose text is
 * null or empty. The constructor inflates the layout and looks up both text views before it
 * applies the attributes, because the setters write straight into those views.
 */
package com.melrorio.garbevio.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.StyleableIds;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.databinding.TitleSubtitleBinding;

public class CarInfoHeader extends RelativeLayout {

    private String title;
    private String subtitle;

    private TextView titleView;
    private TextView subtitleView;

    public CarInfoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Outside the layout editor the context must be a BaseActivity, since it is cast to one
        // for injection; the editor preview only inflates the layout.
        if(!isInEditMode()) {
            BaseActivity activity = (BaseActivity) context;
            activity.getActivityComponent().inject(this);

            final TitleSubtitleBinding binding = (TitleSubtitleBinding) DataBindingUtil.inflate(
                    LayoutInflater.from(context), R.layout.car_info_header, this, true);
        } else {
            inflate(context, R.layout.car_info_header, this);
        }

        // Must run before applyAttributes(), whose setters would otherwise use null views.
        bindViews();

        applyAttributes(context, attrs);
    }

    /**
     * Load component XML attributes and apply them
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TITLED, 0, 0);

        // In the TITLED attribute set, index 1 holds the title and index 0 the subtitle.
        setTitle(a.getString(1));
        setSubtitle(a.getString(0));
        a.recycle();
    }

    /**
     * Find and bind the UI elements
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.subtitle);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        subtitleView.setText(TextUtils.isEmpty(subtitle) ? "" : subtitle);
        // GONE rather than INVISIBLE, so an empty subtitle takes no space in the layout.
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
}

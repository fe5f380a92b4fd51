/*
 * Abstract binding base for a car info layout holding labels, text views, a ViewPager and a
 * PageIndicatorView, plus a CarInfoViewModel slot that subclasses fill through setViewModel. The
 * constructor keeps eight of its view arguments as public fields; contentLayout and countLayout
 * are passed but not kept. The lockIcon field takes the countText argument, messageText takes
 * headerText and valueText takes footerText.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.common.view.WrapWidthTextView;
import com.melrorio.garbevio.main.carinfo.CarInfoViewModel;

public abstract class CarInfoBinding3 extends ViewDataBinding {
    public final WrapWidthTextView messageText;
    public final LabelView firstLabel;
    public final PageIndicatorView pageIndicator;
    public final ViewPager pager;
    public final LabelView secondLabel;
    public final TextView lockIcon;
    public final LabelView thirdLabel;
    public final WrapWidthTextView valueText;
    protected CarInfoViewModel mViewModel;

    protected CarInfoBinding3(Object bindingComponent, View root, int localFieldCount, WrapWidthTextView headerText, LabelView firstLabel, PageIndicatorView pageIndicator, ViewPager viewPager, LinearLayout contentLayout, LabelView secondLabel, RelativeLayout countLayout, TextView countText, LabelView thirdLabel, WrapWidthTextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.messageText = headerText;
        this.firstLabel = firstLabel;
        this.pageIndicator = pageIndicator;
        this.pager = viewPager;
        this.secondLabel = secondLabel;
        this.lockIcon = countText;
        this.thirdLabel = thirdLabel;
        this.valueText = footerText;
    }

    public abstract void setViewModel(CarInfoViewModel carInfoViewModel);
}

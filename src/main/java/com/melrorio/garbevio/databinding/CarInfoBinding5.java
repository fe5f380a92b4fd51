/*
 * Declares the binding for a car information layout: title and subtitle text, three LabelViews, a
 * value TextView and a ViewPager carousel next to a PageIndicatorView, plus a CarInfoViewModel
 * slot. A subclass resolves these views from the inflated layout, hands them to the protected
 * constructor and implements setCarInfoViewModel.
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

public abstract class CarInfoBinding5 extends ViewDataBinding {

    // views
    public final WrapWidthTextView titleText;
    public final LabelView labelOne;
    public final PageIndicatorView pageIndicator;
    public final ViewPager carouselPager;
    public final LabelView labelTwo;
    public final TextView valueText;
    public final LabelView labelThree;
    public final WrapWidthTextView subtitleText;
    // variables
    protected CarInfoViewModel mCarInfoViewModel;

    /**
     * Several parameters share a type (three LabelViews, two WrapWidthTextViews), so the argument
     * order alone decides which view each field refers to; a swapped pair would still compile and
     * bind the wrong view.
     */
    protected CarInfoBinding5(Object _bindingComponent,
                              View _root,
                              int _localFieldCount,
                              WrapWidthTextView _titleText,
                              LabelView _labelOne,
                              PageIndicatorView _pageIndicator,
                              ViewPager _carouselPager,
                              LinearLayout _labelsLayout,
                              LabelView _labelTwo,
                              RelativeLayout _valueLayout,
                              TextView _valueText,
                              LabelView _labelThree,
                              WrapWidthTextView _subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = _titleText;
        this.labelOne = _labelOne;
        this.pageIndicator = _pageIndicator;
        this.carouselPager = _carouselPager;
        this.labelTwo = _labelTwo;
        this.valueText = _valueText;
        this.labelThree = _labelThree;
        this.subtitleText = _subtitleText;
    }

    public abstract void setCarInfoViewModel(CarInfoViewModel CarInfoViewModel);

}

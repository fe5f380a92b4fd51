/*
 * Describes the binding for a car information screen: a title, labels, a value text, a footer
 * label and value pair, and a ViewPager paired with a PageIndicatorView. Subclasses pass the
 * inflated views through the constructor and implement setViewModel to attach a CarInfoViewModel,
 * which is held in the protected viewModel field.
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

public abstract class CarInfoBinding extends ViewDataBinding {

    public final WrapWidthTextView titleView;
    public final LabelView labelView;
    public final PageIndicatorView pageIndicator;
    public final ViewPager pager;
    public final LabelView subLabelView;
    public final TextView valueView;
    public final LabelView footerLabelView;
    public final WrapWidthTextView footerValueView;

    /**
     * Arguments are positional, with footerView between pager and subLabelView and valueContainer
     * between subLabelView and valueView. A subclass must supply the views in exactly this order.
     */
    protected CarInfoBinding(Object bindingComponent, View nestedView, int attributeLocalCount, WrapWidthTextView titleView, LabelView labelView, PageIndicatorView pageIndicator, ViewPager pager, LinearLayout footerView, LabelView subLabelView, RelativeLayout valueContainer, TextView valueView, LabelView footerLabelView, WrapWidthTextView footerValueView) {
        super(bindingComponent, nestedView, attributeLocalCount);
        this.titleView = titleView;
        this.labelView = labelView;
        this.pageIndicator = pageIndicator;
        this.pager = pager;
        this.subLabelView = subLabelView;
        this.valueView = valueView;
        this.footerLabelView = footerLabelView;
        this.footerValueView = footerValueView;
    }

    public abstract void setViewModel(CarInfoViewModel viewModel);

    protected CarInfoViewModel viewModel;
}

/*
 * Declares the data-binding base for a navigation screen: a root RelativeLayout, a
 * BottomNavigation bar and an included AppBarBinding toolbar, plus slots for a bottom-menu model
 * and a toolbar model. A concrete subclass such as MainNavigationBinding passes the resolved views
 * to the constructor and implements both setters, which store the models in mMenuModel and
 * mViewModel and request a rebind.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.BottomNavigationViewModel;
import com.melrorio.garbevio.main.ToolbarViewModel;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

public abstract class BaseNavigationBinding extends ViewDataBinding {
    public final RelativeLayout navigationContainer;
    public final BottomNavigation bottomNavigation;
    public final AppBarBinding toolbarInclude;
    protected BottomNavigationViewModel mMenuModel;
    protected ToolbarViewModel mViewModel;

    /**
     * Hands the component, root and observable-field count to ViewDataBinding first, then keeps
     * the views the subclass resolved from the layout.
     */
    protected BaseNavigationBinding(Object _bindingComponent,
                                 View _root,
                                 int _localFieldCount,
                                 RelativeLayout _navigationContainer,
                                 BottomNavigation _bottomNavigation,
                                 FrameLayout _container,
                                 AppBarBinding _toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navigationContainer = _navigationContainer;
        this.bottomNavigation = _bottomNavigation;
        this.toolbarInclude = _toolbar;
    }

    public abstract void setMenuModel(BottomNavigationViewModel MenuModel);

    public abstract void setViewModel(ToolbarViewModel ViewModel);

}

/*
 * The second step after AppComponent.newFeatureSubcomponent: it takes an ActivityModule and
 * returns the AppInjector for that scope.
 */
package com.melrorio.garbevio.injection;

public interface SubcomponentBuilderFactory {
  AppInjector newSubcomponent(ActivityModule module);
}
